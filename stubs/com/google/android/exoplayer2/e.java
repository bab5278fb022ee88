// Plain stand-in for the ExoPlayer interface, under its obfuscated name: its event listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ag;

public interface e {

    /** ExoPlayer.EventListener with the obfuscated method names the callers implement. */
    interface a_2 {
        /** onPositionDiscontinuity */
        void a();

        /** onTimelineChanged */
        void a(v timeline, Object manifest);

        /** onTracksChanged */
        void a(ag trackGroups, com.google.android.exoplayer2.c.i trackSelections);

        /** onPlaybackParametersChanged */
        void a(n playbackParameters);

        /** onLoadingChanged */
        void a(boolean isLoading);

        /** onPlayerStateChanged */
        void a(boolean playWhenReady, int playbackState);

        /** onPlayerError */
        void a(ExoPlaybackException error);
    }
}
