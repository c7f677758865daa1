/*
 * Stand-in for SmartRefreshLayout 1.0.x: pull-to-refresh is androidx SwipeRefreshLayout's, and
 * onRefresh is called when a pull is released past the trigger distance; a load-more starts when the
 * finger drags up while the content child cannot scroll further down, and lasts until finishLoadmore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final int touchSlop;
    private boolean enableLoadmore = true;
    private boolean loading;
    private float downY;
    private OnLoadmoreListener onLoadmoreListener;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;
    private final Runnable endRefresh = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };
    private final Runnable endLoadmore = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only the header's colours are used, and no header view is shown, unlike SmartRefreshLayout,
     * which adds the header to the layout.
     */
    public void setRefreshHeader(MaterialHeader header) {
        if (header.getPrimaryColors() != null) {
            setColorSchemeColors(header.getPrimaryColors());
        }
    }

    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && enableLoadmore && !loading && !isRefreshing()
                && onLoadmoreListener != null && downY - ev.getY() > touchSlop
                && !getChildAt(getChildCount() - 1).canScrollVertically(1)) {
            // No footer view appears during a load-more here, where SmartRefreshLayout shows its
            // footer.
            loading = true;
            onLoadmoreListener.onLoadmore(this);
        }
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && isRefreshing() && onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        return handled;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        removeCallbacks(endRefresh);
        postDelayed(endRefresh, delayed);
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        removeCallbacks(endLoadmore);
        postDelayed(endLoadmore, delayed);
    }
}
