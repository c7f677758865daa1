/*
 * Stand-in for AMap location SDK's AMapLocationClientOption. The stand-in client always gives one
 * fix, the newest last-known one, so the options do nothing.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }
}
