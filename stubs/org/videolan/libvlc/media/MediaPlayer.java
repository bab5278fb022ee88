// Plain stand-in for libVLC's android.media-style MediaPlayer: only a field type in the callers.
package org.videolan.libvlc.media;

public class MediaPlayer {
}
