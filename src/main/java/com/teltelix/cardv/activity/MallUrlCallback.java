/*
 * Takes the URL from a MallResponse, stores it as MediaDetailActivity.mediaUrl and loads it into
 * the activity's WebView. Request errors are ignored, which leaves the current page in place.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MallResponse;

class MallUrlCallback extends ResultCallback {
    final MediaDetailActivity activity;
    MallUrlCallback(MediaDetailActivity mediaDetailActivity) {
        activity = mediaDetailActivity;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object result) {
        MallResponse mallResponse=(MallResponse) result;
        handleMallResponse(call, mallResponse);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleMallResponse(okhttp3.Request call, MallResponse response) {
        // The URL is stored first so that mediaUrl matches the page being loaded.
        activity.mediaUrl = response.getUrl();
        activity.mWebView.loadUrl(activity.mediaUrl);
    }
}
