/*
 * A small stand-in for SmartRefreshLayout's RefreshLayout interface
 * (com.scwang.smartrefresh.layout.api.RefreshLayout), written from this app's calls. The setters
 * return the layout so calls can be chained.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Starts a refresh as if pulled: calls the refresh listener. False if none could start. */
    boolean autoRefresh();

    boolean isRefreshing();

    boolean isLoading();
}
