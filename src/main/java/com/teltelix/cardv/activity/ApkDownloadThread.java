/*
 * Downloads an update package on its own thread and passes the progress dialog to
 * AutoUpdateManager. After a three-second pause it hands the file to MainActivity for installation
 * and closes the dialog.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.os.Message;

import com.teltelix.cardv.utils.AutoUpdateManager;

import java.io.File;

class ApkDownloadThread extends Thread {
    final String url;
    final ProgressDialog dialog;
    final MainActivity activity;

    ApkDownloadThread(MainActivity mainActivity, String url, ProgressDialog progressDialog) {
        activity = mainActivity;
        this.url = url;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            File file = AutoUpdateManager.getFileFromServer(url, dialog);
            sleep(3000);
            activity.installApk(file);
            dialog.dismiss();
        } catch (Exception e) {
            // Any failure, whether in the download, the pause or the install, posts message 3,
            // which MainActivityHandler turns into scheduleJump(false) plus a failure toast.
            Message msg = new Message();
            msg.what = 3;
            MainActivity.mainHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
