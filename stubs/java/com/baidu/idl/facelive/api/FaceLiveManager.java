/* Stand-in for Baidu face liveness SDK's FaceLiveManager: takes the liveness config, which the stand-in capture does not use. */
package com.baidu.idl.facelive.api;

import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

public class FaceLiveManager {
    private static FaceLiveManager instance;

    private FaceLiveManager() {
    }

    public static synchronized FaceLiveManager getInstance() {
        if (instance == null) {
            instance = new FaceLiveManager();
        }
        return instance;
    }

    public void setFaceConfig(FaceLiveConfig faceConfig) {
    }
}
