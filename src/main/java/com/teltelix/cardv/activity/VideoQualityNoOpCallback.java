/*
 * String result callback that discards its result; it holds the video quality activity but never
 * reads it.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;

class VideoQualityNoOpCallback implements StringResultCallback {
    final VideoQualityActvity activity;

    VideoQualityNoOpCallback(VideoQualityActvity activity) {
        this.activity = activity;
    }

    public void run(String str) {
    }
}
