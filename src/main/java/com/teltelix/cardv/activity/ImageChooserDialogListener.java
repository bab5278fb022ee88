/*
 * Acts on the choice made in MediaDetailActivity's image-source dialog. Option 1 launches the
 * camera to write into a file under external storage. Any other option opens the chooser for one
 * file or for many.
 */
package com.teltelix.cardv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import java.io.File;

class ImageChooserDialogListener implements DialogInterface.OnClickListener {
    final MediaDetailActivity activity;
    final boolean multiple;
    final ValueCallback arrayCallback;
    final ValueCallback singleCallback;
    ImageChooserDialogListener(MediaDetailActivity mediaDetailActivity, boolean multiple, ValueCallback arrayCallback, ValueCallback singleCallback) {
        activity = mediaDetailActivity;
        this.multiple = multiple;
        this.arrayCallback = arrayCallback;
        this.singleCallback = singleCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before anything else so that ChooserDismissListener, which runs when this dialog
        // closes, does not cancel the pending upload callback.
        activity.isUploading = true;
        if (which == 1) {
            // Stored on the activity, which keeps the path the camera writes to after this
            // listener returns; the camera result comes back under request code 3.
            activity.photoFileName = "/" + MediaDetailActivity.getGridView() + ".jpg";
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), activity.photoFileName)));
            activity.startActivityForResult(i, 3);

        } else {
            // multiple decides which callback is used: the array one that came from
            // onShowFileChooser, or the single one otherwise.
            if (multiple) {
                activity.openImageChooser(arrayCallback);
            } else {
                activity.openFileChooser(singleCallback);
            }
        }
    }
}
