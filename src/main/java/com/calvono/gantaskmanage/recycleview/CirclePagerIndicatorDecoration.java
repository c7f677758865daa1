/*
 * Draws one dot per adapter item under a RecyclerView and highlights the first item that the
 * LinearLayoutManager shows. getItemOffsets reserves indicatorHeight below each item, and
 * onDrawOver paints the dots centred in that strip on top of the items.
 */
package com.calvono.gantaskmanage.recycleview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    private final int colorActive = 0xFFFFFFFF;
    private final int colorInactive = 0x66FFFFFF;
    private final int indicatorHeight = (int) (DP * 16);
    private final float indicatorRadius = DP * 4;
    private final float indicatorItemPadding = DP * 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Returning early on zero items also keeps itemCount - 1 from going negative in the width
        // sum.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // With density 2 and three items, radius is 8 and padding 24, so the total is 48 + 48 = 96
        // px; on a 1080 px wide view startX is 492 + 8 = 500, which puts the centres at 500, 540
        // and 580.
        float totalLength = indicatorRadius * 2 * itemCount + indicatorItemPadding * (itemCount - 1);
        float startX = (parent.getWidth() - totalLength) / 2f + indicatorRadius;
        float y = parent.getHeight() - indicatorHeight / 2f;

        int activePosition = RecyclerView.NO_POSITION;
        // Other layout managers leave activePosition at NO_POSITION, so every dot is drawn
        // inactive.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            activePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (activePosition == RecyclerView.NO_POSITION) {
                // When no item is fully visible, a partly visible one is highlighted instead.
                activePosition = layoutManager.findFirstVisibleItemPosition();
            }
        }
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == activePosition ? colorActive : colorInactive);
            c.drawCircle(startX + i * (indicatorRadius * 2 + indicatorItemPadding), y, indicatorRadius, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}
