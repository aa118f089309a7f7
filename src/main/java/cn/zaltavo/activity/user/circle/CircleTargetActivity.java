/*
 * Second step of circle creation: the user taps the map to place a centre and sets a radius with a
 * seek bar. The circle is previewed as a stroke graphic plus a translucent fill graphic. It
 * receives the CreateCircleRequest from the CREATE_CIRCLE extra, fills in the location and radius
 * on confirm, and submits it with CreateCircleTask. On OK it returns RESULT_OK, which makes
 * CircleNamingActivity finish too. Map taps set the point and move a single pin, and seek changes
 * set the radius; both redraw the preview. The circle overlay and its id list exist only after
 * onMapLoaded.
 */
package cn.zaltavo.activity.user.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.MapLocationActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.middle.circle.request.CreateCircleRequest;
import cn.zaltavo.middle.location.point.LocationPoint;
import cn.zaltavo.task.circle.CreateCircleResult;
import cn.zaltavo.task.circle.CreateCircleTask;
import cn.zaltavo.task.city.CityTaskStatus;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.LinkedList;

public class CircleTargetActivity extends MapLocationActivity implements SeekBar.OnSeekBarChangeListener, ViewCallback {

    /**
     * Holds at most one pin item: it is added on the first tap and moved on later taps.
     */
    private ItemizedOverlay<OverlayItem> pinOverlay;
    private GraphicsOverlay circleOverlay;
    /**
     * FIFO queue of the graphic ids on the circle overlay, capped at two so only the latest stroke
     * and fill remain.
     */
    private LinkedList<Long> graphicIds;

    private TextView radiusText;
    private SeekBar radiusSeek;

    private CreateCircleRequest request;

    private GeoPoint selectedPoint;
    /**
     * Set to 1000 in onCreate until the seek bar moves. After that it is progress + 100, so
     * progress 0 gives 100.
     */
    private int radius;

    /**
     * RETRY resubmits the same request. Other results leave the screen open.
     */
    private void createCircleCallback(CreateCircleResult result) {
        switch (result) {
        case OK:
            // 返回并结束
            setResult(RESULT_OK);
            finish();
            break;
        case RETRY:
            // 重试
            collapseSearch();
            break;
        }
    }

    /**
     * Submits the request as filled in by the confirm handler. This is also the retry path.
     */
    private void collapseSearch() {
        // 提交创建圈子请求
        new CreateCircleTask(this, this).execute(request);
    }

    /**
     * Draws nothing until a point has been chosen. Each call adds a stroke graphic and a fill
     * graphic and drops the oldest id whenever more than two are held. For example, ids [a,b] plus
     * c drops a, then plus d drops b, leaving only the new pair [c,d].
     */
    private void collapseCircleList() {
        if (selectedPoint != null) {
            Geometry circleGeometry = new Geometry();
            circleGeometry.setCircle(selectedPoint, radius);
            // 样式
            Symbol circleStyle = new Symbol();
            Symbol.Color circleStroke = circleStyle.new Color();
            circleStroke.red = 204;
            circleStroke.alpha = 204;
            circleStyle.setSurface(circleStroke, 0, 2);
            Graphic graphic = new Graphic(circleGeometry, circleStyle);
            
            // 添加圈子
            circleOverlay.setData(graphic);
            // 加入图元ID列表
            graphicIds.add(graphic.getID());
            if (graphicIds.size() > 2) {
                // 移除多余图元
                circleOverlay.removeGraphic(graphicIds.poll());
            }
         
            Geometry circleGeometry2 = new Geometry();
            circleGeometry2.setCircle(selectedPoint, radius);
            // 样式
            Symbol circleStyle2 = new Symbol();
            Symbol.Color circleFill = circleStyle2.new Color();
            circleFill.red = 255;
            circleFill.green = 153;
            circleFill.blue = 153;
            circleFill.alpha = 51;
            circleStyle2.setSurface(circleFill, 1, 0);
            Graphic graphic2 = new Graphic(circleGeometry2, circleStyle2);
            
            // 添加圈子
            circleOverlay.setData(graphic2);
            // 加入图元ID列表
            graphicIds.add(graphic2.getID());
            if (graphicIds.size() > 2) {
                // 移除多余图元
                circleOverlay.removeGraphic(graphicIds.poll());
            }
         
            // 刷新地图
            mapView.refresh();
        }
    }

    /* ====================================================== */
    /* =================== 继 承 自 MapLocationActivity ==================== */
    /* ====================================================== */

    @Override
    protected final void onCircleSelected() {
    }
    
    @Override
    public final void onAddressResult(MKAddrInfo addressInfo) {
        // 补充实现
        super.onAddressResult(addressInfo);
        // 设置地址
        addressText.setText(new StringBuilder().append(addressInfo.addressComponents.province).append(addressInfo.addressComponents.city).append(addressInfo.addressComponents.district).toString());
    }

    @Override
    protected void getCityCallback(CityTaskStatus status) {
        getCityCallback(status, null);
    }
    
    @Override
    protected void getCityCallback(CityTaskStatus status, LocationPoint location) {
        // 补充实现
        super.getCityCallback(status, location);
    }
    
    /* ====================================================== */
    /* ========================= 继 承 自 Activity 的方法 ====================== */
    /* ====================================================== */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Carries the name and type from the naming step. The name becomes this screen's title.
        request = (CreateCircleRequest) getIntent().getParcelableExtra("CREATE_CIRCLE");
        radius = 1000;
        // 设置页面名称
        pageName = "创建圈子-定位";
        // 设置视图
        setContentView(R.layout.circle_target);
    }

    /* ====================================================== */
    /* ======================= 重 写 Activity 的方法 ====================== */
    /* ====================================================== */

    @Override
    protected final void initHandler() {
        clickHandler.setTitle(request.getName());
        clickHandler.showBackButton();
        clickHandler.setConfirmText("完成");
    }

    /* ====================================================== */
    /* ========================= 初 始 化 方 法 ====================== */
    /* ====================================================== */

    @Override
    protected final void initViews() {
        // 补充实现
        super.initViews();
        radiusText = (TextView) findViewById(R.id.circle_target_radius_text);
        radiusSeek = (SeekBar) findViewById(R.id.circle_target_radius_seek);
        radiusSeek.setOnSeekBarChangeListener(this);
        // Built here but not added to the map. onMapClick adds it on the first tap.
        pinOverlay = new ItemizedOverlay<OverlayItem>(ViewUtil.getDrawableById(R.drawable.map_position), mapView);
    }

    /* ====================================================== */
    /* ===================== 实 现 自 ViewCallback ====================== */
    /* ====================================================== */

    @Override
    public final void onSizeChanged(int current, int limit) {
    }

    @Override
    public final boolean acceptView(View view) {
        // Only the full check with a null view, used on confirm, requires a placed point.
        if (view == null && selectedPoint == null) {
            ToastUtil.showLongMessage(CircleTargetActivity.this, "请在地图上放置圈子");
            return false;
        }
        return true;
    }

    /* ====================================================== */
    /* =================== 继 承 自 MapLocationActivity ==================== */
    /* ====================================================== */

    @Override
    public final void onMapLoaded() {
        // 补充实现
        super.onMapLoaded();
        // 添加圈子层
        mapView.getOverlays().add(circleOverlay = new GraphicsOverlay(mapView));
        graphicIds = new LinkedList<Long>();
    }

    @Override
    public final void onMapClick(GeoPoint point) {
        // 补充实现
        super.onMapClick(point);
        // With a null point, neither the preview nor the pin is updated.
        selectedPoint = point;
        collapseCircleList();
        if (selectedPoint != null) {
            if (pinOverlay.size() == 0) {
                pinOverlay.addItem(new OverlayItem(selectedPoint, null, null));
                mapView.getOverlays().add(pinOverlay);
            }
            else {
                OverlayItem item = pinOverlay.getItem(0);
                item.setGeoPoint(selectedPoint);
                pinOverlay.updateItem(item);
            }
            mapView.refresh();
        }
    }

    /* ====================================================== */
    /* ================ 重 写 OnClickHandler 的方法 ===================== */
    /* ====================================================== */

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 标题栏右侧按钮
        case -2147483645:
            // Location and radius are written into the request only once a point exists, then the
            // request is submitted.
            if (acceptView(null)) {
                request.setLocation(selectedPoint);
                request.setRadius(radius);
                collapseSearch();
            }
            break;
        }
    }

    /* ====================================================== */
    /* =========== 实 现 自 android.widget.SeekBar.OnSeekBarChangeListener 的方法 ========= */
    /* ====================================================== */

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek progress is offset by 100: progress 0 means 100 and progress 900 means 1000.
        // The label and the field share that value before the preview is redrawn.
        radiusText.setText(Integer.toString(progress + 100));
        radius = progress + 100;
        collapseCircleList();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
