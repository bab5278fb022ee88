/*
 * Grid of photos picked for publishing, always followed by one trailing "add" cell. The item count
 * is one more than the photo count. Positions below the photo count are photos; the last position
 * is the add cell. Photo cells load the local file and carry a remove button. The remove button
 * reports its position through OnRemoveListener, and the list change is left to the listener.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseRecyclerAdapter{

		private static final int TYPE_ITEM = 0;
	private static final int TYPE_ADD = 1;
	private ArrayList<Photo> photos;
	private Context context;
	private DisplayImageOptions options;
	
	/**
	 * Package-private so RemoveClickListener can read it; when it is null, taps on the remove
	 * buttons do nothing.
	 */
	OnRemoveListener listener;
	
	public void setListener(OnRemoveListener listener) {
		this.listener = listener;
	}

	public interface OnRemoveListener{
		void onRemove(int position);
	}
	
	public PhotoGridAdapter( ArrayList<Photo> photos,Context context) {
		super();
		this.photos = photos;
		this.context = context;
		options = Utils.getDisplatOption();
	}
	
	@Override
	public int getItemViewType(int position) {
		// With 3 photos, positions 0 to 2 are photos and position 3 is the add cell.
		return (position < photos.size()) ? TYPE_ITEM : TYPE_ADD;
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		View photoView = LayoutInflater.from(context).inflate(R.layout.publish_image_item, parent, false);
		// Both layouts are inflated on every call and only the one matching viewType is returned.
		// clickListener is inherited from BaseRecyclerAdapter and shared by both kinds of holder.
		View addView = LayoutInflater.from(context).inflate(R.layout.add_item, parent, false);
		GestureViewHolder photoHolder = new GestureViewHolder(photoView, clickListener,context);
		GestureViewHolder addViewHolder = new GestureViewHolder(addView, clickListener,context);
		return (viewType == TYPE_ITEM) ?  photoHolder : addViewHolder;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The add cell has nothing to bind, so only photo positions are filled in.
		if (position < photos.size()) {
			ImageView contentView = (ImageView) holder.itemView.findViewById(com.lzy.widget.R.id.content);
			String url = photos.get(position).getFpath();
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(url), contentView, options);
			final ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.removew_img);
			// The tag is refreshed on every bind, and a new listener is attached each time, so a
			// reused cell reports its current position.
			imageView.setTag(position);
			imageView.setOnClickListener(new RemoveClickListener(this, imageView));
		}
	}

	@Override
	public int getItemCount() {
		// The extra item is the trailing add cell; an empty photo list still shows that one cell.
		return photos.size()+1;
	}


}
