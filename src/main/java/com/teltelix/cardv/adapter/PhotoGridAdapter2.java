/*
 * Feeds a GridView with photo thumbnails, reusing recycled cells through a PhotoViewHolder stored
 * as each cell's tag. Local photos load from the album folder through a file URI, and the others
 * load from their server path. Both go through the shared ImageLoader with common display options.
 * A check mark shows for each selected photo, and a PhotoSizeListener records the measured
 * thumbnail size into imageSize.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.graphics.Point;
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
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.MyImageView;
import com.teltelix.cardv4g.R;

import java.util.List;

public class PhotoGridAdapter2 extends SelectableItemAdapter {
	private List<Photo> photos;
	private LayoutInflater inflater;
	/**
	 * Last measured thumbnail size, written by PhotoSizeListener. It stays zero until a cell is
	 * measured.
	 */
	Point imageSize = new Point(0, 0);

	/**
	 * This constructor hands the grid and the list to the parent class; the one below passes a
	 * context instead.
	 */
	public PhotoGridAdapter2(Context context, GridView mgrid,List<Photo> photos) {
		super(mgrid, photos);
		this.photos = photos;
		inflater = LayoutInflater.from(context);
	}

	public PhotoGridAdapter2(Context context, List<Photo> photos) {
		super(context, photos);
		this.photos = photos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 这个方法会在第一次加载图片的时候调用，在滑动过程中也一直调用
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated and its holder built only when there is no recycled view.
		// Otherwise the holder comes back from the view's tag.
		final PhotoViewHolder holder;
		if (convertView == null) {
			holder = new PhotoViewHolder();
			convertView = inflater.inflate(R.layout.imggrid_item, parent, false);
			// When the application's pendingRetry flag is set, the thumbnail height is forced to
			// the value from Tools.getGirdItemHeigh instead of the layout's own.
			if (CarDvApplication.instance.pendingRetry) {
				MyImageView view = convertView.findViewById(R.id.imggrid_item);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
				params.height = Tools.getGirdItemHeigh();
				view.setLayoutParams(params);
			}
			holder.image = convertView.findViewById(R.id.imggrid_item);
			holder.checkBox = convertView.findViewById(R.id.checkImageview);
			convertView.setTag(holder);
			// Each new cell gets its own size listener, and all of them write to the same
			// imageSize.
			holder.image.setOnMeasureListener(new PhotoSizeListener(this));

		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		final Photo photo = photos.get(position);
		// Set on every call, since a recycled cell may have shown a photo with a different
		// selection state.
		if (photo.isbSelect()) { // 显示选中图标
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		// Compares by reference. The image is requested again only when this cell now holds a
		// different Photo object, so rebinding the same item skips the reload.
		if (photo != holder.photo) {
			holder.photo = photo;
			if (photo.isLocalPhoto) {
				// Local files are wrapped with the loader's file scheme so the loader reads them
				// from disk.
				String path = Const.ALBUM_PATH + photos.get(position).getName();
				ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), holder.image,
						Utils.getDisplatOption());
			} else {
				String url = photos.get(position).pathOnSever();
				ImageLoader.getInstance().displayImage(url, holder.image,
						Utils.getDisplatOption());
			}
		}
		return convertView;
	}

	public List<Photo> getPhotos() {
		return photos;
	}

	/**
	 * Replaces the list that getCount, getItem and getView read. Nothing here notifies the grid of
	 * the change.
	 */
	public void setPhotos(List<Photo> list) {
		this.photos = list;
	}

	/**
	 * Per-cell views plus the Photo last bound, which getView compares against to skip redundant
	 * loads.
	 */
	public static class PhotoViewHolder {
		public MyImageView image;
		public ImageView checkBox;
		public Photo photo;
	}

	public static class TextHolder {
		public TextView textView;
	}

}
