/*
 * On a player error, hides the loading bar and shows a long toast with the play-error message.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {

    private final IJkMediaPlayerActivity activity;

    PlayerErrorListener(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        activity.loadingBar.setVisibility(View.INVISIBLE);
        Toast.makeText(activity, activity.getResources().getString(R.string.play_file_error), Toast.LENGTH_LONG).show();
        // Returning false tells the player the error was not handled by this listener.
        return false;
    }
}
