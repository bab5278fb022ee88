/*
 * Handles the reply to a like toggle made through HeaderClickListener. On success it adjusts the
 * activity's likeCount, swaps praiseView's top drawable, rewrites its label and toasts the result.
 * Errors and failed replies leave the count and the view unchanged.
 */
package com.teltelix.cardv.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.LikeResponse;
import com.teltelix.cardv4g.R;

class LikeResultCallback2 extends ResultCallback {

  final NewPlayMediaDetailActivity.HeaderClickListener owner;

  LikeResultCallback2(NewPlayMediaDetailActivity.HeaderClickListener controller) {
    owner = controller;
  }

  @Override
  public void onError(okhttp3.Request arg0, Exception arg1) {

  }

  @Override
  public void onRespose(okhttp3.Request request, Object arg1) {
    LikeResponse response = (LikeResponse) arg1;
    handleLikeResponse(request, response);
  }

  public void handleLikeResponse(okhttp3.Request request, LikeResponse response) {
    if (response.responseIsSuccess()) {
      int imageRes;
      int strRes;
      if (response.getType().equals("1")) {
        imageRes = R.mipmap.good_xhdpi;
        owner.activity.likeCount++;
        strRes = R.string.zan_success;
      } else {
        // Unliking decrements but clamps at zero, so a count of 3 becomes 2 while 0 stays 0.
        owner.activity.likeCount = owner.activity.likeCount > 0 ? owner.activity.likeCount - 1 : 0;
        imageRes = R.mipmap.media_praise_btn;
        strRes = R.string.zan_quxiao;
      }
      Drawable drawable = owner.activity.getResources().getDrawable(imageRes);
      // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
      // minimum width and height.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      owner.activity.praiseView.setCompoundDrawables(null, drawable, null, null);
      // The label is the like_num string, a space and the new count, so liking at count 3 shows
      // that string followed by " 4".
      owner.activity.praiseView.setText(owner.activity.getResources().getString(R.string
          .like_num) + " " + owner.activity.likeCount);
      Toast.makeText(owner.activity, owner.activity.getResources().getString(strRes), Toast
          .LENGTH_SHORT).show();
    }
  }
}
