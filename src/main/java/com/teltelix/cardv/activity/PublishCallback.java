/*
 * Handles the server reply to a photo publish from PublishPhotoActivity. A successful reply
 * toasts, posts a PublishSuccess with mediaType 1 and the returned mid on EventBus, closes the
 * activity and deletes the compressed files. An unsuccessful reply toasts the server's own
 * message, and a null reply or a request error toasts the publish_failed string.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.entity.PublishSuccess;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.PublishResponse;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

class PublishCallback extends ResultCallback {
    final PublishPhotoActivity activity;

    PublishCallback(PublishPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object response) {
        this.a(request, (PublishResponse)response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception e) {
        // The error text is logged after a fixed prefix before the toast; a null message is
        // appended as "null".
        StringBuilder builder = (new StringBuilder()).append("==========Error");
        String errorMessage = e.getMessage();
        String logText = builder.append(errorMessage).toString();
        LogUtils.i(logText);
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.publish_failed), Toast.LENGTH_SHORT).show();
    }

    public void a(okhttp3.Request request, PublishResponse response) {
        if(response != null) {
            if(response.responseIsSuccess()) {
                String successText = this.activity.getResources().getString(R.string.publish_success);
                Toast.makeText(this.activity, successText, Toast.LENGTH_SHORT).show();
                PublishSuccess success = new PublishSuccess();
                success.mediaType = 1;
                String mid = response.mid;
                success.mid = mid;
                EventBus.getDefault().post(success);
                // finish only schedules the close, so deleteCompressedFiles still runs within this
                // same call.
                this.activity.finish();
                this.activity.deleteCompressedFiles();
            } else {
                String message = response.getMsg();
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            String failedText = this.activity.getResources().getString(R.string.publish_failed);
            Toast.makeText(this.activity, failedText, Toast.LENGTH_SHORT).show();
        }

    }
}
