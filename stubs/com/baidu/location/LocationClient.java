/*
 * start() posts locateTask, which builds a BDLocation from lastKnownLocation and fillAddress,
 * hands it to a copy of the listener list, and reposts itself while started. stop() clears the
 * flag and removes any pending run, so a run already queued also returns early.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 替身：百度定位 SDK 的 LocationClient（设备定位）。
 * 位置取 Android LocationManager 中 GPS / 网络提供者最后已知的位置（取较新的一个），
 * 地址取 Android 的 Geocoder，Geocoder 查不到时城市取 Places 中最近的城市；城市编码按城市名在 Places 中查。
 * 有位置时结果类型为 161（网络定位），没有时为 62。结果在主线程上交给已注册的监听；
 * scanSpan 不小于 1000 毫秒时按该间隔连续定位，直到 stop()。
 */
public class LocationClient {

    /** 没有可用位置 */
    private static final int TYPE_NO_FIX = 62;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        // Only cached last-known fixes are read and no fresh fix is requested, so without one
        // every result has type 62.
        Location fix = lastKnownLocation();
        if (fix == null) {
            location.locType = TYPE_NO_FIX;
            return location;
        }
        // A GPS fix is also labelled 161 here, whereas Baidu reports 61 for GPS results.
        location.locType = BDLocation.TypeNetWorkLocation;
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.hasAccuracy() ? fix.getAccuracy() : 0;
        fillAddress(location);
        Places.City city = Places.cityByName(location.city);
        location.cityCode = city == null ? null : String.valueOf(city.code);
        return location;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // 没有定位权限或没有该提供者：不用它的位置
            }
        }
        return newest;
    }

    private void fillAddress(BDLocation location) {
        List<android.location.Address> found = null;
        try {
            if (Geocoder.isPresent()) {
                found = new Geocoder(context, Locale.CHINA).getFromLocation(location.latitude, location.longitude, 1);
            }
        } catch (IOException | IllegalArgumentException e) {
            found = null;
        }
        if (found != null && !found.isEmpty()) {
            android.location.Address address = found.get(0);
            location.country = address.getCountryName();
            location.province = address.getAdminArea();
            location.city = address.getLocality();
            location.district = address.getSubLocality();
            location.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        }
        if (location.city == null) {
            Places.City nearest = Places.nearestCity(location.latitude, location.longitude);
            location.city = nearest.name;
            if (location.province == null) {
                location.province = nearest.province;
            }
            if (location.country == null) {
                location.country = "中国";
            }
            if (location.district == null) {
                Places.Place place = Places.nearestPlace(nearest.name, location.latitude, location.longitude);
                location.district = place == null ? null : place.district;
            }
        }
        if (location.addrStr == null) {
            StringBuilder addrStr = new StringBuilder();
            String city = location.city.equals(location.province) ? null : location.city;
            for (String part : new String[]{location.country, location.province, city, location.district}) {
                if (part != null) {
                    addrStr.append(part);
                }
            }
            location.addrStr = addrStr.toString();
        }
    }
}
