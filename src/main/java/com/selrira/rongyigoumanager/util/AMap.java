/*
 * Wraps the AMap location client as a lazily built singleton that keeps one cached Position.
 * Calling init or requestLocation(listener) starts a location run. The inner listener writes each
 * successful fix into the shared Position, notifies the current listener, and then stops the
 * client. requestLocation() with no arguments returns the cache straight away. It starts a refresh
 * only when the cache is older than INTERVAL and every listed permission is granted, so the new
 * values arrive later through the same object.
 */
package com.selrira.rongyigoumanager.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selrira.rongyigoumanager.TiaohuoApplication;
import com.selrira.rongyigoumanager.model.monitor.Position;

/**
 * Title: AMap
 * Description: 对高德地图调用的封装
 */
public class AMap {

    /**
     * Cache age limit of 5 * 60 * 1000 = 300000 ms, used only by requestLocation() with no
     * arguments.
     */
    private final int INTERVAL = 5 * 60 * 1000;
    private AMapLocationClient mLocationClient;
    private AMapLocationListener mLocationListener;

    private OnLocationListener locListener;
    /**
     * checkPermission requires all five of these before an automatic refresh starts.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * One instance is shared by every caller; the listener overwrites its fields in place, so
     * references returned earlier also see later updates.
     */
    private Position position = new Position();

    public interface OnLocationListener {
        void onLocationFinish(Position p);
    }

    private AMap() {

    }

    public static AMap getInstance() {
        return AMapFactory.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single AMap
     * instance at that point.
     */
    private static class AMapFactory {
        private static AMap instance = new AMap();
    }

    public void init() {
        requestLocation(null);
    }

    private void start(OnLocationListener listener) {
        // The client, its listener and its options are created only on the first start; later
        // calls reuse them.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(TiaohuoApplication.getInstance());
            mLocationListener = new LocationListener();
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.setLocationOption(createOption());
        }
        // Replaces any earlier listener, so only the most recent caller is notified; a null here,
        // as from init, means the result only updates the cache.
        locListener = listener;
        mLocationClient.startLocation();
    }

    private AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 高精度模式
        // 设置是否返回地址信息（默认返回地址信息）
        option.setNeedAddress(true);
        // 设置是否只定位一次,默认为false
        option.setOnceLocation(false);
        //是否开启WIFI全地图扫描(默认启用)
        option.setWifiActiveScan(true);
        //不允许模拟位置
        option.setMockEnable(false);
        // Sets a 2000 ms repeat interval, but onLocationChanged stops the client after its first
        // callback.
        option.setInterval(2000);
        return option;
    }


    public void requestLocation(OnLocationListener listener) {
            //去获取定位
            start(listener);
    }

    /**
     * 根据缓存时间返回缓存位置信息。若缓存时间大于5分钟，自动开始定位，更新缓存
     */
    public Position requestLocation() {
        // For example, with a fix taken 400000 ms ago, 400000 > 300000 triggers a refresh, yet the
        // stale position is still returned now.
        if (System.currentTimeMillis() - position.time > INTERVAL) {
            if (checkPermission()) {
                //去获取定位
                start(null);
            }
        }
        return position;
    }

    private boolean checkPermission() {
        boolean granted = true;
        for (String permission : permissions) {
            int result = ActivityCompat.checkSelfPermission(TiaohuoApplication.getInstance(), permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        return granted;
    }


    class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A non-null location with error code 0 counts as success; any other case leaves the
            // cache unchanged and passes null to the listener.
            if (location != null && location.getErrorCode() == 0) {
                //将定位结果写入缓存位置
                position.lat = location.getLatitude();
                position.lon = location.getLongitude();
                position.time = location.getTime();
                position.address = location.getAddress();
                position.province = location.getProvince();
                position.city = location.getCity();
                position.district = location.getDistrict();
                position.street = location.getStreet();
                position.streetNumber = location.getStreetNum();

                if (locListener != null) {
                    locListener.onLocationFinish(position);
                }
            } else {
                if (locListener != null) {
                    locListener.onLocationFinish(null);
                }
            }
            // Stopping after every callback, whether it succeeded or failed, makes each start
            // produce a single result.
            mLocationClient.stopLocation();
        }
    }
}
