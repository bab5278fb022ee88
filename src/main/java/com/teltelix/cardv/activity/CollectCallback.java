/*
 * Handles the server reply to a favourite toggle on the media detail screen: on success it updates
 * the activity's favoriteState and the favourite button icon, then shows a toast. Errors and
 * unsuccessful replies are ignored.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CheckCollectResponse;
import com.teltelix.cardv4g.R;

class CollectCallback extends ResultCallback {
    final ExoMediaDetailActivity activity;

    CollectCallback(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {
        handleResponse(call, (CheckCollectResponse) response);
    }

    public void handleResponse(okhttp3.Request call, CheckCollectResponse response) {
        int message;
        if (response.responseIsSuccess()) {
            int resId = R.mipmap.collect;
            // Type "0" means not collected: state "0", the plain collect icon and the
            // quxiao_shoucang message. Any other type sets state "1" with the collection_xhdpi
            // icon and the shoucang_success message.
            if (response.getType().equals("0")) {
                resId = R.mipmap.collect;
                message = R.string.quxiao_shoucang;
                activity.favoriteState = "0";
            } else {
                resId = R.mipmap.collection_xhdpi;
                message = R.string.shoucang_success;
                activity.favoriteState = "1";
            }
            activity.favoriteBtn.setImageResource(resId);
            Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show();
        }
    }
}
