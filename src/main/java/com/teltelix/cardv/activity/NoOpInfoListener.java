/*
 * Info listener for the IJK player that ignores every info event and returns false, meaning it did
 * not handle the event.
 */
package com.teltelix.cardv.activity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class NoOpInfoListener implements IMediaPlayer.OnInfoListener {
    final IJkMediaPlayerActivity activity;

    NoOpInfoListener(IJkMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }
}
