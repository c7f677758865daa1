package com.calvono.gantaskmanage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Hint text over the video window; MapFragment only looks it up.
 */
public class AutoHideView extends AppCompatTextView {

    public AutoHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
