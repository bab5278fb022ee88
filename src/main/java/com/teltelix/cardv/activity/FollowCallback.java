/*
 * Applies a follow or unfollow reply to the detail screen's more-info button. On success it sets
 * an icon and shows a toast, both chosen by the reply type. Failures and errors change nothing.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.GuanZuResponse;
import com.teltelix.cardv4g.R;

class FollowCallback extends ResultCallback {
    final ExoMediaDetailActivity.HeadClickListener owner;

    FollowCallback(ExoMediaDetailActivity.HeadClickListener owner) {
        this.owner= owner;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {
        handleFollowResponse(call, (GuanZuResponse)response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleFollowResponse(okhttp3.Request call, GuanZuResponse likeResponse) {
        if (likeResponse.responseIsSuccess()) {
            int gzStrId = 0;
            int gzRedId= R.mipmap.media_attention;
            // The icon is reset to the attention icon first and set again below, so the non-follow
            // branch leaves it on that same icon.
            owner.activity.moreInfoBtn.setImageResource(R.mipmap.media_attention);
            // Type "1" means followed, so it gets the follow icon and the success text. Any other
            // value keeps the attention icon and shows the cancel text.
            if (likeResponse.getType().equals("1")) {
                gzStrId = R.string.guanzu_success;
                gzRedId= R.mipmap.follow_xhdpi;
            } else {
                gzStrId = R.string.guanzu_cancle;
            }
            owner.activity.moreInfoBtn.setImageResource(gzRedId);
            Toast.makeText(owner.activity, owner.activity.getResources().getString(gzStrId), Toast.LENGTH_SHORT).show();
        }
    }

}
