/*
 * Keeps link navigation inside the mall activity's WebView.
 */
package com.teltelix.cardv.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CarDvMallWebViewClient extends WebViewClient {
    final CarDvMallActivity activity;

    CarDvMallWebViewClient(CarDvMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true stops the system from handing the
        // link to an outside browser app.
        view.loadUrl(url);
        return true;
    }
}
