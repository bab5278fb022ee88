/*
 * Click handler that POSTs a DeleteTopicRequest for the activity's current mediaId. The reply goes
 * to DeleteTopicResultCallback, which reaches the activity through this listener.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.DeleteTopicRequest;

class DeleteTopicClickListener3 implements View.OnClickListener {
  final NewPlayMediaDetailActivity activity;

  DeleteTopicClickListener3(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void onClick(View v) {
    DeleteTopicRequest request = new DeleteTopicRequest(activity.mediaId);
    CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new
        DeleteTopicResultCallback(this));
  }
}
