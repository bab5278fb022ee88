/*
 * Handles the device's reply to a remote delete request. The reply is parsed with XmlParserModel,
 * and only a status of "0" counts as success, which posts the same deletion event as a local
 * delete and closes the player. Any other status shows a failure toast and also closes it. An
 * empty reply does nothing, and the player stays open.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

class DeleteVideoResponseCallback implements StringResultCallback {

    private final DeleteVideoClickListener clickListener;

    DeleteVideoResponseCallback(DeleteVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run(String returnedData) {
        if (!TextUtils.isEmpty(returnedData)) {
            XmlParserModel xmlParserModel = new XmlParserModel(returnedData);
            String status = xmlParserModel.getStatus();
            // The comparison is exact, so any other value, e.g. "1", takes the failure branch.
            if (status.equals("0")) {
                FileOperationTool operationTool = new FileOperationTool(clickListener.activity.video, 0);//文件删除成功嗒嗒哒
                EventBus.getDefault().post(operationTool);
                // finish only schedules the close, so the activity is still usable as the toast's
                // context on the next line.
                clickListener.activity.finish();
                Toast.makeText(clickListener.activity, R.string.delete_sucess, Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(clickListener.activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
                clickListener.activity.finish();
            }
        }
    }
}
