/*
 * Handles the reply to a delete request. On success it shows a toast, posts a DeleteTopicSuccess
 * event with the deleted mediaId on the default EventBus and finishes the activity. Errors and
 * failed replies leave the screen open.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.entity.DeleteTopicSuccess;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

class DeleteTopicResultCallback extends ResultCallback {
  final DeleteTopicClickListener3 clickListener;

  DeleteTopicResultCallback(DeleteTopicClickListener3 cb) {
    clickListener = cb;
  }

  @Override
  public void onError(okhttp3.Request arg0, Exception arg1) {

  }

  @Override
  public void onRespose(okhttp3.Request request, Object result) {
    BaseResponse response = (BaseResponse) result;
    handleDeleteResponse(request, response);
  }

  public void handleDeleteResponse(okhttp3.Request request, BaseResponse response) {
    if (response.responseIsSuccess()) {
      Toast.makeText(clickListener.activity, clickListener.activity.getResources().getString
              (R.string.delete_sucess),
          Toast
              .LENGTH_SHORT).show();
      // The event is posted before finish(), with the id read from the activity, so other EventBus
      // subscribers learn which item was removed.
      org.greenrobot.eventbus.EventBus.getDefault().post(new DeleteTopicSuccess(clickListener.activity.mediaId));
      clickListener.activity.finish();
    }
  }
}
