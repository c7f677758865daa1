/* Stand-in for Baidu face liveness SDK's FaceLiveManager: holds the liveness config. */
package com.baidu.idl.facelive.api;

import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

public class FaceLiveManager {
    private static FaceLiveManager instance;
    private FaceLiveConfig faceConfig;

    private FaceLiveManager() {
    }

    public static synchronized FaceLiveManager getInstance() {
        if (instance == null) {
            instance = new FaceLiveManager();
        }
        return instance;
    }

    public void setFaceConfig(FaceLiveConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
