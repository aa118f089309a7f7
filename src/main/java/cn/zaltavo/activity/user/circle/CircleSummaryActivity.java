/*
 * Shows up to three of a user's circles on a Baidu map, with one row per circle, and lets the
 * owner create, retype and delete them. onResume starts GetCirclesTask. On OK, the map is created
 * lazily in the background frame, each circle is drawn and bound to a row, and the map is focused
 * on the selected circle. On EMPTY, the map is torn down and a placeholder image takes its place.
 * Retype and delete run ModifyCircleTask or DeleteCircleTask, and their success reloads the list.
 * A null USER_ID means the viewer's own circles with editable rows; otherwise the rows are plain
 * text. selectedIndex links reloads, retypes, creation and map focus.
 */
package cn.zaltavo.activity.user.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.common.datatype.CircleType;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.middle.circle.bean.Circle;
import cn.zaltavo.task.circle.DeleteCircleResult;
import cn.zaltavo.task.circle.DeleteCircleTask;
import cn.zaltavo.task.circle.GetCirclesResult;
import cn.zaltavo.task.circle.GetCirclesTask;
import cn.zaltavo.task.circle.ModifyCircleResult;
import cn.zaltavo.task.circle.ModifyCircleTask;
import cn.zaltavo.thirdpart.baidumap.map.BMMap;
import cn.zaltavo.thirdpart.baidumap.map.callback.MapStatusCallback;
import cn.zaltavo.thirdpart.baidumap.overlay.CircleDrawer;
import cn.zaltavo.util.CommonUtil;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CircleSummaryActivity extends BaseActivity implements MapStatusCallback {

    /**
     * Null when viewing one's own circles. This switches the row layouts, listeners, header title
     * and create button throughout.
     */
    private String userId;

    /**
     * Created on the first OK result and set to null on pause or EMPTY, so a later OK builds a
     * fresh instance.
     */
    private BMMap mapView;

    private FrameLayout backgroundLayout;

    private TextView createButton;
    private FrameLayout circleListLayout;
    private LinearLayout circlesLayout;
    /**
     * Always the three row views from initViews, one per slot of the at most three circles shown.
     */
    private View[] circleItemViews;

    private Circle[] circles;
    /**
     * Index into circles of the circle to focus. Each OK load wraps it into range, and a
     * successful create sets it to -1 so the wrap lands on the last circle.
     */
    private int selectedIndex;
    
    private AlertDialog deleteDialog;
    /**
     * Kept from confirmDelete until the dialog's positive button, and reused when a delete is
     * retried.
     */
    private String pendingDeleteId;

    /**
     * Resets every row's colours and gives only the matching row the secondary background and
     * light text. Own rows hold a name TextView child, while others' rows are TextViews
     * themselves, so a missing child falls back to the row.
     */
    void highlightCircleItem(View highlightItem) {
        for (View itemView : circleItemViews) {
            View view = itemView.findViewById(R.id.circle_summary_my_circle_list_name_text);
            if (view == null) {
                view = itemView;
            }
            ((TextView) view).setBackgroundColor(getResources().getColor(itemView == highlightItem ? R.color.background_secondary : R.color.background_primary));
            ((TextView) view).setTextColor(getResources().getColor(itemView == highlightItem ? R.color.text_light : R.color.text_primary));
        }
    }

    private void loadCircles() {
        // 下载用户圈子
        new GetCirclesTask(this, this).execute(new String[] { userId });
    }

    /**
     * Only OK and RETRY are acted on. On OK, the reload redraws the map and rows without the
     * removed circle.
     */
    private void deleteCircleCallback(DeleteCircleResult result) {
        switch (result) {
        case OK:
            // 提示成功并下载圈子列表
            ToastUtil.showShortToast(this, "删除圈子成功");
            loadCircles();
            break;
        case RETRY:
            // 重试
            deleteCircle();
            break;
        }
    }
    
    private void deleteCircle() {
        // 删除圈子
        new DeleteCircleTask(this, this).execute(new String[] { pendingDeleteId });
    }
    
    private void getCirclesCallback(GetCirclesResult result) {
        getCirclesCallback(result, null);
    }

    /**
     * Each of the three slots either draws and binds a present circle or hides its row and clears
     * its listener, so a row left from a longer earlier list cannot be tapped.
     */
    private void getCirclesCallback(GetCirclesResult result, Circle[] circles) {
        switch (result) {
        case OK:
            // 加载圈子
            this.circles = circles;
            // 具体布局
            if (mapView == null) {
                backgroundLayout.removeAllViews();
                mapView = (BMMap) ViewUtil.inflateLayout(this, R.layout.map_view);
                // The map is resumed before it is added. onMapLoaded then focuses the selected
                // circle once loading completes.
                mapView.registerListeners(((ZaltaVoApplication) getApplication()).getMapManager(), this);
                mapView.onResume();
                backgroundLayout.addView(mapView);
                if (userId == null) {
                    // 动态切换
                    clickHandler.setRightView(R.id.header_right);
                }
            }
            // Old circle drawings are cleared first, so reloads do not stack overlays.
            mapView.getOverlays().clear();
            for (int index=0; index<3; index++) {
                if (index<this.circles.length) {
                    Circle circle = this.circles[index];
                    // 添加地图圈子
                    CircleDrawer.drawCircle(mapView, circle, userId == null);
                    View circleItemView = circleItemViews[index];
                    if (userId == null) {
                        ((TextView) ViewUtil.findChildClickView(circleItemView, R.id.circle_summary_my_circle_list_name_text, new CircleItemClickListener(this, circle, circleItemView))).setText(circle.name);
                        Spinner typeSpinner = (Spinner) circleItemView.findViewById(R.id.circle_summary_my_circle_list_type_spinner);
                        typeSpinner.setSelection(circle.type.value);
                        typeSpinner.setOnItemSelectedListener(new CircleSummarySpinnerListener(this, circle));
                        ViewUtil.findChildClickView(circleItemView, R.id.circle_summary_my_circle_list_delete_button, new CircleSummaryClickListener(this, circle));
                    }
                    else {
                        ((TextView) circleItemView).setText(circle.type.label + " 在 " + circle.address);
                        ((TextView) circleItemView).setOnClickListener(new CircleSummaryViewClickListener(this, circle, circleItemView));
                    }
                    circleItemView.setVisibility(View.VISIBLE);
                }
                else {
                    View circleItemView = circleItemViews[index];
                    if (userId == null) {
                        ViewUtil.findChildClickView(circleItemView, R.id.circle_summary_my_circle_list_name_text, null);
                    }
                    else {
                        circleItemView.setOnClickListener(null);
                    }
                    circleItemView.setVisibility(View.INVISIBLE);
                }
            }
            circleListLayout.setVisibility(View.VISIBLE);
            createButton.setText("继续创建");
            // Wraps the index into range. After a create it is -1, so with 3 circles (-1+3)%3 = 2
            // selects the last one. After a retype the stored index stays, e.g. 1 stays 1.
            selectedIndex = (selectedIndex + this.circles.length) % this.circles.length;
            focusCircle(this.circles[selectedIndex]);
            highlightCircleItem(circleItemViews[selectedIndex]);
            // Creation is disabled once three circles exist, matching the three row slots.
            createButton.setEnabled(this.circles.length < 3);
            break;
        case EMPTY:
            // The map is paused and destroyed so the placeholder image can replace it. Nulling it
            // makes the next OK rebuild it.
            if (mapView != null) {
                mapView.onPause();
                mapView.destroy();
                mapView = null;
            }
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.create_circle);
            backgroundLayout.removeAllViews();
            backgroundLayout.addView(imageView);
            circleListLayout.setVisibility(View.GONE);
            createButton.setText("开始创建");
            if (userId == null) {
                clickHandler.setTitle("创建圈子");
                clickHandler.setRightView(R.id.header_right);
            }
            createButton.setEnabled(true);
            break;
        case RETRY:
            loadCircles();
            break;
        }
    }

    /**
     * Only OK is handled. The reload redraws with the new type and keeps the selectedIndex that
     * changeCircleType stored.
     */
    private void modifyCircleCallback(ModifyCircleResult result) {
        switch (result) {
        case OK:
            ToastUtil.showShortToast(this, "修改圈子成功");
            loadCircles();
            break;
        }
    }

    /**
     * Zooms to a span computed from the circle's diameter (twice its radius) at its centre, then
     * animates there. It uses mapView, so it runs only after an OK load has built the map. For own
     * circles the name also becomes the header title.
     */
    public final void focusCircle(Circle circle) {
        if (userId == null) {
            clickHandler.setTitle(circle.name);
        }
        int span = CommonUtil.calcScale(circle.radius * 2, circle.center);
        mapView.getController().zoomToSpan(span, span);
        mapView.getController().animateTo(circle.center);
    }

    /**
     * Records the circle's position first, so the reload after the modify task refocuses the same
     * circle. The spinner position indexes CircleType.values(), so the spinner entries must follow
     * the enum order.
     */
    public final void changeCircleType(final Circle circle, final int selectedItemPosition) {
        for (int index=0; index<circles.length; index++) {
            if (circles[index] == circle) {
                selectedIndex = index;
                break;
            }
        }
        final String id = circle.id;
        final CircleType type = CircleType.values()[selectedItemPosition];
        // 修改圈子类别
        new ModifyCircleTask(this, this).execute(id, type);
    }

    /**
     * The id is stored because the dialog callback receives only the dialog and the button.
     */
    public final void confirmDelete(Circle circle) {
        pendingDeleteId = circle.id;
        deleteDialog = DialogHelper.showConfirmDialog(this, "删除圈子", "确定要删除圈子“" + circle.name + "”？", this);
        deleteDialog.show();
    }

    /* ====================================================== */
    /* ==================== 继 承 自 Activity 的方法 ===================== */
    /* ====================================================== */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取用户ID
        userId = getIntent().getStringExtra("USER_ID");
        // 设置页面名称
        pageName = "创建圈子-所有圈子/TA的圈子";
        // 设置视图内容
        setContentView(R.layout.circle_summary);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载圈子列表
        loadCircles();
    }

    @Override
    protected void onPause() {
        // Nulling the map here means the reload from onResume builds a new map instance.
        if (mapView != null) {
            mapView.onPause();
            mapView = null;
        }
        super.onPause();
    }

    /* ====================================================== */
    /* ======================= 重 写 Activity 的方法 ====================== */
    /* ====================================================== */

    @Override
    protected final void initHandler() {
        clickHandler.setTitle(userId == null ? "创建圈子" : "TA的圈子");
        clickHandler.showBackButton();
        clickHandler.setRightView(R.id.header_right);
    }

    /* ====================================================== */
    /* ========================= 初 始 化 方 法 ====================== */
    /* ====================================================== */

    @Override
    protected final void initViews() {
        backgroundLayout = (FrameLayout) findViewById(R.id.circle_summary_background_layout);
        createButton = (TextView) findViewById(R.id.circle_summary_create_circle_button);
        // The create button is shown only on one's own circle screen.
        createButton.setVisibility(userId == null ? View.VISIBLE : View.GONE);
        createButton.setOnClickListener(this);
        circleListLayout = (FrameLayout) findViewById(R.id.circle_summary_circle_list_layout);
        // Picks the owner's or the others' row set, and the matching three row views below.
        circlesLayout = (LinearLayout) findViewById(userId == null ? R.id.circle_summary_my_circles_layout : R.id.circle_summary_others_circles_layout);
        circlesLayout.setVisibility(View.VISIBLE);
        circleItemViews = new View[] {
                findViewById(userId == null ? R.id.circle_summary_my_circle_1_layout : R.id.circle_summary_others_circle_1_layout),
                findViewById(userId == null ? R.id.circle_summary_my_circle_2_layout : R.id.circle_summary_others_circle_2_layout),
                findViewById(userId == null ? R.id.circle_summary_my_circle_3_layout : R.id.circle_summary_others_circle_3_layout)
        };
    }

    /* ====================================================== */
    /* =================== 实 现 自 MapStatusCallback ===================== */
    /* ====================================================== */

    @Override
    public final void onMapLoaded() {
        // Runs once the map has loaded and reads circles from the OK result that created this map.
        focusCircle(circles[selectedIndex]);
    }

    @Override
    public final void onZoomChanged(float zoomLevel) {
    }
    
    @Override
    public final void onMoveFinished() {
    }
    
    @Override
    public final void onMapClick(GeoPoint point) {
    }

    /* ====================================================== */
    /* ================ 重 写 OnClickHandler 的方法 ===================== */
    /* ====================================================== */

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.circle_summary_create_circle_button:
            // 从这里创建圈子
            startActivityForResult(new Intent(CircleSummaryActivity.this, CircleNamingActivity.class), 1);
            break;
        }
    }

    /* ====================================================== */
    /* ================ 重 写 OnActivityResult 的方法 ===================== */
    /* ====================================================== */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting -1 here makes the next OK load, triggered from onResume, select the last circle
        // in the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedIndex = -1;
        }
    }

    /* ====================================================== */
    /* ================ 重 写 OnDialogClickListener 的方法 ===================== */
    /* ====================================================== */

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Only the delete dialog's positive button deletes. The base handler still sees every
        // dialog click.
        if (dialog == deleteDialog && which == AlertDialog.BUTTON_POSITIVE) {
            deleteCircle();
        }
    }

}
