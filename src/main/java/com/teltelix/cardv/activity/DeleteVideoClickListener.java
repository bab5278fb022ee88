/*
 * Deletes the video shown in ExoPlayVideoActivity. A local video is removed from storage directly.
 * A video on the device is deleted by requesting its server path with a del=1 query, and
 * DeleteVideoResponseCallback handles the reply.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.Toast;

import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

class DeleteVideoClickListener implements View.OnClickListener {

    final ExoPlayVideoActivity activity;

    DeleteVideoClickListener(ExoPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.video.islocalVideo) {   //本地 视频删除
            String path = activity.video.getFpath();

            File videoFile = new File(path);
            boolean deleted = false;
            // Only a regular file is deleted. A missing path or a directory leaves deleted false,
            // so no event is posted, no toast shows and the screen stays open.
            if (videoFile.isFile()) deleted = videoFile.delete();
            if (deleted) {
                FileOperationTool operationTool = new FileOperationTool(activity.video, 0);//文件删除成功嗒嗒哒
                EventBus.getDefault().post(operationTool);
                Toast.makeText(activity, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } else {
            // The query is appended to whatever pathOnSever returns, e.g. ".../video.mp4" becomes
            // ".../video.mp4?del=1".
            String deleteUrl = activity.video.pathOnSever() + "?del=1";
            NetworkGet.netword(activity, deleteUrl, new DeleteVideoResponseCallback(this));
        }
    }
}
