/*
 * Click handler whose onClick does nothing, so attaching it gives a view a listener with no
 * effect.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class EmptyClickListener3 implements View.OnClickListener {
    final LockVideoActivity activity;
    EmptyClickListener3(LockVideoActivity lockVideoActivity) {
        activity = lockVideoActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
