/*
 * Task that saves RecPhotoViewActivity's current bitmap to the album and reports the outcome. It
 * broadcasts "pictureChange" when the save returned true and sends the outcome to saveHandler so
 * the toast is shown on that handler's thread. It also sets result code 2 with the "collect" flag
 * for the calling screen. The progress dialog closes whatever happens.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class RecPhotoViewStorePicRunnable implements Runnable {
    final RecPhotoViewActivity activity;

    RecPhotoViewStorePicRunnable(RecPhotoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            boolean storePicResult = activity.saveBitmapToAlbum(activity.currentBitmap, activity.fileName);
            if (storePicResult == true) {
                Intent intent = new Intent("pictureChange");
                intent.putExtra("pictureChange", true);
                activity.sendBroadcast(intent);
            }
            // The outcome is sent in both cases; the handler itself decides to show the toast only
            // when the flag is true.
            Message msg = activity.saveHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putBoolean("storePicSuccess", storePicResult);
            msg.setData(bundle);
            activity.saveHandler.sendMessage(msg);

            //点击回到相册上一个ac通过标记刷新界面
            Intent intentResult = new Intent();
            Bundle bundleResult = new Bundle();
            bundleResult.putBoolean("collect", activity.isSaved);
            intentResult.putExtras(bundleResult);
            // This result is set even when the save returned false, and it carries isSaved rather
            // than this save's own outcome.
            activity.setResult(2, intentResult);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The dismiss sits in finally so the dialog also closes when saving throws.
            activity.saveProgressDialog.dismiss();
        }
    }
}
