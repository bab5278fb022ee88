/*
 * Dialog button handler that passes the confirm listener's video to playOrDownload with no small
 * video. That call then plays, downloads or streams it.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class PlayOnlineListener implements View.OnClickListener {
    final VideoPlayConfirmListener parent;
    PlayOnlineListener(VideoPlayConfirmListener _parent) {
        parent = _parent;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.playOrDownload(parent.video, null);
    }
}
