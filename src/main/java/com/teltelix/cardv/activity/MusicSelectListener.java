/*
 * Handles taps in the background music list of ClipToVideoActivity. Position 0 means no music: it
 * stops playback if it is running and clears musicPath. Any other position picks a numbered track
 * file, starts the rotation on that item and plays the track.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.adapter.ItemActionListener;
import com.teltelix.cardv.utils.Const;

class MusicSelectListener implements ItemActionListener {
    final ClipToVideoActivity activity;

    MusicSelectListener(ClipToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, int pos) {
        // Tapping the item that is already selected does nothing.
        if(pos != activity.selectedMusicIndex){
            activity.selectedMusicIndex = pos;
            // The rotation on the previous item is stopped before a new one can start.
            activity.musicAdapter.stopRotation();
            if(pos > 0){
                activity.musicAdapter.startRotation(v, pos, activity.backMusicRe);
                // Track files are numbered by position, so position 3 maps to
                // MUSIC_PATH/music3.mp3.
                activity.musicPath = Const.MUSIC_PATH + "/music" + pos + ".mp3";
                activity.playBackgroundMusic();
            }else {
                if(activity.bgMusicPlayer.isPlaying()){
                    activity.bgMusicPlayer.stop();
                }
                // A null musicPath makes ClipTrimmCallback skip mixing.
                activity.musicPath = null;
            }
        }
    }

    @Override
    public void onItemAction(View v, int pos) {}
}
