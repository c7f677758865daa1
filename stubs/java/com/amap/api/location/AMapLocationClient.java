/*
 * Stand-in for AMap location SDK's AMapLocationClient (a location device plus AMap's network
 * positioning): startLocation() takes the newest last-known fix of Android's LocationManager over
 * its enabled providers, looks its address up with Android's Geocoder, and hands it to the
 * listener on the main thread. With no fix (or no location permission) the listener gets a
 * location at 0,0 and no address. onDestroy() drops the listener: a fix still on its way reaches no one.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void onDestroy() {
        listener = null;
    }

    public void startLocation() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Location fix = lastKnownLocation();
                String address = null;
                if (fix == null) {
                    fix = new Location("lbs");
                } else if (Geocoder.isPresent()) {
                    try {
                        List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            address = addresses.get(0).getAddressLine(0);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                final AMapLocation location = new AMapLocation(fix, address);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }).start();
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }
}
