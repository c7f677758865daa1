package com.calvono.gantaskmanage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the video texture as its first child; while digital zoom is allowed a pinch scales that
 * child between 1x and 8x, and turning zoom off puts it back to 1x.
 */
public class PlayWindowContainer extends FrameLayout {
    private boolean allowOpenDigitalZoom;
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public PlayWindowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 8f));
                applyScale();
                return true;
            }
        });
    }

    public void setAllowOpenDigitalZoom(boolean allowOpenDigitalZoom) {
        this.allowOpenDigitalZoom = allowOpenDigitalZoom;
        if (!allowOpenDigitalZoom) {
            scale = 1f;
            applyScale();
        }
    }

    private void applyScale() {
        View video = getChildAt(0);
        video.setScaleX(scale);
        video.setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowOpenDigitalZoom) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
