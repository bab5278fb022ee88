package com.teltelix.cardv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

/**
 * Takes the first frame of a local video, scaled and cropped to width x height, in the
 * background and hands it to the callback set with setThumbnailCallBack.
 */
public class ThumbnailVideoTask extends AsyncTask<Void, Void, Bitmap> {
    private final String videoPath;
    private final int width;
    private final int height;
    private GetThumbnailSuccess callback;

    public ThumbnailVideoTask(Context context, String videoPath, int width, int height) {
        this.videoPath = videoPath;
        this.width = width;
        this.height = height;
    }

    /** May be set after execute(); it is read when the frame is ready. */
    public void setThumbnailCallBack(GetThumbnailSuccess callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && callback != null) {
            callback.thumbnailSuccess(bitmap);
        }
    }

    public interface GetThumbnailSuccess {
        void thumbnailSuccess(Bitmap bitmap);
    }
}
