/*
 * A small stand-in for SmartRefreshLayout's OnLoadMoreListener
 * (com.scwang.smartrefresh.layout.listener.OnLoadMoreListener), written from this app's calls
 * (objects and Kotlin lambdas passed to setOnLoadMoreListener).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
