/*
 * Click listener whose onClick does nothing; attaching it makes the view take clicks without any
 * action.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ExoMediaDetailActivity activity;

    EmptyClickListener(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
