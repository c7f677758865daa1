/*
 * Configures a SmartRefreshLayout from layout attributes. It turns pull-to-refresh and load-more
 * on or off, ends either state when a bound flag turns true, and sends the refresh and load-more
 * gestures to no-argument BindingCommands.
 */
package com.calvono.gantaskmanage.bindingAdapter.smartrefresh;

import androidx.databinding.BindingAdapter;

import com.calvono.gantaskmanage.bindingAdapter.BindingCommand;
import com.calvono.gantaskmanage.util.Utils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ViewAdapter {
    @BindingAdapter(value = {"enableRefresh"}, requireAll = false)
    public static void setEnableRefresh(SmartRefreshLayout smartRefreshLayout, boolean enableRefresh) {
        //下拉刷新样式
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(Utils.getContext()).setShowBezierWave(true));
        smartRefreshLayout.setEnableRefresh(enableRefresh);
    }

    @BindingAdapter(value = {"enableLoadMore"}, requireAll = false)
    public static void setEnableLoadMore(SmartRefreshLayout smartRefreshLayout, boolean enableLoadMore) {
        smartRefreshLayout.setEnableLoadmore(enableLoadMore);
    }

    @BindingAdapter(value = {"finishRefresh"}, requireAll = false)
    public static void finishRefresh(SmartRefreshLayout smartRefreshLayout, boolean finishRefresh) {
        // false is ignored, so a refresh ends here only when the bound value becomes true.
        if (finishRefresh)
            smartRefreshLayout.finishRefresh();
    }

    @BindingAdapter(value = {"finishLoadMore"}, requireAll = false)
    public static void finishLoadMore(SmartRefreshLayout smartRefreshLayout, boolean finishLoadMore) {
        // Same rule as finishRefresh: only true ends loading.
        if (finishLoadMore)
            smartRefreshLayout.finishLoadmore();
    }

    @BindingAdapter(value = {"onRefreshCommand"}, requireAll = false)
    public static void onRefreshCommand(SmartRefreshLayout smartRefreshLayout, final BindingCommand onRefreshCommand) {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only an action-based command runs, because execute() ignores a consumer; the
                // command must be non-null.
                onRefreshCommand.execute();
                // Right after the command, the delayed finishRefresh overload is called with
                // 10000, so the refresh state ends even if finishRefresh is never bound to true.
                refreshLayout.finishRefresh(10000);
            }
        });
    }

    @BindingAdapter(value = {"onLoadMoreCommand"}, requireAll = false)
    public static void onLoadMoreCommand(SmartRefreshLayout smartRefreshLayout, final BindingCommand onLoadMoreCommand) {
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                onLoadMoreCommand.execute();
                // Mirrors onRefresh: load-more is ended through the delayed overload with 10000.
                refreshLayout.finishLoadmore(10000);
            }
        });
    }
}
