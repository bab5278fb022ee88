package com.teltelix.cardv.activity;

import com.teltelix.cardv.utils.Const;

import java.io.File;

// Background thread to download and save the video
class SaveVideoThread2 extends Thread {
    final NewMediaDetailActivity activity;

    SaveVideoThread2(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread, so results go through requestHandler: 1 after the move, 2 on any
     * exception or when the file cannot be saved.
     */
    @Override
    public void run() {
        try {
            File file = activity.downloadFile(activity.detailModel.getVideo().getUrl(), activity.progressDialog6);
            if (file.exists()) {
                String fileName = activity.getVideoFileName();
                if (fileName != null) {
                    File destinationDir = new File(Const.VIDEO_PATH);
                    if (!destinationDir.exists()) {
                        // renameTo cannot create missing parent folders.
                        destinationDir.mkdirs();
                    }
                    // VIDEO_PATH is joined without a separator, so it must end with one.
                    if (file.renameTo(new File(Const.VIDEO_PATH + fileName + ".mp4"))) {
                        // Save success
                        activity.requestHandler.sendEmptyMessage(1);
                    } else {
                        activity.requestHandler.sendEmptyMessage(2);
                    }
                } else {
                    activity.requestHandler.sendEmptyMessage(2);
                }
            } else {
                activity.requestHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            // Save failed
            activity.requestHandler.sendEmptyMessage(2);
        }
    }
}
