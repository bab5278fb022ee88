/*
 * Handles the server reply to a collect request. On success it picks an icon and message from the
 * reply's type, records favoriteState on NewPlayMediaDetailActivity and updates favoriteBtn;
 * errors and failed replies change nothing.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CheckCollectResponse;
import com.teltelix.cardv4g.R;

class CollectResultCallback extends ResultCallback {
  final NewPlayMediaDetailActivity activity;

  CollectResultCallback(NewPlayMediaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(okhttp3.Request request, Exception e) {

  }

  @Override
  public void onRespose(okhttp3.Request request, Object arg1) {
    // The HTTP layer hands over the parsed body as Object, so this cast relies on the request
    // having been made for a CheckCollectResponse.
    CheckCollectResponse result = (CheckCollectResponse) arg1;
    handleCollectResponse(request, result);
  }

  public void handleCollectResponse(okhttp3.Request request, CheckCollectResponse result) {
    if (result.responseIsSuccess()) {
      int imageRes = R.mipmap.collect;
      int strRes;
      // Type "0" keeps R.mipmap.collect and stores favoriteState "0"; every other type shows
      // R.mipmap.collection_xhdpi and stores "1".
      if (result.getType().equals("0")) {
        strRes = R.string.quxiao_shoucang;
        activity.favoriteState = "0";
      } else {
        strRes = R.string.shoucang_success;
        imageRes = R.mipmap.collection_xhdpi;
        activity.favoriteState = "1";
      }
      activity.favoriteBtn.setImageResource(imageRes);
      Toast.makeText(activity, activity.getString(strRes), Toast.LENGTH_SHORT).show();
    }
  }
}
