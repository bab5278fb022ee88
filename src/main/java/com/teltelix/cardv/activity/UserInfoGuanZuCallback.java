/*
 * Applies the result of a follow or unfollow request to UserInfoActivity. A type of "1" switches
 * the button to its followed look and adds one to a count. Any other type switches the button back
 * and takes one away without going below zero. isSelf decides which count changes: guanzuCount on
 * the user's own profile, fansCount otherwise. Each successful response ends with a toast, while
 * failed responses and errors change nothing.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.GuanZuResponse;
import com.teltelix.cardv4g.R;

import okhttp3.Request;

class UserInfoGuanZuCallback extends ResultCallback {
    final UserInfoActivity activity;

    UserInfoGuanZuCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onRespose(Request request, Object obj) {
        handleResponse(request, (GuanZuResponse) obj);
    }

    public void onError(Request request, Exception exception) {
    }

    public void handleResponse(Request request, GuanZuResponse response) {
        // Holds the message resource for the closing toast; every branch assigns it before use.
        int i;
        if (response.responseIsSuccess()) {
            if (response.getType().equals("1")) {
                i = R.string.guanzu_success;
                this.activity.modifyTextView.setText(this.activity.getResources().getString(R.string.cancle_care_about));
                this.activity.modifyTextView.setTextColor(this.activity.getResources().getColor(R.color.white));
                this.activity.modifyUserBtn.setBackground(this.activity.getResources().getDrawable(R.drawable.confrim_modify_btn));
                this.activity.modifyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(this.activity.getResources().getDrawable(R.mipmap.already_friend), null, null, null);
                if (this.activity.isSelf) {
                    this.activity.guanzuCount = this.activity.guanzuCount + 1;
                    // The count is shown by joining it to an empty string, so 7 becomes the text
                    // "7".
                    this.activity.guanzuNumView.setText("" + this.activity.guanzuCount);
                } else {
                    this.activity.fansCount = this.activity.fansCount + 1;
                    this.activity.fansNumView.setText("" + this.activity.fansCount);
                }
            } else {
                this.activity.modifyTextView.setText(this.activity.getResources().getString(R.string.care_about));
                this.activity.modifyUserBtn.setBackground(this.activity.getResources().getDrawable(R.drawable.edit_info_btn));
                this.activity.modifyTextView.setTextColor(this.activity.getResources().getColor(R.color.delete_btn_color));
                this.activity.modifyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(this.activity.getResources().getDrawable(R.mipmap.friend_append), null, null, null);
                // Decrement, not going below zero
                if (this.activity.isSelf) {
                    // For example, a count of 5 becomes 4, and a count of 0 stays 0.
                    this.activity.guanzuCount = this.activity.guanzuCount-- > 0 ? this.activity.guanzuCount-- : 0;
                    this.activity.guanzuNumView.setText("" + this.activity.guanzuCount);
                    i = R.string.guanzu_cancle;
                } else {
                    this.activity.fansCount = this.activity.fansCount-- > 0 ? this.activity.fansCount-- : 0;
                    this.activity.fansNumView.setText("" + this.activity.fansCount);
                    i = R.string.guanzu_cancle;
                }
            }
            // The toast shows guanzu_success or guanzu_cancle, depending on which branch ran.
            Toast.makeText(this.activity, this.activity.getResources().getString(i), Toast.LENGTH_SHORT).show();
        }
    }
}
