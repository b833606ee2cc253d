/*
 * A small stand-in for SmartRefreshLayout's RefreshHeader interface
 * (com.scwang.smartrefresh.layout.api.RefreshHeader), written from this app's calls (a
 * MaterialHeader is passed to setRefreshHeader, once cast to RefreshHeader). getView() is the view
 * the layout shows while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
