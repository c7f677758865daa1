/*
 * Stand-in for Hikvision HikVideoPlayer SDK's player (a stream decoder and renderer). It decodes
 * nothing: startRealPlay accepts a URL with an rtsp, rtmp, http or https scheme and a host,
 * paints one plain dark frame into the surface it was given and reports SUCCESS; any other URL
 * makes it return false with getLastError() = ERROR_URL.
 */
package com.hikvision.open.hikvideoplayer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import java.util.Arrays;
import java.util.List;

public class HikVideoPlayer {
    public static final int ERROR_URL = -1;
    private static final List<String> SCHEMES = Arrays.asList("rtsp", "rtmp", "http", "https");

    private SurfaceTexture surfaceTexture;
    private int lastError;

    HikVideoPlayer() {
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        if (uri == null || uri.getScheme() == null || !SCHEMES.contains(uri.getScheme().toLowerCase())
                || TextUtils.isEmpty(uri.getHost())) {
            lastError = ERROR_URL;
            return false;
        }
        lastError = 0;
        if (surfaceTexture != null) {
            Surface surface = new Surface(surfaceTexture);
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.DKGRAY);
            surface.unlockCanvasAndPost(canvas);
            surface.release();
        }
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
        return true;
    }

    public boolean stopPlay() {
        return true;
    }

    public int getLastError() {
        return lastError;
    }
}
