package com.teltelix.cardv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class AvatarPickerDialogListener implements DialogInterface.OnClickListener {
    final ModifyUserInfoActivity activity;

    AvatarPickerDialogListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent1 = new Intent();
            intent1.setType("image/*");
            intent1.setAction("android.intent.action.GET_CONTENT");
            this.activity.startActivityForResult(intent1, 1);
        } else {
            Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
            // The output extra pointing at temp_head_image.jpg in external storage is only set
            // when the card is mounted; otherwise the capture intent names no target file.
            if (this.activity.isSdcardMounted()) {
                Uri bigUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg"));
                intent1.putExtra("output", bigUri);
            }
            this.activity.startActivityForResult(intent1, 2);
        }
    }
}
