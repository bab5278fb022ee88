/*
 * Receives the mixed-audio output path from MixAudioTask and opens PublishVideoActivity on that
 * file.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv.utils.MixAudioTask;

class ClipMixAudioCallback implements MixAudioTask.MixAudioCallBack {
    final ClipToVideoActivity activity;

    ClipMixAudioCallback(ClipToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void mixCallBack(String audioPath) {
        LogUtils.i("success mix audio = " + audioPath);
        Intent intent = new Intent(activity, PublishVideoActivity.class);
        intent.putExtra("path", ImageDownloader.Scheme.FILE.wrap(audioPath));
        activity.startActivity(intent);
    }
}
