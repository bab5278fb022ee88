/*
 * Returning false lets every key event go on to the view's normal handling; the stored
 * NewPlayMediaDetailActivity is not read.
 */
package com.teltelix.cardv.activity;

import android.view.KeyEvent;
import android.view.View;

// Key listener that does not consume key events
class PlayNoOpKeyListener implements View.OnKeyListener {
    final NewPlayMediaDetailActivity activity;

    PlayNoOpKeyListener(NewPlayMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
