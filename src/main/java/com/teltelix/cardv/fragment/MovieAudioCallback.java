/*
 * Ignores the content it receives and sends the movie audio command, appending mode to
 * Const.movieAudio (mode 1 adds "1"), with MovieAudioResultCallback handling the reply.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

class MovieAudioCallback implements StringResultCallback {
    final SettingsFragment owner;
    final int mode;

    MovieAudioCallback(SettingsFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run(String content) {
        NetworkGet.netword(owner.getActivity(), Const.movieAudio + mode, new MovieAudioResultCallback(this));
    }
}
