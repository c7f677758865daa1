/*
 * Stand-in for XPopup 2.x's AttachPopupView: a BasePopupView whose layout is placed just below the
 * Builder's atView, moved left as far as needed to stay on screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupInfo.atView == null) {
            return;
        }
        int[] anchor = new int[2];
        int[] self = new int[2];
        popupInfo.atView.getLocationOnScreen(anchor);
        getLocationOnScreen(self);
        int x = Math.min(anchor[0] - self[0], getWidth() - contentView.getWidth());
        contentView.setTranslationX(Math.max(0, x));
        contentView.setTranslationY(anchor[1] - self[1] + popupInfo.atView.getHeight());
    }
}
