/*
 * Reports a media download's outcome by message code: 1 for success, 2 for failure and 3 when the
 * file was already downloaded. On success it also copies the video's cover image from the image
 * loader's disk cache into the thumbnail cache and links it to the video path.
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

class DownloadMediaHandler extends Handler {
    final NewMediaDetailActivity activity;

    DownloadMediaHandler(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String path;
        switch (msg.what) {
            case 1:
                if (this.activity.detailModel != null) {
                    String imgUrl = this.activity.detailModel.getVideo().getImage();
                    String name = this.activity.getVideoFileName();
                    // The video path is built from Const.VIDEO_PATH, the activity's file name and
                    // ".mp4", and is the key the copied thumbnail is stored under.
                    path = Const.VIDEO_PATH + name + ".mp4";
                    File file = ImageLoader.getInstance().getDiskCache().get(imgUrl);
                    String filePath = file.getPath();
                    File imgFile = new File(filePath);
                    if (imgFile.exists()) {
                        // The copy keeps the cache file's own name under Const.CACHE_THUMBNAIL,
                        // and the thumbnail is only recorded when the copy reports success.
                        String toPath = Const.CACHE_THUMBNAIL + imgFile.getName();
                        boolean copyOk = Tools.copyFile(filePath, toPath);
                        if (copyOk) {
                            ThumbnailerModel.storeThumbnail(path, toPath);
                        }
                    }
                }
                // The success toast and the dialog dismissal still run when detailModel is null
                // and no thumbnail is made.
                Toast.makeText(this.activity,
                        this.activity.getResources().getString(R.string.download_success),
                        Toast.LENGTH_SHORT).show();
                this.activity.progressDialog6.dismiss();
                break;
            case 2:
                Toast.makeText(this.activity,
                        this.activity.getResources().getString(R.string.download_failed),
                        Toast.LENGTH_SHORT).show();
                this.activity.progressDialog6.dismiss();
                break;
            case 3:
                Toast.makeText(this.activity,
                        this.activity.getResources().getString(R.string.alread_download),
                        Toast.LENGTH_SHORT).show();
                // Code 3 leaves progressDialog6 alone, unlike codes 1 and 2.
                break;
        }
    }
}
