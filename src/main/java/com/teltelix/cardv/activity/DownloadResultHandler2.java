/*
 * Main-thread handler for download outcomes keyed by msg.what: 1 saved, 2 failed, 3 already
 * downloaded. On 1 it also copies the video's cached image into Const.CACHE_THUMBNAIL and
 * registers it for the saved video. Cases 1 and 2 dismiss progressDialog7, while case 3 only shows
 * a toast.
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

class DownloadResultHandler2 extends Handler {
  final NewPlayMediaDetailActivity activity;

  DownloadResultHandler2(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:

        if (activity.mediaDetail != null) {
          //复制缓存目录的文件
          String oldImagePath = activity.mediaDetail.getVideo().getImage();
          // The path is built the same way VideoDownloadThread saves the file, Const.VIDEO_PATH +
          // name + ".mp4", so the thumbnail is keyed to the saved video.
          String mediaName = activity.buildVideoFileName();
          String videoPath = Const.VIDEO_PATH + mediaName + ".mp4";
          // The image loader's disk cache maps the image URL to its cached file. The copy is made
          // only if that file exists, and the thumbnail is stored only if copyFile returns true.
          File file = ImageLoader.getInstance().getDiskCache().get(oldImagePath);
          String sdcache = file.getPath();
          File cache = new File(sdcache);
          if (cache.exists()) {
            String sb = Const.CACHE_THUMBNAIL + cache.getName();
            boolean response = Tools.copyFile(sdcache, sb);
            if (response) {
              ThumbnailerModel.storeThumbnail(videoPath, sb);
            }
          }
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.download_success),
            Toast.LENGTH_SHORT).show();
        activity.progressDialog7.dismiss();
        break;
      case 2:
        Toast.makeText(activity, activity.getResources().getString(R.string.download_failed),
            Toast.LENGTH_SHORT).show();
        activity.progressDialog7.dismiss();
        break;
      case 3:
        Toast.makeText(activity, activity.getResources().getString(R.string.alread_download),
            Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
