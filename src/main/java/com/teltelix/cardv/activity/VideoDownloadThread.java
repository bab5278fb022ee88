package com.teltelix.cardv.activity;

import com.teltelix.cardv.utils.Const;

import java.io.File;

class VideoDownloadThread extends Thread {
  final NewPlayMediaDetailActivity activity;

  VideoDownloadThread(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void run() {
    try {
      // Runs off the UI thread and reports through downloadHandler: message 1 when the file is
      // saved, 2 on any exception or when the file cannot be saved.
      File tempFile = activity.downloadFile(activity.mediaDetail.getVideo().getUrl(), activity.progressDialog7);
      if (tempFile.exists()) {
        String mediaName = activity.buildVideoFileName();
        // A null name or a failed rename reports message 2.
        if (mediaName == null) {
          activity.downloadHandler.sendEmptyMessage(2);
          return;
        }
        File dir = new File(Const.VIDEO_PATH);
        if (!dir.exists()) {
          dir.mkdirs();
        }
        if (tempFile.renameTo(new File(Const.VIDEO_PATH + mediaName + ".mp4"))) {
          activity.downloadHandler.sendEmptyMessage(1);
        } else {
          activity.downloadHandler.sendEmptyMessage(2);
        }
      } else {
        activity.downloadHandler.sendEmptyMessage(2);
      }
    } catch (Exception e) {
      activity.downloadHandler.sendEmptyMessage(2);
    }
  }
}
