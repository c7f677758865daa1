package com.calvono.gantaskmanage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Hint text over the video window that hides itself three seconds after it is shown.
 */
public class AutoHideView extends AppCompatTextView {
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public AutoHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        removeCallbacks(hideRunnable);
        if (visibility == VISIBLE) {
            postDelayed(hideRunnable, 3000);
        }
    }
}
