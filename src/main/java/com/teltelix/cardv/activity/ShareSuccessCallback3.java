/*
 * Handles the server's acknowledgement of a recorded share. On success it increments the
 * activity's shareCount and rewrites shareView as the share string, a space and the new count.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

class ShareSuccessCallback3 extends ResultCallback {
  final ShareResultListener2 shareListener;

  ShareSuccessCallback3(ShareResultListener2 listener) {
    shareListener = listener;
  }

  @Override
  public void onError(okhttp3.Request arg0, Exception arg1) {

  }

  @Override
  public void onRespose(okhttp3.Request arg0, Object arg1) {
    BaseResponse response = (BaseResponse) arg1;
    handleShareResponse(arg0, response);
  }

  public void handleShareResponse(okhttp3.Request request, BaseResponse response) {
    if (response.responseIsSuccess()) {
      // The counter rises once per acknowledged share; errors and failed replies leave it and the
      // label unchanged.
      shareListener.owner.activity.shareCount++;

      shareListener.owner.activity.shareView.setText(shareListener.owner.activity.getResources()
          .getString(R.string.share) + " " + shareListener.owner.activity.shareCount);

    }
  }
}
