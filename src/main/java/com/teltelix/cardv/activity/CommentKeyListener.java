/*
 * On the Enter key's down event, hides the soft keyboard from the focused window and clears
 * MediaDetailActivity's comment box.
 */
package com.teltelix.cardv.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentKeyListener implements View.OnKeyListener {
    final MediaDetailActivity activity;

    CommentKeyListener(MediaDetailActivity mediaDetailActivity) {
        activity = mediaDetailActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN stops one key press from acting twice, once on the down event and
        // again on the up event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.commentEditView.setText("");
        }
        // Returning false leaves the key unconsumed, so the view still gets its normal Enter
        // handling.
        return false;
    }
}
