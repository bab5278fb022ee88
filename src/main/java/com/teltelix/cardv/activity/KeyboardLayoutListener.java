/*
 * Detects the soft keyboard from layout changes of the watched view: a bottom that shrinks by more
 * than keyboardThreshold means the keyboard appeared, and one that grows by more means it went
 * away. Playback is paused on show and resumed on hide only if this listener paused it, and a
 * pending reply is dropped on hide.
 */
package com.teltelix.cardv.activity;

import android.util.Log;
import android.view.View;

import com.teltelix.cardv4g.R;

class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    final ExoMediaDetailActivity activity;
    final int keyboardThreshold;

    KeyboardLayoutListener(ExoMediaDetailActivity activity, int threshold) {
        this.activity = activity;
        keyboardThreshold = threshold;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped; for example, with threshold 300, a bottom moving from 1800 to
        // 1200 counts as shown.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            Log.i("ExoMediaDetailActivity", "keyboard show");
            if (!activity.layoutChanging && activity.exoPlayer != null) {
                if (activity.exoPlayer.getPlayWhenReady()) {
                    activity.pausedByKeyboard = true;
                    activity.pausePlayback();
                }
            }
            // layoutChanging is cleared on each show or hide, so a set flag suppresses only the
            // next pause or resume.
            activity.layoutChanging = false;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            Log.i("ExoMediaDetailActivity", "keyboard hidden");
            if (!activity.layoutChanging && activity.exoPlayer != null && activity.pausedByKeyboard) {
                activity.pausedByKeyboard = false;
                activity.startPlayback();
            }
            activity.layoutChanging = false;
            // parentCommentId must be a numeric string for Integer.valueOf; a positive id means a
            // reply was being written, so the box and hint are reset.
            if (Integer.valueOf(activity.parentCommentId) > 0) {
                activity.commentEditView.setText("");
                activity.commentEditView.setHint(activity.getResources().getString(R.string.comment_hint));
                activity.parentCommentId = "0";
            }
        }
    }
}
