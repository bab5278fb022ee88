package com.teltelix.cardv.entity;

import com.teltelix.cardv.utils.Const;

import java.io.File;

/**
 * A video file: on the device (from the file list reply) or on the phone (islocalVideo).
 */
public class Video extends Item {
    private static final long serialVersionUID = 1L;

    public boolean islocalVideo;
    /**
     * 0 single camera, 1 front ("...A"), 2 rear ("...B").
     */
    public int doubleVideoType;
    private String size;
    private String timecode;
    private String attr;
    private boolean littleVideo;
    /**
     * -1 not downloading, up to 100 running and done, 150 finished, 200 stopped.
     */
    private int progress = -1;
    private int position;
    private boolean complete;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTimecode(String timecode) {
        this.timecode = timecode;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public boolean isLittleVideo() {
        return littleVideo;
    }

    public void setLittleVideo(boolean littleVideo) {
        this.littleVideo = littleVideo;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * ATTR 33 marks a locked (emergency) recording.
     */
    public boolean isLockVideo() {
        return "33".equals(attr);
    }

    /**
     * For a low-resolution twin ("...V.MP4") the name of the full video it stands for, else null.
     */
    public String originName() {
        String name = getName();
        if (!littleVideo || name == null) {
            return null;
        }
        int dot = name.indexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        return base.substring(0, base.length() - 1) + (dot < 0 ? "" : name.substring(dot));
    }

    /**
     * A plain Video with the same values, safe to put in an Intent.
     */
    public Video copyVideo() {
        Video video = new Video();
        video.setName(getName());
        video.setFpath(getFpath());
        video.setDate(getDate());
        video.setTime(getTime());
        video.setSection(getSection());
        video.islocalVideo = islocalVideo;
        video.doubleVideoType = doubleVideoType;
        video.size = size;
        video.timecode = timecode;
        video.attr = attr;
        video.littleVideo = littleVideo;
        video.progress = progress;
        video.position = position;
        video.complete = complete;
        return video;
    }

    /**
     * The device URL: hostString plus the FPATH after its drive letter, with '/' separators.
     */
    @Override
    public String pathOnSever() {
        String[] parts = getFpath().split(":");
        return Const.hostString + parts[parts.length - 1].replaceAll("\\\\", "/");
    }

    public String playVideoPath() {
        return islocalVideo ? getFpath() : pathOnSever();
    }

    /**
     * The downloaded copy's path, or null when there is none.
     */
    public String videoIsDownload() {
        File file = new File((isLockVideo() ? Const.LOCK_VIDEO_PATH : Const.VIDEO_PATH) + getName());
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
