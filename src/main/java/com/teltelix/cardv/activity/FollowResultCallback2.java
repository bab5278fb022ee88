/*
 * Handles the reply to a follow toggle made through HeaderClickListener. On success, type "1" puts
 * R.mipmap.follow_xhdpi on moreInfoBtn with R.string.guanzu_success; any other type puts
 * R.mipmap.media_attention with R.string.guanzu_cancle. Errors and failed replies change nothing.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.GuanZuResponse;
import com.teltelix.cardv4g.R;

class FollowResultCallback2 extends ResultCallback {
  final NewPlayMediaDetailActivity.HeaderClickListener owner;

  FollowResultCallback2(NewPlayMediaDetailActivity.HeaderClickListener controller) {
    owner = controller;
  }

  @Override
  public void onError(okhttp3.Request arg0, Exception arg1) {

  }

  @Override
  public void onRespose(okhttp3.Request request, Object arg1) {
    GuanZuResponse response = (GuanZuResponse) arg1;
    handleFollowResponse(request, response);
  }

  public void handleFollowResponse(okhttp3.Request request, GuanZuResponse response) {
    if (response.responseIsSuccess()) {
      int resId = R.mipmap.media_attention;
      int desId;
      owner.activity.moreInfoBtn.setImageResource(R.mipmap.media_attention);
      // getType() is compared as a string, so only "1" counts as followed and every other value,
      // such as "0", takes the other branch.
      if (response.getType().equals("1")) {
        desId = R.string.guanzu_success;
        resId = R.mipmap.follow_xhdpi;
      } else {
        desId = R.string.guanzu_cancle;
      }
      owner.activity.moreInfoBtn.setImageResource(resId);
      Toast.makeText(owner.activity, owner.activity.getResources().getString(desId),
          Toast.LENGTH_SHORT).show();
    }
  }
}
