/*
 * Lets a fragment locate the device with the application's shared LocationClient. startLocating
 * shows a progress dialog the user cannot cancel, then starts the client or asks it for a new fix.
 * The BaiduLocationListener registered on each resume reports to onLocation, which stops the
 * client and closes the dialog. The listener is removed on each pause, so fixes only arrive while
 * the fragment is resumed. Subclasses that override onLocation rely on super to end the locate.
 */
package cn.zaltavo.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.thirdpart.location.callback.LocationCallback;
import cn.zaltavo.thirdpart.location.impl.BaiduLocationListener;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class BaseLocationFragment extends BaseFragment implements LocationCallback {
    private LocationClient       locationClient;
    private BDLocationListener   locationListener;
    private ProgressDialog       progressDialog;

    @Override
    public void onLocation(final GeoPoint location, final String address) {
        this.locationClient.stop();
        this.progressDialog.dismiss();
    }

    public final void startLocating() {
        // A dialog still showing from a locate that a pause cut short is replaced, not stacked.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // The dialog is indeterminate (true) and not cancelable (false), so only onLocation, a
        // later startLocating or onDestroy closes it.
        this.progressDialog = ProgressDialog.show(getActivity(), "定位当前位置", "请稍候", true, false);
        // 启动定位
        if (!this.locationClient.isStarted()) {
            this.locationClient.start();
        } else {
            this.locationClient.requestLocation();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is fetched in onCreate so it exists before onResume registers on it and
        // before any startLocating call.
        this.locationClient = ((ZaltaVoApplication) this.getActivity().getApplication()).getLocationClient();
    }

    @Override
    public void onPause() {
        if (this.locationClient.isStarted()) {
            this.locationClient.stop();
        }
        // Removing the listener stops a fix that arrives while paused from reaching this fragment.
        this.locationClient.unRegisterLocationListener(this.locationListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener is made on each resume and kept in the field, so onPause unregisters
        // exactly the instance registered here.
        this.locationClient.registerLocationListener(this.locationListener = new BaiduLocationListener(this));
        // A fix still pending from startLocating when the fragment paused is requested again.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            startLocating();
        }
    }

    @Override
    public void onDestroy() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
