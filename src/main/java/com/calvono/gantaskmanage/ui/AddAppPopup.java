/*
 * Bottom popup that only supplies the popup_add_app layout and adds no behaviour of its own.
 */
package com.calvono.gantaskmanage.ui;

import android.content.Context;

import com.calvono.gantaskmanage.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 描述：添加应用
 */
public class AddAppPopup extends BottomPopupView {

    public AddAppPopup(Context context) {
        super(context);
    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_add_app;
    }
}
