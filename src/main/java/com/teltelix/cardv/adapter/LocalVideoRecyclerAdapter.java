/*
 * Binds local videos to RecyclerView cells that show only a thumbnail, with clicks handled by
 * GestureViewHolder through the inherited clickListener. A cell uses the bitmap already held by
 * its LocalVideo when there is one. Otherwise ImageLoader loads the thumbnail file whose path
 * ThumbnailerModel derives from the video path.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.ThumbnailerModel;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.List;

public class LocalVideoRecyclerAdapter extends BaseRecyclerAdapter
{
    private List<LocalVideo> videos;

    private Context context;

    public LocalVideoRecyclerAdapter(Context context, List<LocalVideo> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder vh;
        View itemView = LayoutInflater.from(context).inflate(R.layout.local_video_recycler_item, parent,false);
        vh = new GestureViewHolder(itemView, clickListener, context);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LocalVideo video = videos.get(position);
        ImageView btnView = (ImageView)holder.itemView.findViewById(com.lzy.widget.R.id.content);
        Bitmap bitmap = video.getBitmap();
        if (bitmap != null) {
            // A recycled cell may still have a queued load, and cancelling it stops that load from
            // replacing the bitmap set next.
            ImageLoader.getInstance().cancelDisplayTask(btnView);
            btnView.setImageBitmap(bitmap);
        } else {
            // The thumbnail path is wrapped as a file URI so ImageLoader reads it from disk with
            // the shared display options.
            String absolutePath = ThumbnailerModel.thumbnailByVideo(video.getFpath());
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(absolutePath), btnView, Utils.getDisplatOption());
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
