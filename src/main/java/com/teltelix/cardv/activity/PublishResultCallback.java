/*
 * Handles the server's reply to a video publish request from PublishVideoActivity. onRespose casts
 * the reply to PublishResponse and passes it to handleResponse. On success, the activity clears
 * its temp files, posts CloseActivity and PublishSuccess events on the default EventBus, shows a
 * toast and finishes. A refused publish or a transport error only shows a message.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.entity.CloseActivity;
import com.teltelix.cardv.entity.PublishSuccess;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.PublishResponse;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv.utils.ToastUtil;
import com.teltelix.cardv4g.R;

class PublishResultCallback extends ResultCallback {
    final PublishVideoActivity activity;

    PublishResultCallback(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object obj) {
        handleResponse(call, (PublishResponse)obj);
    }

    @Override
    public void onError(okhttp3.Request call, Exception exception) {
        LogUtils.i((new StringBuilder()).append("====error").append(exception.getMessage()).append("============").toString());
        // The activity is not finished on error, so the publish screen stays open with the raw
        // exception message shown.
        ToastUtil.show(activity.activityContext, exception.getMessage());
    }

    public void handleResponse(okhttp3.Request call, PublishResponse publishresponse) {
        if (publishresponse.responseIsSuccess()) {
            // The success path runs in a set order: set the flag, clean up, close other screens,
            // show the toast, send the notice, and finish this screen last.
            activity.resumeRequested = true;
            activity.deleteTempFiles();
            org.greenrobot.eventbus.EventBus.getDefault().post(new CloseActivity());
            Toast.makeText(activity, activity.getResources().getString(R.string.publish_success), Toast.LENGTH_SHORT).show();
            PublishSuccess publishSuccess = new PublishSuccess();
            // mediaType is always 0 for a publish from this screen, and mid copies the id returned
            // in the response.
            publishSuccess.mediaType = 0;
            publishSuccess.mid = publishresponse.mid;
            org.greenrobot.eventbus.EventBus.getDefault().post(publishSuccess);
            activity.finish();
            return;
        } else {
            // A refused publish shows the server's own message and leaves the form open.
            Toast.makeText(activity, publishresponse.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
