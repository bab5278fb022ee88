/*
 * Ends the trim-then-strip-audio path that ClipTrimmCallback starts: it marks the local video list
 * stale and, if the silent output file exists, opens it for publishing.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.RemoveAudioTask;

import java.io.File;

class ClipRemoveAudioResultCallback implements RemoveAudioTask.RemoveAudioCallBack {
    final ClipTrimmCallback parent;

    ClipRemoveAudioResultCallback(ClipTrimmCallback parent) {
        this.parent = parent;
    }

    @Override
    public void removeAudioSuccess(String audioPath) {
        // This is set before the existence check, so the local list is flagged for refresh even
        // when no publish screen opens.
        DeviceSingleton.getSingleton().localVideoNeedRefresh = true;

        String name = ImageDownloader.Scheme.FILE.wrap(audioPath);
        File file = new File(audioPath);
        // If the output file is missing, nothing more happens.
        if(file.exists()){
            Intent intent = new Intent(this.parent.activity, PublishVideoActivity.class);
            intent.putExtra("path", name);
            this.parent.activity.startActivity(intent);
        }
    }
}
