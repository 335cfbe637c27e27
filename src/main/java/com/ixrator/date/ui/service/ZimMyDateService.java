/*
 * Fills shared static fields with the device's last known position. On a background thread it then
 * looks up the city and district and copies them into ZimWebSocketHandler. Nothing is requested
 * fresh: only a cached fix from an enabled provider is used. The values stay as they were if there
 * is no fix or permission is missing.
 */
package com.ixrator.date.ui.service;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import com.ixrator.date.ui.weight.ZimWebSocketHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位服务: 取设备最近的定位与所在城市, 供机器人聊天的地点、天气使用.
 * 没有定位时经纬度为 0, 城市沿用 "附近", 温度与天气为空 (聊天里取默认值).
 */
public class ZimMyDateService extends Service {

    private static final String TAG = ZimMyDateService.class.getName();

    /**
     * Static, so any code in the process reads the last values written here; they stay 0 until a
     * fix is found.
     */
    public static double latitude;
    public static double longitude;
    public static String currentCity = "";
    public static String temperature = "";
    public static String weatherText = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locate();
        return START_NOT_STICKY;
    }

    private void locate() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // Enabled providers are tried in the order returned, and the first with a cached
            // location wins.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // The geocoder lookup can block on I/O, so it runs off the thread that handles
                    // start commands.
                    new Thread(this::findCity).start();
                    return;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "没有定位权限");
        }
    }

    private void findCity() {
        try {
            List<Address> addresses = new Geocoder(this, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            // Only the first result is used. A missing locality leaves both city values unchanged,
            // and the district is updated only when present.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                currentCity = addresses.get(0).getLocality();
                ZimWebSocketHandler.cityName = currentCity;
                if (addresses.get(0).getSubLocality() != null) {
                    ZimWebSocketHandler.areaName = addresses.get(0).getSubLocality();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "city lookup failed");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
