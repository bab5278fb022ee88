/*
 * Holds a NewMediaDetailActivity reference that onClick never reads, so a click produces no
 * effect.
 */
package com.teltelix.cardv.activity;

import android.view.View;

// Click listener with no action
class NoOpClickListener2 implements View.OnClickListener {
    final NewMediaDetailActivity activity;
    NoOpClickListener2(NewMediaDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
    }
}
