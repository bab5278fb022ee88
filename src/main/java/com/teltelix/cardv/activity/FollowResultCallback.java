/*
 * Handles the follow toggle reply for NewMediaDetailActivity.ClickActionListener. On success it
 * sets moreInfoButton's icon and toasts. Type "1" gives follow_xhdpi with guanzu_success, and any
 * other type gives media_attention with guanzu_cancle. Errors and unsuccessful replies are
 * ignored.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.GuanZuResponse;
import com.teltelix.cardv4g.R;

class FollowResultCallback extends ResultCallback {
    final NewMediaDetailActivity.ClickActionListener parent;

    FollowResultCallback(NewMediaDetailActivity.ClickActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {

        handleFollow(call, (GuanZuResponse) response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleFollow(okhttp3.Request call, GuanZuResponse response) {
        if (response.responseIsSuccess()) {
            int res = R.mipmap.media_attention;
            int s = R.string.guanzu_cancle;
            // The icon is first reset to media_attention, and the chosen icon set below replaces
            // it, so only that final call is what the user sees.
            parent.activity.moreInfoButton.setImageResource(R.mipmap.media_attention);
            if (response.getType().equals("1")) {
                res = R.mipmap.follow_xhdpi;
                s = R.string.guanzu_success;
            } else {
                res = R.mipmap.media_attention;
                s = R.string.guanzu_cancle;
            }
            parent.activity.moreInfoButton.setImageResource(res);
            Toast.makeText(parent.activity, parent.activity.getResources().getString(s), Toast.LENGTH_SHORT).show();
        }
    }
}
