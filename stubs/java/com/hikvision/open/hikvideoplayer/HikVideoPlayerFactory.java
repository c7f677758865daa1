/* Stand-in for Hikvision HikVideoPlayer SDK's HikVideoPlayerFactory. */
package com.hikvision.open.hikvideoplayer;

public class HikVideoPlayerFactory {

    public static HikVideoPlayer provideHikVideoPlayer() {
        return new HikVideoPlayer();
    }
}
