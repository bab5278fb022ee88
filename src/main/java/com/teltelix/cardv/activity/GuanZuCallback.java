/*
 * Applies the result of the guanzu toggle request to MyInfoActivity: on success the response type
 * picks one of two looks for the attention label and the modify button, and a matching toast is
 * shown; unsuccessful responses and errors change nothing.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.GuanZuResponse;
import com.teltelix.cardv4g.R;

class GuanZuCallback extends ResultCallback {
    final MyInfoActivity activity;

    GuanZuCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object result) {
        GuanZuResponse response = (GuanZuResponse) result;
        handleGuanZuResponse(request, response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception error) {
    }

    public void handleGuanZuResponse(okhttp3.Request request, GuanZuResponse response) {
        if (response.responseIsSuccess()) {
            int toastId;
            // Type "1" gives the cancle_care_about text in white, the confrim_modify_btn
            // background, the already_friend icon and the guanzu_success toast.
            if (response.getType().equals("1")) {
                toastId = R.string.guanzu_success;
                this.activity.attentionTextView.setText(this.activity.getResources()
                        .getString(R.string.cancle_care_about));
                this.activity.attentionTextView.setTextColor(this.activity.getResources()
                        .getColor(R.color.white));
                this.activity.modifyUserBtn.setBackground(this.activity.getResources()
                        .getDrawable(R.drawable.confrim_modify_btn));
                this.activity.attentionTextView
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                this.activity.getResources().getDrawable(
                                        R.mipmap.already_friend), null, null, null);
            } else {
                // Any other type, not just "0", gives the care_about text in delete_btn_color, the
                // edit_info_btn background, the friend_append icon and the guanzu_cancle toast.
                toastId = R.string.guanzu_cancle;
                this.activity.attentionTextView.setText(this.activity.getResources()
                        .getString(R.string.care_about));
                this.activity.modifyUserBtn.setBackground(this.activity.getResources()
                        .getDrawable(R.drawable.edit_info_btn));
                this.activity.attentionTextView.setTextColor(this.activity.getResources()
                        .getColor(R.color.delete_btn_color));
                this.activity.attentionTextView
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                this.activity.getResources().getDrawable(R.mipmap.friend_append),
                                null, null, null);
            }
            // One toast is shown per successful reply, using the string id set by whichever branch
            // ran.
            Toast.makeText(this.activity, this.activity.getResources().getString(toastId),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
