/*
 * Decides what happens to a finished trim. When TrimmVideo reports state 1, the trimmed clip takes
 * one of three paths: it is published as it is, its original sound is removed by RemoveAudioTask,
 * or it is mixed with the chosen background track by MixAudioTask. Each path ends by opening
 * PublishVideoActivity. The last two do so through their own result callbacks, which hold this
 * object and use its activity.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.MixAudioTask;
import com.teltelix.cardv.utils.RemoveAudioTask;
import com.teltelix.cardv.utils.TrimmVideo;

import java.io.File;

class ClipTrimmCallback implements TrimmVideo.TrimmVideoCallBack {
    final ClipToVideoActivity activity;

    ClipTrimmCallback(ClipToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void trimmCallBack(int state) {
        // Any state other than 1 is ignored, and no screen opens.
        if (state==1){
            // The trimmer's output is expected at CLIP_PATH plus a.MOV, and every branch below
            // reads that file.
            String basePath = Const.CLIP_PATH+"a";
            String mp4 = basePath+".MOV";
            if( activity.musicPath == null) {//没选背景音乐
                // With no music and the original sound kept, the trimmed file is published
                // directly once the local list is flagged for refresh, but only if the file
                // exists.
                if (!this.activity.removeAudioFlag){//需要保存原声
                    DeviceSingleton.getSingleton().localVideoNeedRefresh = true;
                    String name = ImageDownloader.Scheme.FILE.wrap(mp4);
                    File file = new File(mp4);
                    if(file.exists()){
                        Intent intent = new Intent(activity, PublishVideoActivity.class);
                        intent.putExtra("path", name);
                        activity.startActivity(intent);
                    }
                }else{//禁用原声
                    // With the original sound disabled, the task writes a silent copy and
                    // ClipRemoveAudioResultCallback publishes it.
                    RemoveAudioTask task = new RemoveAudioTask(activity, mp4);
                    task.setRemoveAudioCallBack(new ClipRemoveAudioResultCallback(this));
                    task.execute();
                }



            } else {//选择了背景音乐
                MixAudioTask task = new MixAudioTask(activity, mp4, activity.musicPath);
                // The old sound is kept in the mix only when removeAudioFlag is false.
                task.setNeedStoreOldMusic(this.activity.removeAudioFlag ? false : true);
                task.setMixAudioCallBack(new ClipMixAudioResultCallback(this));
                task.execute();
            }
        }
    }
}
