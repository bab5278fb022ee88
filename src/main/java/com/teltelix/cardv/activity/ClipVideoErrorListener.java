/*
 * On a player error, releases the activity's background music player. Returning false tells
 * MediaPlayer the error was not handled, so it also calls its OnCompletionListener if one is set.
 */
package com.teltelix.cardv.activity;

import android.media.MediaPlayer;

class ClipVideoErrorListener implements MediaPlayer.OnErrorListener {
    final ClipToVideoActivity activity;

    ClipVideoErrorListener(ClipToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.bgMusicPlayer.release();
        return false;
    }
}
