/*
 * Shares the application's single LocationClient with subclasses. onCreate registers a
 * BaiduLocationListener bound to this activity, and onDestroy unregisters that same instance.
 * startLocating starts the client or, if it is already running, requests a fresh fix. onLocation
 * and onPause both stop the client, so it stops after one result or when the screen is left.
 */
package cn.zaltavo.activity;

import android.os.Bundle;

import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.thirdpart.location.callback.LocationCallback;
import cn.zaltavo.thirdpart.location.impl.BaiduLocationListener;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class LocationActivity extends BaseActivity implements LocationCallback {

    private LocationClient locationClient;

    private BDLocationListener locationListener;

    @Override
    protected void onDestroy() {
        this.locationClient.unRegisterLocationListener(this.locationListener);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (this.locationClient.isStarted()) {
            this.locationClient.stop();
        }

        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.locationClient = ((ZaltaVoApplication) this.getApplication()).getLocationClient();

        // The listener is kept in a field because the same instance must be passed to
        // unRegisterLocationListener; the client belongs to the application and outlives this
        // activity.
        this.locationClient.registerLocationListener(this.locationListener = new BaiduLocationListener(this));
    }

    @Override
    public void onLocation(GeoPoint geoPoint, String city) {
        this.locationClient.stop();
    }

    public final void startLocating() {
        if (!this.locationClient.isStarted()) {
            this.locationClient.start();
        } else {
            this.locationClient.requestLocation();
        }
    }
}
