/*
 * Once the player is prepared, seeks to startPosition if it is positive, starts playback and
 * refreshes progress. It then records the video's size as both the full and the visible
 * dimensions, with a 1:1 sample aspect ratio.
 */
package com.teltelix.cardv.activity;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  final NewPlayMediaDetailActivity activity;

  VideoPreparedListener(NewPlayMediaDetailActivity controller) {
    activity = controller;
  }

  @Override
  public void onPrepared(MediaPlayer mPlayer) {
    // A startPosition of 0 plays from the beginning without a seek.
    if (activity.startPosition > 0) {
      activity.mediaPlayer.seekTo(activity.startPosition);
    }
    activity.mediaPlayer.start();
    activity.updateProgress();
    activity.videoWidth = activity.mediaPlayer.getVideoWidth();
    activity.videoHeight = activity.mediaPlayer.getVideoHeight();
    activity.visibleVideoWidth = activity.mediaPlayer.getVideoWidth();
    activity.visibleVideoHeight = activity.mediaPlayer.getVideoHeight();
    activity.sarNumerator = 1;
    activity.sarDenominator = 1;
  }
}
