/*
 * Click listener for LocalPhotoListActivity whose onClick is empty, so tapping its view has no
 * effect.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final LocalPhotoListActivity activity;

    EmptyClickListener2(LocalPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
