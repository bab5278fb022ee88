/*
 * Handles the collect toggle reply bound directly to NewMediaDetailActivity. It swaps
 * favoriteBtn's icon, shows a toast and also records the outcome in the activity's favoriteState
 * field. Errors and unsuccessful replies leave both the icon and favoriteState as they were.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CheckCollectResponse;
import com.teltelix.cardv4g.R;

class DetailCollectCallback extends ResultCallback {
    final NewMediaDetailActivity activity;

    DetailCollectCallback(NewMediaDetailActivity activity) {
        this.activity = activity;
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
            // Type "0" gives favoriteState "0", the collect icon and quxiao_shoucang. Any other
            // type gives "1", collection_xhdpi and shoucang_success; for example, a reply with
            // type "1" stores "1".
            if (response.getType().equals("0")) {
                res = R.mipmap.collect;
                s = R.string.quxiao_shoucang;
                activity.favoriteState = "0";
            } else {
                res = R.mipmap.collection_xhdpi;
                s = R.string.shoucang_success;
                activity.favoriteState = "1";
            }

            activity.favoriteBtn.setImageResource(res);
            Toast.makeText(activity, activity.getString(s), Toast.LENGTH_SHORT).show();
        }
    }
}
