/*
 * On a successful share-record reply, raises shareCount on the activity, reached through
 * ShareActionListener and its ClickActionListener parent. It then rewrites shareView. Errors and
 * failed replies leave the count as it was.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

class ShareSuccessCallback2 extends ResultCallback {
    final ShareActionListener parent;

    ShareSuccessCallback2(ShareActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {

        handleShare(call, (BaseResponse) response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleShare(okhttp3.Request call, BaseResponse response) {
        if (response.responseIsSuccess()) {
            // The count only rises after the server confirms; for example, 4 becomes 5, and the
            // label shows the share text, a space and 5.
            parent.parent.activity.shareCount++;
            parent.parent.activity.shareView.setText(parent.parent.activity.getResources().getString(R.string.share) + " " + parent.parent.activity.shareCount);
        }
    }
}
