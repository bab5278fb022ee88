/*
 * Applies a like or unlike reply to the praise view. On success it updates the activity's shared
 * likeCount, swaps the top drawable and the label, and shows a toast. Errors are ignored, so the
 * count only moves after a successful reply.
 */
package com.teltelix.cardv.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.LikeResponse;
import com.teltelix.cardv4g.R;

class LikeCallback extends ResultCallback {
    final ExoMediaDetailActivity.HeadClickListener owner;

    LikeCallback(ExoMediaDetailActivity.HeadClickListener owner) {
        this.owner= owner;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {
        handleLikeResponse(call, (LikeResponse)response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleLikeResponse(okhttp3.Request call, LikeResponse likeResponse) {
        if (likeResponse.responseIsSuccess()) {
            int likeRedId = 0;
            int likeStrId = 0;
            // Type "1" is a new like and increments the count. Any other type is treated as an
            // unlike.
            if (likeResponse.getType().equals("1")) {
                likeRedId = R.mipmap.good_xhdpi;
                ++owner.activity.likeCount;
                likeStrId = R.string.zan_success;
            } else {
                // Decrements but clamps at zero, so a count of 0 stays 0 instead of becoming -1.
                owner.activity.likeCount = owner.activity.likeCount > 0 ? owner.activity.likeCount - 1 : 0;
                likeRedId = R.mipmap.media_praise_btn;
                likeStrId = R.string.zan_quxiao;
            }
            Drawable drawable= owner.activity.getResources().getDrawable(likeRedId);
            // setCompoundDrawables uses the drawable's existing bounds, so without this step the
            // icon would draw at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            owner.activity.praiseView.setCompoundDrawables(null, drawable, null, null);
            // The label is the like_num string, a space, then the count. For example, a likeCount
            // of 5 ends the text with " 5".
            owner.activity.praiseView.setText(owner.activity.getResources().getString(R.string.like_num)+" "+owner.activity.likeCount);
            Toast.makeText(owner.activity, owner.activity.getResources().getString(likeStrId), Toast.LENGTH_SHORT).show();
        }
    }

}
