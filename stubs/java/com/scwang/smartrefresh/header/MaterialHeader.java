/*
 * Stand-in for SmartRefreshLayout 1.0.x's MaterialHeader: holds the spinner colours that
 * SmartRefreshLayout.setRefreshHeader gives to its SwipeRefreshLayout spinner (which draws no bezier wave).
 */
package com.scwang.smartrefresh.header;

import android.content.Context;

public class MaterialHeader {
    int[] primaryColors;

    public MaterialHeader(Context context) {
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }

    public void setPrimaryColors(int... colors) {
        primaryColors = colors;
    }

    public int[] getPrimaryColors() {
        return primaryColors;
    }
}
