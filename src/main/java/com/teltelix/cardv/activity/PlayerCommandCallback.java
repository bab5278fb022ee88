/*
 * Runs after a player command's reply. It hides the progress HUD, then acts on the stored code: 0
 * initialises the player, -1 starts, -2 pauses and -3 stops playback. The reply text is not read.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;

class PlayerCommandCallback implements StringResultCallback {
    final IJkMediaPlayerActivity activity;
    final int action;

    PlayerCommandCallback(IJkMediaPlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(String result) {
        activity.progressHud.dismiss();
        if(this.action == 0) {
            activity.initPlayer();
        } else if(this.action == -1) {
            // Each step checks isPlaying first, so a repeated start, pause or stop does nothing,
            // and any other code only dismisses the HUD.
            if(!activity.videoView.isPlaying()) {
                activity.videoView.start();
            }
        } else if(this.action == -2) {
            if(activity.videoView.isPlaying()) {
                activity.videoView.pause();
            }
        } else if(this.action == -3) {
            if(activity.videoView.isPlaying()) {
                activity.videoView.stopPlayback();
            }
        }

    }
}
