/*
 * Trim result callback for ClipVideoActivity: when TrimmVideo reports state 1, it flags the local
 * video list for refresh and opens PublishVideoActivity on the trimmed clip.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.TrimmVideo;

class ClipVideoTrimmCallback implements TrimmVideo.TrimmVideoCallBack {
    final ClipVideoActivity activity;

    ClipVideoTrimmCallback(ClipVideoActivity activity) {
        this.activity = activity;
    }

    public void trimmCallBack(int state) {
        if (state == 1) {
            // This is the same fixed output file as in the clip-to-video flow, CLIP_PATH plus
            // a.MOV, but here no existence check runs before publishing.
            String name = ImageDownloader.Scheme.FILE.wrap(Const.CLIP_PATH + "a" + ".MOV");
            DeviceSingleton.getSingleton().localVideoNeedRefresh = true;
            Intent intent = new Intent(this.activity, PublishVideoActivity.class);
            intent.putExtra("path", name);
            this.activity.startActivity(intent);
        }
    }
}
