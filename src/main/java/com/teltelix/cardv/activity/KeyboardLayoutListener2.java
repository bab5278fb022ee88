/*
 * Infers the soft keyboard showing or hiding from a view's layout changes in
 * NewMediaDetailActivity. A bottom edge that shrinks by more than threshold pixels pauses playing
 * video and saves its position. A bottom edge that grows by more than threshold resumes the video
 * and leaves reply mode.
 */
package com.teltelix.cardv.activity;

import android.util.Log;
import android.view.View;

import com.teltelix.cardv4g.R;

class KeyboardLayoutListener2 implements View.OnLayoutChangeListener {
    final NewMediaDetailActivity activity;
    final int threshold;

    KeyboardLayoutListener2(NewMediaDetailActivity activity, int threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be nonzero, so the first layout pass is skipped; e.g. with threshold
        // 300, a bottom going from 1800 to 1000 counts as shown.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > this.threshold) {
            Log.i("NewMediaDetailActivity", "keyboard show");
            if (!this.activity.layoutChanging && this.activity.mediaPlayer != null && this.activity.mediaPlayer.isPlaying()) {
                this.activity.pendingSeek = true;
                this.activity.pause();
                this.activity.savedPosition = this.activity.mediaPlayer.getPosition();
            }
            // layoutChanging suppresses one pause or resume and is cleared on every detected show
            // or hide.
            this.activity.layoutChanging = false;
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > this.threshold) {
            Log.i("NewMediaDetailActivity", "keyboard hidden");
            // pendingSeek limits the resume to video that was paused here when the keyboard
            // opened.
            if (!this.activity.layoutChanging && this.activity.mediaPlayer != null && this.activity.pendingSeek) {
                this.activity.pendingSeek = false;
                this.activity.play();
            }
            this.activity.layoutChanging = false;
            // A reply started from a comment tap is dropped when the keyboard hides, and the plain
            // comment hint comes back.
            if (Integer.valueOf(this.activity.replyId).intValue() > 0) {
                this.activity.commentEditView.setText("");
                this.activity.commentEditView.setHint(this.activity.getResources().getString(R.string.comment_hint));
                this.activity.replyId = "0";
            }
        }
    }
}
