/*
 * Info listener for the ijk player that takes no action and returns false for every info event,
 * marking none of them as handled.
 */
package com.teltelix.cardv.activity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

    private final IJkMediaPlayerActivity activity;

    PlayerInfoListener(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }
}
