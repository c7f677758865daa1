/*
 * Stand-in for XPopup 2.x's ConfirmPopupView: a centred box with title, content and cancel/confirm
 * buttons; each button closes the popup and tells its listener, if one was given.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final String title;
    private final String content;
    private final String cancelText;
    private final String confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel;

    public ConfirmPopupView(Context context, String title, String content, String cancelText, String confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean hideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        // Fixed 0 here, because createContentView builds the box in code; XPopup inflates its own
        // confirm layout instead.
        return 0;
    }

    @Override
    protected View createContentView() {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        int textColor = popupInfo.isDarkTheme ? Color.WHITE : 0xFF333333;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(padding, padding, padding, padding);
        box.setBackgroundColor(popupInfo.isDarkTheme ? 0xFF333333 : Color.WHITE);
        box.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5,
                LayoutParams.WRAP_CONTENT));

        // The title view is kept even when the title is empty, where XPopup hides it.
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);

        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setTextColor(textColor);
        contentView.setPadding(0, padding, 0, padding);
        box.addView(contentView);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        // An empty or null text leaves the button blank here; XPopup keeps its default label in
        // that case.
        cancel.setText(cancelText);
        cancel.setVisibility(hideCancel ? GONE : VISIBLE);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs, while XPopup calls the listener
                // first.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        buttons.addView(cancel);
        Button confirm = new Button(getContext());
        confirm.setText(confirmText);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        buttons.addView(confirm);
        box.addView(buttons);
        return box;
    }
}
