/*
 * Lets the user pick a hometown by tapping a map. Each tap moves a marker on a MarkerOverlay.
 * Address results show province plus city in the address text. Confirm is refused with a toast
 * while no marker exists; otherwise the marker's point goes to SetUserHometownTask. OK finishes
 * the screen and RETRY resubmits the marker point as it stands at that moment.
 */
package cn.zaltavo.activity.edit;

import android.os.Bundle;
import android.view.View;

import cn.zaltavo.R;
import cn.zaltavo.activity.MapLocationActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.middle.location.point.LocationPoint;
import cn.zaltavo.task.city.CityTaskStatus;
import cn.zaltavo.task.user.HometownTaskOutcome;
import cn.zaltavo.task.user.SetUserHometownTask;
import cn.zaltavo.thirdpart.baidumap.overlay.MarkerOverlay;
import cn.zaltavo.util.ToastUtil;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class EditHometownActivity extends MapLocationActivity implements ViewCallback {
	
	private MarkerOverlay hometownOverlay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "编辑-家乡";
		this.setContentView(R.layout.edit_hometown);
	}
	
	private void submitHometown() {
		// Item 0 of the overlay is the placed marker; confirm only reaches this call after
		// acceptView found that item non-null.
		new SetUserHometownTask(this, this).execute(hometownOverlay.getItem(0).getPoint());
	}
	
	private void setUserHometownCallback(HometownTaskOutcome outcome) {
		switch (outcome) {
		case OK:
			// The action is fixed to BACK, so the inner switch finishes the activity on every OK.
			BackAction action = BackAction.BACK;
			switch (action) {
			case BACK:
				finish();
				break;
			}
			break;
		case RETRY:
			submitHometown();
			break;
		}
	}
	
	
	@Override
	protected final void initHandler() {
		clickHandler.setTitle("家乡");
		clickHandler.setBackText("我的资料");
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int aCurrentLength, int aMaxLength) {
		
	}

	@Override
	public final void onAddressResult(MKAddrInfo addr) {
		super.onAddressResult(addr);
		// Province and city are joined with no separator between them.
		addressText.setText(addr.addressComponents.province + addr.addressComponents.city);
	}

	@Override
	public final void onMapClick(GeoPoint point) {
		super.onMapClick(point);
		// The marker follows each map tap, replacing the previous point rather than adding a
		// second one.
		hometownOverlay.setPoint(point);
	}


	@Override
	public final boolean acceptView(View aView) {
		boolean accept = true;
		// Only the null-view call made by confirm checks for a marker; any non-null view is
		// accepted unchecked.
		if (aView == null && hometownOverlay.getItem(0) == null) {
			ToastUtil.showLongMessage(this, "请在地图上标注家乡");
			accept = false;
		}
		return accept;
	}

	@Override
	protected final void initViews() {
		super.initViews();
		// The overlay wraps mapView from the parent activity, so it is built after
		// super.initViews(); onMapClick and submit share this instance.
		hometownOverlay = new MarkerOverlay(mapView);
	}

	@Override
	protected final void onCircleSelected() {
		
	}
	
	@Override
	protected void getCityCallback(CityTaskStatus status) {
		// Forwards with a null point to the two-argument overload, which only defers to the
		// parent.
		this.getCityCallback(status, null);
	}

	@Override
	protected void getCityCallback(CityTaskStatus status, LocationPoint point) {
		super.getCityCallback(status, point);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case -2147483645: //点击确定按钮
			if (acceptView(null)) {
				submitHometown();
			}
			break;
		}
	}
}
