/*
 * Dialog button handler that passes the confirm listener's video to playOnline, which streams it
 * from its server path in IJkMediaPlayerActivity.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class PlayLocalVideoListener implements View.OnClickListener {
    final VideoPlayConfirmListener parent;
    PlayLocalVideoListener(VideoPlayConfirmListener _parent) {
        parent = _parent;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.playOnline(parent.video);
    }
}
