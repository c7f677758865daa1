/* Stand-in for XPopup 2.x's DrawerPopupView: a BasePopupView whose layout fills the left edge top to bottom. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.START;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
