/*
 * Backs a GridView of local video files, where each cell shows a thumbnail, the start date and
 * time, the formatted size and a check mark when the video's select flag is set. Selection is kept
 * both in each LocalVideo flag and in the selectedItems collection inherited from
 * SelectableItemAdapter, and selectAll and clearSelection2 reset both together. Thumbnails come
 * from a bitmap held on the video when there is one, otherwise from a file path given by
 * ThumbnailerModel and loaded through ImageLoader. CheckBoxStateListener and GridMeasureListener
 * reach this adapter's fields through package access.
 */
package com.teltelix.cardv.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.LocalVideoCallback;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.ThumbnailerModel;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.ItemCheckBoxView;
import com.teltelix.cardv.view.MyImageView;
import com.teltelix.cardv4g.R;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.util.VLCUtil;

public class LocalVideoGridAdapter extends SelectableItemAdapter {
    private GridView gridView;
    private List<LocalVideo> videos;
    /**
     * Overwritten by GridMeasureListener each time a thumbnail view is measured, and 0 by 0 until
     * the first measure.
     */
    Point thumbSize = new Point(0, 0);
    public ItemCheckBoxView.CheckInfoListener checkBoxCallback = new CheckBoxStateListener(this);

    private Activity activity;

    private LayoutInflater inflater;

    private LocalVideoCallback owner;

    public LocalVideoGridAdapter(Activity activity, List<LocalVideo> videos, GridView grid, LocalVideoCallback owner) {
        super(grid, videos);

        this.activity = activity;
        this.videos = videos;
        this.owner = owner;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder gridItemHolder;
        if (convertView == null) {
            gridItemHolder = new GridItemHolder();
            convertView = inflater.inflate(R.layout.local_videogrid_item, parent, false);
            // When pendingRetry is set, the thumbnail height is forced to Tools.getGirdItemHeigh()
            // on newly inflated cells only. Recycled cells keep the height they were made with.
            if (CarDvApplication.instance.pendingRetry) {
                ImageView image = (ImageView) convertView.findViewById(R.id.imggrid_item);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                params.height = Tools.getGirdItemHeigh();
                image.setLayoutParams(params);
            }
            gridItemHolder.thumbView = (MyImageView) convertView.findViewById(R.id.imggrid_item);
            gridItemHolder.checkView = (ImageView) convertView.findViewById(R.id.checkImageview);

            gridItemHolder.dateView = (TextView) convertView.findViewById(R.id.local_video_date);
            gridItemHolder.timeView = (TextView) convertView.findViewById(R.id.local_video_time);
            gridItemHolder.sizeView = (TextView) convertView.findViewById(R.id.local_video_size);
            gridItemHolder.position = position;
            convertView.setTag(gridItemHolder);
            gridItemHolder.thumbView.setOnMeasureListener(new GridMeasureListener(this));
        } else {
            gridItemHolder = (GridItemHolder) convertView.getTag();
        }

        final LocalVideo video = videos.get(position);
        // The check mark visibility is set on every bind, even for the same video, so flag changes
        // show after notifyDataSetChanged.
        if (video.isbSelect() == false){
            gridItemHolder.checkView.setVisibility(View.GONE);
        } else {
            gridItemHolder.checkView.setVisibility(View.VISIBLE);
        }
        gridItemHolder.thumbView.setTag(video);


        // only rebind the texts and thumbnail when the holder shows another video
        if (video != gridItemHolder.boundVideo) {
            // The comparison is by reference, so a replaced LocalVideo object, like the one
            // updateVideo inserts, counts as another video and is rebound.
            gridItemHolder.boundVideo = video;
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat dateformat2 = new SimpleDateFormat("HH:mm:ss");
            Date date = video.getBegainDate();
            if (date != null) {
                gridItemHolder.dateView.setText(dateformat1.format(date));
                gridItemHolder.timeView.setText(dateformat2.format(date));
            }

            String sizeString = video.formetFileSize();
            if (sizeString==null) sizeString="";
            gridItemHolder.sizeView.setText(sizeString);
            if (video.getBitmap()!=null) {

                // Cancelling any load still queued for this recycled view keeps it from replacing
                // the in-memory bitmap afterwards.
                ImageLoader.getInstance().cancelDisplayTask(gridItemHolder.thumbView);
                gridItemHolder.thumbView.setImageBitmap(video.getBitmap());
            }
            else{
                String absolutePath = ThumbnailerModel.thumbnailByVideo(video.getFpath());
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(absolutePath), gridItemHolder.thumbView, Utils.getDisplatOption());
            }
        }

        return convertView;
    }


    /**
     * Renders a 120 by 75 dp frame with LibVLC, for example 240 by 150 px at density 2, and copies
     * the returned bytes into an ARGB_8888 bitmap. When no bytes come back, the bitmap is returned
     * blank. A LibVLC instance and a media object are created and released on every call.
     */
    public Bitmap createThumbnail(String path){
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float scale = dm.density;
        int width = (int) (120 * scale);
        int height = (int) (75 * scale);

        LibVLC libVLC = new LibVLC();
        Media mMedia = new Media(libVLC, path);

        Bitmap thumb1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        byte[] thumb = VLCUtil.getThumbnail(mMedia, width, height);
        mMedia.release();
        libVLC.release();
        if (thumb != null && thumb.length > 0) {
            thumb1 .copyPixelsFromBuffer(ByteBuffer.wrap(thumb));

        }
        return thumb1;
    }

    /**
     * Finds the video by equals and puts the given object in its place, so an updated copy
     * replaces the stored one at the same index. A video not in the list is ignored. Synchronized
     * on the adapter.
     */
    public synchronized void updateVideo(LocalVideo video) {

        int ind = videos.indexOf(video);
        if (ind != -1) {
            videos.remove(ind);
            videos.add(ind, video);
            notifyDataSetChanged();
            owner.getGridView().invalidateViews();
        }
    }

    /**
     * True when the counts match, which includes an empty list with nothing selected.
     */
    public boolean allSelected() {
        return selectedItems.size() == videos.size();
    }

    /**
     * Clears both selection stores without notifying the grid, so the caller must refresh the
     * views for the change to show.
     */
    public void clearSelection2() {
        this.selectedItems.clear();
        for (ListIterator<LocalVideo> it = videos.listIterator();
             it.hasNext(); ) {
            LocalVideo v = it.next();
            v.setbSelect(false);
        }
    }

    public void selectAll(boolean select) {
        this.selectedItems.clear();
        for (ListIterator<LocalVideo> it = videos.listIterator();
             it.hasNext(); ) {
            LocalVideo video = it.next();
            video.setbSelect(select);
            // With select false the loop only clears the flags, leaving selectedItems empty.
            if (select) this.selectedItems.add(video);
        }
        notifyDataSetChanged();
        owner.getGridView().postInvalidate();
    }

    /**
     * One per inflated cell and stored in its tag; boundVideo records which video the texts and
     * thumbnail currently show.
     */
    private static class GridItemHolder
    {
        MyImageView thumbView;
        ImageView checkView;
        TextView dateView, timeView, sizeView;int position;
        LocalVideo boundVideo;
    }

    public static class LabelHolder
    {
        public TextView label;
    }

}
