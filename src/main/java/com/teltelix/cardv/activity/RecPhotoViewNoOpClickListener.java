/*
 * Click listener for RecPhotoViewActivity whose onClick does nothing, so a view given it takes
 * clicks with no action.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class RecPhotoViewNoOpClickListener implements View.OnClickListener {
    final RecPhotoViewActivity activity;

    RecPhotoViewNoOpClickListener(RecPhotoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
