/*
 * Handles the reply to the remote delete request sent by PlayVideoDeleteClick. The text is parsed
 * as XML; status "0" posts a FileOperationTool for the video with code 0 on EventBus, closes the
 * player and toasts success, while any other status toasts failure and closes the player as well.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

class DeleteResultCallback2 implements StringResultCallback {
    final PlayVideoDeleteClick parent;

    DeleteResultCallback2(PlayVideoDeleteClick parent) {
        this.parent = parent;
    }

    @Override
    public void run(String result) {
        // An empty or null reply does nothing, leaving the player open.
        if(!TextUtils.isEmpty(result)) {
            XmlParserModel model = new XmlParserModel(result);
            if(model.getStatus().equals("0")) {
                FileOperationTool tool = new FileOperationTool(this.parent.activity.video, 0);
                EventBus.getDefault().post(tool);
                this.parent.activity.finish();
                Toast.makeText(this.parent.activity, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.parent.activity, R.string.delete_failed, Toast.LENGTH_SHORT).show();
                this.parent.activity.finish();
            }
        }

    }
}
