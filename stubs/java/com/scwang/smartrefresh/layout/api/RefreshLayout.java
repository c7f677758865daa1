/* Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout: ends a refresh or a load-more, now or after a delay in ms. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishRefresh(int delayed);

    void finishLoadmore();

    void finishLoadmore(int delayed);
}
