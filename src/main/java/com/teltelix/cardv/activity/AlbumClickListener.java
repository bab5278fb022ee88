package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

/**
 * Lets the user pick a QR code picture from the album; onActivityResult decodes it.
 */
class AlbumClickListener implements View.OnClickListener {
    final ScanCustomActivity activity;

    AlbumClickListener(ScanCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, ScanCustomActivity.REQUEST_PICK_IMAGE);
    }
}
