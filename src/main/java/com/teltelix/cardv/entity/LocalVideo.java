/*
 * A phone-side video that keeps Video's fields plus a start date and a cached thumbnail; it is
 * always marked local, so playback uses the file path.
 */
package com.teltelix.cardv.entity;

import android.graphics.Bitmap;

import com.teltelix.cardv.utils.Utils;

import java.io.File;
import java.util.Date;

/**
 * A video on the phone; isClipVideo marks one made in the clip editor.
 */
public class LocalVideo extends Video {
    private static final long serialVersionUID = 1L;

    public boolean isClipVideo;
    private Date begainDate;
    /**
     * Transient, so serialization leaves it out and a deserialized copy has a null bitmap.
     */
    private transient Bitmap bitmap;

    public LocalVideo() {
        islocalVideo = true;
    }

    public Date getBegainDate() {
        return begainDate;
    }

    public void setBegainDate(Date begainDate) {
        this.begainDate = begainDate;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * File.length() is 0 for a missing file, so the size shows as zero rather than failing.
     */
    public String formetFileSize() {
        return Utils.formetFileSize(new File(getFpath()).length());
    }
}
