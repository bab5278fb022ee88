/*
 * Deletes the video shown by NewPlayVideoActivity. A local video's file is removed directly, and
 * only a successful removal posts a FileOperationTool with code 0 on EventBus, toasts and closes
 * the player. A remote video is deleted by requesting its server path with "?del=1" appended, and
 * DeleteResultCallback2 handles the reply.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.Toast;

import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

class PlayVideoDeleteClick implements View.OnClickListener {
    final NewPlayVideoActivity activity;

    PlayVideoDeleteClick(NewPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.video.islocalVideo) {
            String path = this.activity.video.getFpath();
            File file = new File(path);
            // A missing path or a directory counts as not deleted, and a failed delete leaves the
            // player open with no message.
            boolean deleted = file.isFile()?file.delete():false;
            if(deleted) {
                FileOperationTool tool = new FileOperationTool(this.activity.video, 0);
                EventBus.getDefault().post(tool);
                Toast.makeText(this.activity, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        } else {
            String url = this.activity.video.pathOnSever() + "?del=1";
            NetworkGet.netword(this.activity, url, new DeleteResultCallback2(this));
        }

    }
}
