/*
 * Stand-in for XPopup 2.x's BasePopupView: show() puts the popup, with the layout of
 * getImplLayoutId(), in a full-screen translucent Dialog over an optional shadow. onCreate() runs
 * once, after the layout is added. A tap outside the layout (if allowed), Back or dismiss() closes it.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public Dialog dialog;
    View contentView;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    protected abstract int getImplLayoutId();

    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    abstract void placeContent(FrameLayout.LayoutParams params);

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        if (contentView == null) {
            contentView = createContentView();
            contentView.setClickable(true);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            placeContent(params);
            addView(contentView, params);
            onCreate();
        }
        // The popup appears and disappears at once, with no animation, where XPopup animates the
        // shadow and the content.
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ((ViewGroup) getParent()).removeView(BasePopupView.this);
                dialog = null;
                if (popupInfo.isDestroyOnDismiss) {
                    removeView(contentView);
                    contentView = null;
                }
            }
        });
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
