/*
 * A small stand-in for the Tencent X5 WebView (com.tencent.smtt.sdk.WebView), for the layout view
 * x5Web of EvaluationListActivity, which calls loadUrl(String), getSettings() (loadWithOverviewMode,
 * setSupportZoom, builtInZoomControls, useWideViewPort) and destroy(). The served SDK needs the
 * native X5 core, which cannot run here, so this is the platform android.webkit.WebView, whose
 * members those calls use.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
