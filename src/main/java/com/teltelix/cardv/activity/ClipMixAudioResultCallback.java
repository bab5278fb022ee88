/*
 * Does the same hand-off as the direct mix callback but is reached through a ClipTrimmCallback:
 * after MixAudioTask finishes, the mixed file opens in PublishVideoActivity.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv.utils.MixAudioTask;

class ClipMixAudioResultCallback implements MixAudioTask.MixAudioCallBack {
    /**
     * The owning trim callback; its activity is the context for the intent and starts the publish
     * screen.
     */
    final ClipTrimmCallback parent;

    ClipMixAudioResultCallback(ClipTrimmCallback parent) {
        this.parent = parent;
    }

    @Override
    public void mixCallBack(String audioPath) {
        LogUtils.i("success mix audio = " + audioPath);
        Intent intent = new Intent(this.parent.activity, PublishVideoActivity.class);
        intent.putExtra("path", ImageDownloader.Scheme.FILE.wrap(audioPath));
        this.parent.activity.startActivity(intent);
    }
}
