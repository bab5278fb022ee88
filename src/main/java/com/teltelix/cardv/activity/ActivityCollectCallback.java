/*
 * Handles the server reply to a collect toggle sent from
 * NewMediaDetailActivity.ClickActionListener. A successful reply sets favoriteBtn's icon and shows
 * a toast. The cast in onRespose expects the reply to be parsed as a CheckCollectResponse. Failed
 * replies and transport errors change nothing on screen, and unlike DetailCollectCallback this
 * handler does not write favoriteState.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CheckCollectResponse;
import com.teltelix.cardv4g.R;

class ActivityCollectCallback extends ResultCallback {
    final NewMediaDetailActivity.ClickActionListener parent;

    ActivityCollectCallback(NewMediaDetailActivity.ClickActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {

        handleCollect(call, (CheckCollectResponse) response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleCollect(okhttp3.Request call, CheckCollectResponse response) {
        if (response.responseIsSuccess()) {
            int res = R.mipmap.collect;
            int s = R.string.quxiao_shoucang;
            // A type of "0" keeps R.mipmap.collect with R.string.quxiao_shoucang. Any other value,
            // such as "1", picks collection_xhdpi with R.string.shoucang_success.
            if (response.getType().equals("0")) {
                res = R.mipmap.collect;
                s = R.string.quxiao_shoucang;
            } else {
                res = R.mipmap.collection_xhdpi;
                s = R.string.shoucang_success;
            }

            parent.activity.favoriteBtn.setImageResource(res);
            Toast.makeText(parent.activity, parent.activity.getString(s), Toast.LENGTH_SHORT).show();
        }
    }
}
