/*
 * Runs on the activity's handler after a successful copy: it swaps the left image to the shared
 * icon, adds the copied file to the media store under the photo's name, asks the media scanner to
 * scan it, then reports success and closes the progress dialog.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

import java.io.FileNotFoundException;

class SaveImageSuccessTask implements Runnable {
    final CopyPhotoTask parent;

    SaveImageSuccessTask(CopyPhotoTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        this.parent.activity.leftImageView.setImageResource(R.drawable.shared);
        try {
            // A FileNotFoundException is only printed; the broadcast and toast still follow.
            MediaStore.Images.Media.insertImage(this.parent.activity.getContentResolver(), parent.dstPath, this.parent.photo.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + this.parent.dstPath));
        this.parent.activity.sendBroadcast(intent);
        Toast.makeText(this.parent.activity, this.parent.activity.getResources().getString(R.string.store_success), Toast.LENGTH_SHORT).show();
        this.parent.activity.progressHud.dismiss();
    }
}
