/*
 * Click listener for LocalPhotoViewActivity whose onClick is empty, so tapping its view does
 * nothing.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class EmptyPhotoViewClickListener implements View.OnClickListener {
    final LocalPhotoViewActivity activity;

    EmptyPhotoViewClickListener(LocalPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
