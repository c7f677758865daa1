/*
 * Stand-in for XPopup 2.x's BottomListPopupView: a bottom sheet with an optional title and one row
 * per text; the checked row is highlighted. A tap on a row reports it and closes the popup.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private final String title;
    private final String[] data;
    private final int[] iconIds;
    private final int checkedPosition;
    private final OnSelectListener selectListener;

    public BottomListPopupView(Context context, String title, String[] data, int[] iconIds, int checkedPosition,
                               OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        this.checkedPosition = checkedPosition;
        this.selectListener = selectListener;
    }

    @Override
    protected int getImplLayoutId() {
        // Fixed 0 here, because createContentView builds the rows in code; XPopup inflates its own
        // list layout instead.
        return 0;
    }

    @Override
    protected View createContentView() {
        int textColor = popupInfo.isDarkTheme ? Color.WHITE : 0xFF333333;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(popupInfo.isDarkTheme ? 0xFF333333 : Color.WHITE);
        list.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(title)) {
            list.addView(row(title, 0xFF999999));
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = row(data[i], i == checkedPosition ? 0xFF1E88E5 : textColor);
            if (i == checkedPosition) {
                item.setTypeface(Typeface.DEFAULT_BOLD);
                item.setSelected(true);
            }
            if (iconIds != null) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check on the listener, where XPopup skips a null one. The
                    // popup closes right away, with no short delay and no update of the checked
                    // row.
                    selectListener.onSelect(position, data[position]);
                    dismiss();
                }
            });
            list.addView(item);
        }
        return list;
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
