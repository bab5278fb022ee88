/*
 * Shows local photos in a RecyclerView behind one extra first cell that displays a capture icon,
 * and lets the user check up to nine photos. Each check icon carries its photo index in its tag. A
 * PhotoCheckClickListener passes that index to toggleSelection, which flips the photo's flag,
 * keeps selectedPhotos in step, refreshes the shifted cell and reports the list to the registered
 * PhotoSelectListener. Images load through the ImageLoader singleton from file URIs.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class LocalPhotoAdapter extends BaseRecyclerAdapter {

    private ArrayList<Photo> photos;
    /**
     * Kept in step with each photo's select flag by toggleSelection. The listener receives this
     * same list object, not a copy, so it also sees later changes.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();
    private PhotoSelectListener selectListener;

    private Context context;

    private DisplayImageOptions displayOptions;

    public LocalPhotoAdapter(ArrayList<Photo> photos, Context context) {
        this.photos = photos;
        this.context = context;

        displayOptions = Utils.getDisplatOption();
    }

    public void setSelectListener(PhotoSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder vh;
        View itemView = LayoutInflater.from(context).inflate(R.layout.local_photo_recycler_item, parent, false);
        vh = new GestureViewHolder(itemView, clickListener, context);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView.findViewById(com.lzy.widget.R.id.content);
        ImageView selectIcon = (ImageView) holder.itemView.findViewById(R.id.checkPhotoView);
        if (position == 0) {
            // The first cell may be a recycled photo cell, so any pending load into this image
            // view is cancelled before the icon is set.
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setImageResource(R.mipmap.capture_photo_select);
            image.setScaleType(ImageView.ScaleType.CENTER);
            selectIcon.setVisibility(View.GONE);
        } else {
            // the first cell is the capture entry, photos start at index 1
            position -= 1;
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            selectIcon.setVisibility(View.VISIBLE);


            Photo photo = photos.get(position);
            String path = photo.getFpath();

            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), image,displayOptions);
            // The tag holds the photo index, already shifted by one, which is the index
            // toggleSelection expects.
            selectIcon.setTag(Integer.valueOf(position));
            selectIcon.setOnClickListener(new PhotoCheckClickListener(this));

            if (photo.isbSelect()) {
                selectIcon.setImageResource(R.mipmap.photo_check);
            } else {
                selectIcon.setImageResource(R.mipmap.photo_uncheck);
            }
        }
    }

    /**
     * Takes a photo index, not an adapter position; for example, photo 3 is refreshed as cell 4.
     */
    public void toggleSelection(int position) {
        Photo photo = photos.get(position);
        boolean selected = photo.isbSelect();
        if (selected) {
            if (selectedPhotos.contains(photo)) {
                selectedPhotos.remove(photo);
            }
            photo.setbSelect(!selected);

            notifyItemChanged(position + 1);
        } else {
            // A new check is accepted only while fewer than nine are selected. The tenth shows a
            // toast and leaves the flag unchanged, yet the listener below is still called.
            if (selectedPhotos.size() < 9) {
                photo.setbSelect(!selected);
                selectedPhotos.add(photo);
                notifyItemChanged(position + 1);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.max_photo_select), Toast.LENGTH_SHORT).show();
            }
        }

        if (selectListener != null) {
            selectListener.onSelectionChanged(selectedPhotos);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the photo count because of the capture cell, so an empty list still shows
        // one item.
        return photos.size() + 1;
    }

    public interface PhotoSelectListener {
        public void onSelectionChanged(ArrayList<Photo> selectedPhotos);
    }

}
