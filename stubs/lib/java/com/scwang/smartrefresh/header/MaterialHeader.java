/*
 * A small stand-in for SmartRefreshLayout's MaterialHeader
 * (com.scwang.smartrefresh.header.MaterialHeader), written from this app's calls:
 * MaterialHeader(Context) passed to setRefreshHeader. It is an indeterminate circular ProgressBar,
 * which SmartRefreshLayout shows at its top while refreshing.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    @Override
    public View getView() {
        return this;
    }
}
