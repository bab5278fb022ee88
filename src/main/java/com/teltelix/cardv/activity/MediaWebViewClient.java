/*
 * Tracks finished page URLs for MediaDetailActivity and closes its loading dialog when a page
 * finishes or a load error occurs. On an error the title bar is also made visible.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MediaWebViewClient extends WebViewClient {

    final MediaDetailActivity activity;

    MediaWebViewClient(MediaDetailActivity mediaDetailActivity) {
        activity = mediaDetailActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // pageTitle holds the latest finished URL and pageUrl the one before it. For example,
        // finishing A then B, neither containing the substring, leaves pageUrl at A and pageTitle
        // at B. A URL with the substring updates only pageTitle.
        if (!url.contains("huichewang")) {
            activity.pageUrl = activity.pageTitle;
        }
        activity.pageTitle = url;
        if (activity.cancelableDialog.isShowing()) {
            activity.cancelableDialog.dismiss();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        activity.getTitleBar().setVisibility(View.VISIBLE);
        if (activity.cancelableDialog.isShowing()) {
            activity.cancelableDialog.dismiss();
        }
    }
}
