/*
 * Handles the server reply to a share report. On success it increments the detail activity's
 * shareCount and rewrites the share label; errors and failures leave both unchanged.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

class ShareSuccessCallback extends ResultCallback {
    final ShareResultListener parent;

    ShareSuccessCallback(ShareResultListener parent) {
        this.parent= parent;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {
        handleResponse(call, (BaseResponse)response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleResponse(okhttp3.Request call, BaseResponse likeResponse) {
        if (likeResponse.responseIsSuccess()) {
            ++parent.owner.activity.shareCount;
            // The label is the share string, a space, then the count. For example, a shareCount of
            // 3 ends the text with " 3".
            parent.owner.activity.shareView.setText(parent.owner.activity.getResources().getString(R.string.share)+" "+parent.owner.activity.shareCount);
        }
    }

}
