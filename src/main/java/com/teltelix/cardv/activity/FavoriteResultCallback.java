/*
 * Handles the reply to a favorite toggle made through the activity's HeaderClickListener. On
 * success it sets favoriteBtn to R.mipmap.collect for type "0" or R.mipmap.collection_xhdpi
 * otherwise, and toasts the matching string. Unlike CollectResultCallback it never writes
 * favoriteState; errors are ignored.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CheckCollectResponse;
import com.teltelix.cardv4g.R;

class FavoriteResultCallback extends ResultCallback {
  /**
   * Holds the header listener so the activity is reached as owner.activity.
   */
  final NewPlayMediaDetailActivity.HeaderClickListener owner;

  FavoriteResultCallback(NewPlayMediaDetailActivity.HeaderClickListener controller) {
    owner = controller;
  }

  @Override
  public void onError(okhttp3.Request arg0, Exception arg1) {

  }

  @Override
  public void onRespose(okhttp3.Request arg0, Object arg1) {
    CheckCollectResponse result = (CheckCollectResponse) arg1;
    handleFavoriteResponse(arg0, result);
  }

  public void handleFavoriteResponse(okhttp3.Request request, CheckCollectResponse result) {
    if (result.responseIsSuccess()) {
      int imageRes = R.mipmap.collect;
      int strRes;
      if (result.getType().equals("0")) {
        strRes = R.string.quxiao_shoucang;
      } else {
        strRes = R.string.shoucang_success;
        imageRes = R.mipmap.collection_xhdpi;
      }
      owner.activity.favoriteBtn.setImageResource(imageRes);
      Toast.makeText(owner.activity, owner.activity.getString(strRes), Toast.LENGTH_SHORT).show();
    }
  }
}
