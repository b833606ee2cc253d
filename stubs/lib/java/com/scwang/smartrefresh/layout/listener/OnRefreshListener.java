/*
 * A small stand-in for SmartRefreshLayout's OnRefreshListener
 * (com.scwang.smartrefresh.layout.listener.OnRefreshListener), written from this app's calls
 * (objects and Kotlin lambdas passed to setOnRefreshListener).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
