/*
 * Handler for RecPhotoViewActivity that receives the outcome of a photo save. On the thread it was
 * created on, it shows a success toast when the "storePicSuccess" flag is true. A false or missing
 * flag shows nothing.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class RecPhotoViewMessageHandler extends Handler {
    final RecPhotoViewActivity activity;

    RecPhotoViewMessageHandler(RecPhotoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        if (data.getBoolean("storePicSuccess")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.store_success), Toast.LENGTH_SHORT).show();
        }
    }
}
