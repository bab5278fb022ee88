/*
 * RemoveAudioTask calls this once the silent copy is written; it opens PublishVideoActivity with
 * the output file, passed under the "path" extra as a file-scheme URI string.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.utils.RemoveAudioTask;

class ClipRemoveAudioCallback implements RemoveAudioTask.RemoveAudioCallBack {
    final ClipToVideoActivity activity;

    ClipRemoveAudioCallback(ClipToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void removeAudioSuccess(String outPath) {
        Intent intent = new Intent(activity, PublishVideoActivity.class);
        intent.putExtra("path", ImageDownloader.Scheme.FILE.wrap(outPath));
        activity.startActivity(intent);
    }
}
