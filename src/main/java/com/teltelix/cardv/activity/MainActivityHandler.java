/*
 * Handles messages on MainActivity's behalf and maps codes to actions. Code 1 shows the update
 * dialog, code 2 calls scheduleJump(true), and code 3 calls scheduleJump(false) and shows the
 * download-failed toast.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class MainActivityHandler extends Handler {
    final MainActivity activity;
    MainActivityHandler(MainActivity mainActivity) {
        activity=mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other codes fall through with no action. ApkDownloadThread sends 3 when its download or
        // install fails.
        switch (msg.what) {
        case 1:
            activity.showUpdateDialog();
            break;
        case 2:
            activity.scheduleJump(true);
            break;
        case 3:
            activity.scheduleJump(false);
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.download_apk_failed), Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
