package com.teltelix.cardv.activity;

import com.teltelix.cardv.utils.Const;

import java.io.File;

/**
 * Runs the download off the UI thread, then moves the file into Const.VIDEO_PATH as <name>.mp4.
 * Sends message 1 after a successful move and message 2 on any exception or when the file cannot
 * be saved.
 */
class SaveVideoThread extends Thread {
    final ExoMediaDetailActivity activity;

    SaveVideoThread(ExoMediaDetailActivity activity) {
        this.activity= activity;
    }

    @Override
    public void run() {
        try {
            File saveFile = activity.downloadFile(activity.mediaDetail.getVideo().getUrl(), activity.progressDialog2);
            if (saveFile.exists()) {
                String videoName = activity.formatVideoFileName();

                // A null name or a failed rename sends message 2.
                if (videoName != null) {
                    File f = new File(Const.VIDEO_PATH);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    if (saveFile.renameTo(new File(Const.VIDEO_PATH + videoName + ".mp4"))) {
                        activity.handlerDownload.sendEmptyMessage(1);
                    } else {
                        activity.handlerDownload.sendEmptyMessage(2);
                    }
                } else {
                    activity.handlerDownload.sendEmptyMessage(2);
                }
            } else {
                activity.handlerDownload.sendEmptyMessage(2);
            }
        } catch (Exception ex) {
            activity.handlerDownload.sendEmptyMessage(2);
        }

    }
}
