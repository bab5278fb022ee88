/*
 * Shows one frame taken from a video at a given second, using either a MediaMetadataRetriever
 * handed in or one opened here on fileString. loadFramesAsync does the grab on a new thread. That
 * thread stores the frame in frameBitmap and then sends message 1 to the handler.
 */
package com.teltelix.cardv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FrameImageView  extends ImageView {

    private int frameMessageWhat = 1;

    Bitmap frameBitmap;

    private Handler handler = null;

    public String fileString;

    public int second;

    public String getFileString() {
        return fileString;
    }

    public void setFileString(String fileString) {
        this.fileString = fileString;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public MediaMetadataRetriever retriever;

    @SuppressLint("HandlerLeak")
    public FrameImageView(Context context){
        super(context);
        // Every constructor creates the handler that
        // getBitmapsFromVideo posts to.
        handler = new FrameHandler(this);
    }
    public FrameImageView(Context context,AttributeSet attrs){
        super(context,attrs);
        handler = new FrameHandler(this);
    }

    public FrameImageView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        handler = new FrameHandler(this);
    }
    /**
     * The retriever passed in is used as is and never released here, so its owner must keep it
     * open until the frame is taken.
     */
    public FrameImageView(Context context, MediaMetadataRetriever retriever,int second){
        this(context);
        this.retriever = retriever;
        this.second  = second;
    }
    public FrameImageView(Context context, String fileString,int second){
        this(context);
        this.fileString = fileString;
        this.second  = second;
    }

    /**
     * Returns at once; frameBitmap is set later on the worker thread, before the handler message
     * goes out.
     */
    public void loadFramesAsync() {
        new Thread(() ->
        {
            getBitmapsFromVideo();
        }).start();
    }

    public void getBitmapsFromVideo() {
        String videoPath = fileString;
        MediaMetadataRetriever videoRetriever = retriever;
        if (videoRetriever == null) {
            videoRetriever = new MediaMetadataRetriever();
            videoRetriever.setDataSource(videoPath);
        }
        // getFrameAtTime takes microseconds, so second 5 becomes 5,000,000; OPTION_CLOSEST_SYNC
        // returns the sync frame nearest that time.
        frameBitmap = videoRetriever.getFrameAtTime(second * 1000L * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // Only a retriever opened here is released, and errors from release are swallowed so the
        // message is still sent.
        if (videoRetriever != retriever) {
            try {
                videoRetriever.release();
            } catch (Exception e) {
                // ignored
            }
        }
        handler.sendEmptyMessage(frameMessageWhat);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
