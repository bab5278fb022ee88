// Plain stand-in for libVLC's VLCUtil: the thumbnail is the platform's own first frame of the media
// (MediaMetadataRetriever), scaled to width x height as ARGB_8888 bytes; null when the platform has
// no frame.
package org.videolan.libvlc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;

import org.videolan.libvlc.Media;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VLCUtil {

    public static byte[] getThumbnail(Media media, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(media.getLocation());
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(thumb).drawBitmap(frame, null, new Rect(0, 0, width, height), null);
            ByteBuffer pixels = ByteBuffer.allocate(width * height * 4);
            thumb.copyPixelsToBuffer(pixels);
            return pixels.array();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing held
            }
        }
    }
}
