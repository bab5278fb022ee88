/*
 * Applies a like toggle reply for NewMediaDetailActivity.ClickActionListener to the activity. It
 * adjusts likeCount, swaps praiseView's top drawable, rewrites its label and toasts. Type "1"
 * counts as a like and any other type as an unlike. Errors and unsuccessful replies leave count
 * and view unchanged.
 */
package com.teltelix.cardv.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.LikeResponse;
import com.teltelix.cardv4g.R;

class LikeResultCallback extends ResultCallback {
    final NewMediaDetailActivity.ClickActionListener parent;

    LikeResultCallback(NewMediaDetailActivity.ClickActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {

        handleLike(call, (LikeResponse) response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleLike(okhttp3.Request call, LikeResponse response) {
        if (response.responseIsSuccess()) {
            int res;
            int s = R.string.zan_quxiao;
            if (response.getType().equals("1")) {
                res = R.mipmap.good_xhdpi;
                parent.activity.likeCount++;
                s = R.string.zan_success;
            } else {
                res = R.mipmap.media_praise_btn;
                s = R.string.zan_quxiao;
                parent.activity.likeCount--;
                // Decrementing then clamping keeps likeCount from going negative: 0 becomes -1 and
                // is set back to 0, while 5 simply becomes 4.
                parent.activity.likeCount = parent.activity.likeCount >= 0 ? parent.activity.likeCount : 0;
            }

            Drawable drawable = parent.activity.getResources().getDrawable(res);
            // setCompoundDrawables draws nothing unless bounds are already set, so the drawable is
            // sized to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            parent.activity.praiseView.setCompoundDrawables(null, drawable, null, null);
            // Label is the like_num text, a space and the count, for example the label followed by
            // " 5".
            parent.activity.praiseView.setText(parent.activity.getResources().getString(R.string.like_num) + " " + parent.activity.likeCount);
            Toast.makeText(parent.activity, parent.activity.getResources().getString(s), Toast.LENGTH_SHORT).show();
        }
    }
}
