/*
 * Stand-in for AMap location SDK's AMapLocation: an android.location.Location with the address
 * the stand-in client looked up for it (null when none).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String address;

    AMapLocation(Location location, String address) {
        super(location);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
