/* Stand-in for Hikvision HikVideoPlayer SDK's HikVideoPlayerCallback and its Status. */
package com.hikvision.open.hikvideoplayer;

public interface HikVideoPlayerCallback {

    void onPlayerStatus(Status status, int errorCode);

    enum Status {
        SUCCESS,
        FAILED,
        EXCEPTION
    }
}
