/*
 * Reacts to video download results sent as messages: what 1 is success, 2 is failure and 3 is
 * already downloaded. On success, it first copies the video's cached thumbnail into the local
 * thumbnail folder and registers it against the mp4 path through ThumbnailerModel. It then toasts
 * and closes progressDialog2.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.entity.ThumbnailerModel;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv4g.R;

import java.io.File;

class DownloadResultHandler extends Handler {
    final ExoMediaDetailActivity activity;

    DownloadResultHandler(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (activity.mediaDetail != null) {
                    String thumbnailImage = activity.mediaDetail.getVideo().getImage();
                    String formatted = activity.formatVideoFileName();
                    // The thumbnail key is VIDEO_PATH plus formatVideoFileName() plus ".mp4"; for
                    // example, a formatted name "clip" gives VIDEO_PATH + "clip.mp4".
                    String videoPath = Const.VIDEO_PATH + formatted + ".mp4";
                    // The image is found in the Universal Image Loader disk cache by its URL. The
                    // thumbnail is stored only if that cached file exists and copyFile returns
                    // true; the success toast shows either way.
                    String imagePath = ImageLoader.getInstance().getDiskCache().get(thumbnailImage).getPath();
                    File imageFile = new File(imagePath);

                    if (imageFile.exists()) {
                        String localThumbnail = Const.CACHE_THUMBNAIL + imageFile.getName();
                        if (Tools.copyFile(imagePath, localThumbnail)) {
                            ThumbnailerModel.storeThumbnail(videoPath, localThumbnail);
                        }
                    }
                }
                Toast.makeText(activity, activity.getResources().
                        getString(R.string.download_success), Toast.LENGTH_SHORT).show();
                activity.progressDialog2.dismiss();
                break;
            case 2:
                Toast.makeText(activity, activity.getResources().
                        getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                activity.progressDialog2.dismiss();
                break;
            // Already downloaded only shows a toast; progressDialog2 is left as it is.
            case 3:
                Toast.makeText(activity, activity.getResources().
                        getString(R.string.alread_download), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
