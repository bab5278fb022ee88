/*
 * Setters fill width, height and both durations. durationSec is the only value with a getter.
 */
package com.teltelix.cardv.utils;

/**
 * Media info of a device video (cmd 4005): size and durations in seconds.
 */
public class MediaInfoModel {
    private int width;
    private int height;
    /**
     * Whole seconds held as an int, like playDurationSec below; the two are kept in separate
     * fields and can hold different values.
     */
    private int durationSec;
    private int playDurationSec;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDurationSec() {
        return durationSec;
    }

    public void setDurationSec(int durationSec) {
        this.durationSec = durationSec;
    }

    public void setPlayDurationSec(int playDurationSec) {
        this.playDurationSec = playDurationSec;
    }
}
