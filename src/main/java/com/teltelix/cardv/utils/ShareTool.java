/*
 * Singleton that opens the system share chooser for a local video or picture file and does nothing
 * when the file is absent. For a video it first reads the duration with MediaMetadataRetriever and
 * inserts a MediaStore row holding size, duration and path, then shares the file URI. Pictures are
 * shared directly with no MediaStore entry.
 */
package com.teltelix.cardv.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class ShareTool {
    private static final ShareTool dSingleton = new ShareTool();

    private ShareTool() {
    }

    public static ShareTool getSingleton() {
        return dSingleton;
    }

    public void shareVideoFile(String file, Context context) {
        String fileUri = ImageDownloader.Scheme.FILE.wrap(file);
        File temp = new File(file);
        if (temp.exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(file);
            // Duration comes back as milliseconds text, or null when the file has no such
            // metadata, in which case the duration column is left out.
            String timeStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                media.release();
            } catch (Exception e) {
            }
            if (timeStr != null) {
                // Integer division to whole seconds.
                Log.i("video length = ", "" + (Integer.valueOf(timeStr).intValue() / 1000));
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("_size", Long.valueOf(new File(file).length()));
            if (timeStr != null) {
                values.put("duration", Integer.valueOf(timeStr));
            }
            // Stores the plain filesystem path in "_data".
            values.put("_data", file);
            // The share below goes ahead whether or not the insert returned a row.
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                resolver.update(uri, values, null, null);
            }
            Intent share = new Intent("android.intent.action.SEND");
            share.putExtra("android.intent.extra.STREAM", Uri.fromFile(temp));
            // The wildcard type lets any app that accepts videos appear in the chooser.
            share.setType("video/*");
            context.startActivity(Intent.createChooser(share, "分享"));
        }
    }

    public void sharePictureFile(String file, Context context) {
        File temp = new File(file);
        if (temp.exists()) {
            Intent share = new Intent("android.intent.action.SEND");
            share.putExtra("android.intent.extra.STREAM", Uri.fromFile(temp));
            share.setType("image/*");
            context.startActivity(Intent.createChooser(share, "分享"));
        }
    }
}
