package com.teltelix.cardv.activity;

import android.view.KeyEvent;
import android.view.View;

// Key listener that does not consume key events
class NoOpKeyListener implements View.OnKeyListener {
    final NewMediaDetailActivity activity;
    NoOpKeyListener(NewMediaDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key, Back included, to the default handling.
        return false;
    }
}
