/*
 * Shows one user's balloon list in a single fragment: the TYPE extra chooses the posted or the
 * replied list, and the USER_ID extra is passed on to that fragment as an argument.
 */
package cn.zaltavo.fragmentactivity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.zaltavo.R;
import cn.zaltavo.userballoon.tab.PostedBalloonsFragment;
import cn.zaltavo.userballoon.tab.RepliedBalloonsFragment;
import cn.zaltavo.fragmentactivity.BaseFragmentActivity;

/**
 * 我的点点。
 */
public class BalloonListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.balloon_list);// 设置缺省布局

        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", getIntent().getStringExtra("USER_ID"));
        Fragment fragment = null;
        // Only 0, which is also the default when TYPE is missing, and 1 select a fragment.
        switch (getIntent().getIntExtra("TYPE", 0)) {
        case 0:
            fragment = new PostedBalloonsFragment();
            break;
        case 1:
            fragment = new RepliedBalloonsFragment();
            break;
        }
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.balloon_list_fragments, fragment).commit();
    }
}
