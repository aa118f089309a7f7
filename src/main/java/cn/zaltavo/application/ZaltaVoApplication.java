package cn.zaltavo.application;

import android.app.Application;

import cn.zaltavo.common.config.AppConfig;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;

/**
 * Holds the app context for AppConfig, the one location client and map manager all screens share,
 * and whether a screen of the app is in the foreground.
 */
public class ZaltaVoApplication extends Application {

    private static volatile boolean initialized;

    private LocationClient locationClient;

    private BMapManager mapManager;

    public static void markInitialized() {
        initialized = true;
    }

    public static void clearInitialized() {
        initialized = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.setContext(this);
    }

    public LocationClient getLocationClient() {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }
        return locationClient;
    }

    public BMapManager getMapManager() {
        if (mapManager == null) {
            mapManager = new BMapManager(this);
        }
        return mapManager;
    }
}
