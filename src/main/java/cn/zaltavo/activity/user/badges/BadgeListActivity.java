/*
 * Shows a user's badges in a list. onCreate reads the optional USER_ID extra, initViews binds the
 * list to a BadgeListAdapter and adds a full-screen empty layout, and initData starts
 * GetBadgesTask for that id. The result handler refills the adapter on OK, clears it on EMPTY and
 * sends the request again on RETRY. A null user id still goes to the task, and it only changes the
 * header title between own and other badges.
 */
package cn.zaltavo.activity.user.badges;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.balloon.adapter.BadgeListAdapter;
import cn.zaltavo.middle.profile.info.ProfileInfo;
import cn.zaltavo.task.badge.BadgeTaskResult;
import cn.zaltavo.task.badge.GetBadgesTask;
import cn.zaltavo.util.ViewUtil;

public class BadgeListActivity extends BaseActivity {
    
    /**
     * Null when no USER_ID extra was passed. It is sent to the task as is and picks the header
     * title in initHandler.
     */
    private String userId;
    private ListView badgeList;
    private BadgeListAdapter adapter;
    /**
     * Added over the content in initViews. It becomes the list's empty view only once a result has
     * been handled, after which the list shows or hides it by the adapter's item count.
     */
    private View emptyView;

    private void loadBadges() {
        // 下载徽章列表
        new GetBadgesTask(this, this).execute(new String[] { userId });
    }

    private void getBadgesCallback(BadgeTaskResult result) {
        getBadgesCallback(result, null);
    }
    
    /**
     * On OK the adapter is cleared before the loop, so a reload replaces entries instead of
     * appending duplicates. RETRY reuses the same user id and has no retry limit. Any other result
     * leaves the adapter untouched.
     */
    private void getBadgesCallback(BadgeTaskResult result, ProfileInfo[] badges) {
        switch (result) {
        case OK:
            // 加载徽章列表
            adapter.clear();
            for (ProfileInfo badge : badges) {
                adapter.add(badge);
            }
            break;
        case EMPTY:
            adapter.clear();
            break;
        case RETRY:
            loadBadges();
            break;
        }
        // This runs after every handled result, so the list checks the empty view against the
        // current count. For example, EMPTY clears the adapter to zero items and the empty layout
        // appears.
        badgeList.setEmptyView(emptyView);
    }
    
    /* ====================================================== */
    /* ======================== 继 承 自 Activity 的方法 ====================== */
    /* ====================================================== */
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取用户ID
        userId = getIntent().getStringExtra("USER_ID");
        // 设置页面名称
        pageName = "圈圈窝-我的徽章/TA的徽章";
        // 设置视图内容
        setContentView(R.layout.badge_list);
    }

    /* ====================================================== */
    /* ======================= 重 写 Activity 的方法 ====================== */
    /* ====================================================== */
    
    @Override
    protected final void initHandler() {
        clickHandler.setTitle(userId == null ? "我的徽章" : "TA的徽章");
        clickHandler.showBackButton();
        clickHandler.setRightView(R.id.header_right);
    }
    
    /* ====================================================== */
    /* ========================= 初 始 化 方 法 ====================== */
    /* ====================================================== */

    @Override
    protected final void initViews() {
        badgeList = (ListView) findViewById(R.id.badge_list_list_list);
        badgeList.setAdapter(adapter = new BadgeListAdapter(this));
        // Both dimensions fill the parent, so the empty layout covers the whole content area it is
        // added to.
        addContentView(emptyView = ViewUtil.inflateLayout(this, R.layout.layout_emply_list), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }
    
    @Override
    protected final void initData() {
        loadBadges();
    }

}
