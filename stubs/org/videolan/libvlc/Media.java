// Plain stand-in for a libVLC media: its location only. An rtsp, rtp or udp location is a live
// stream; a local path or file: URI is missing when no such file exists.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;

public class Media {
    private final String location;

    public Media(LibVLC libVLC, Uri uri) {
        location = uri.toString();
    }

    public Media(LibVLC libVLC, String path) {
        location = path;
    }

    public String getLocation() {
        return location;
    }

    public void addOption(String option) {
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    /** The player keeps its own hold on a media it was given; this stand-in holds nothing else. */
    public void release() {
    }

    boolean isLive() {
        return location.matches("(?i)(rtsp|rtp|udp)://.*");
    }

    /** The local file path, or null for a network location. */
    String localPath() {
        String scheme = Uri.parse(location).getScheme();
        if (scheme == null) {
            return location;
        }
        return scheme.equals("file") ? Uri.parse(location).getPath() : null;
    }

    boolean isMissing() {
        String path = localPath();
        return path != null && !new File(path).exists();
    }
}
