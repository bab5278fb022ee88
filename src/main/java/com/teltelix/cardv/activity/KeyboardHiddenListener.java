/*
 * Watches layout changes in NewPlayMediaDetailActivity to detect the soft keyboard closing. When
 * it closes with a numeric replyId above 0, the input is cleared, comment_hint is restored and
 * replyId goes back to "0".
 */
package com.teltelix.cardv.activity;

import android.util.Log;
import android.view.View;

import com.teltelix.cardv4g.R;

class KeyboardHiddenListener implements View.OnLayoutChangeListener {
    final NewPlayMediaDetailActivity activity;
    final int minKeyboardHeight;

    KeyboardHiddenListener(NewPlayMediaDetailActivity activity, int minKeyboardHeight) {
        this.activity = activity;
        this.minKeyboardHeight = minKeyboardHeight;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the keyboard being hidden is handled here
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > minKeyboardHeight)) {
            // Keyboard shown
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > minKeyboardHeight)) {
            Log.i("NewPlayMediaDetail", "keyboard hidden");
            // For example, with minKeyboardHeight 300, bottom growing from 1200 to 1800 counts as
            // hidden (600 > 300). Zero bottoms are skipped. Integer.valueOf throws
            // NumberFormatException if replyId is not numeric.
            if (Integer.valueOf(activity.replyId) > 0) {
                activity.commentEditView.setText("");
                activity.commentEditView.setHint(activity.getResources().getString(R.string.comment_hint));
                activity.replyId = "0";
            }
        }
    }
}
