/*
 * Applies the server reply to a collect (favorite) toggle on the media detail screen. On success
 * it picks the favorite button icon and a toast message from the reply's type. Errors and
 * unsuccessful replies change nothing on screen.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CheckCollectResponse;
import com.teltelix.cardv4g.R;

class CollectCheckCallback extends ResultCallback {
    final ExoMediaDetailActivity.HeadClickListener owner;

    CollectCheckCallback(ExoMediaDetailActivity.HeadClickListener owner) {
        this.owner= owner;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {
        // The untyped response must be a CheckCollectResponse, or this cast throws
        // ClassCastException.
        handleCollectResponse(call, (CheckCollectResponse)response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleCollectResponse(okhttp3.Request call, CheckCollectResponse likeResponse) {
        if (likeResponse.responseIsSuccess()) {
            int sc_redId= R.mipmap.collect;
            int sc_strId= 0;
            // Type "0" keeps the plain collect icon and shows the cancel message. Any other type
            // switches to the filled collection icon and shows the success message.
            if (likeResponse.getType().equals("0")) {
                sc_strId = R.string.quxiao_shoucang;
            } else {
                sc_strId = R.string.shoucang_success;
                sc_redId= R.mipmap.collection_xhdpi;
            }
            owner.activity.favoriteBtn.setImageResource(sc_redId);
            Toast.makeText(owner.activity, owner.activity.getString(sc_strId), Toast.LENGTH_SHORT).show();
        }
    }

}
