/*
 * Turns download progress for a video into messages on LockVideoActivity.handler5, with the
 * progress in arg1 and the video in obj.
 */
package com.teltelix.cardv.activity;

import android.os.Message;
import android.util.Log;

import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.fragment.ResGroupFragment;

class DownloadProgressListener implements ResGroupFragment.ProgressListener {
    final LockVideoActivity activity;
    DownloadProgressListener(LockVideoActivity lockVideoActivity) {
        activity = lockVideoActivity;
    }

    @Override
    public void onVideoProgress(Video video,int progress) {
        Log.d("LockVideoActivity", "execute progress:"+progress);
        Message message = activity.handler5.obtainMessage();
        message.arg1=progress;
        message.obj=video;
        // Values up to 100 give what 1, exactly 150 gives 2 and exactly 200 gives 5. Any other
        // value, for example 120 or 300, gives 3.
        if(progress<=100){
            message.what=1;
        }
        else if(progress==150){
            message.what=2;
        }
        else if (progress==200) {
            message.what=5;
        }
        else{
            message.what=3;
        }
        message.sendToTarget();
    }
}
