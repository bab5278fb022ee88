/*
 * Fills a grid with square thumbnails of the given image models. Each cell is a BorderImageView
 * built in code, not inflated. Its height is set to a third of the screen width minus a fixed
 * margin. Images load asynchronously from each model's small-image URL, and getItem returns the
 * model itself.
 */
package com.teltelix.cardv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.entity.ImageDetailModel;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.BorderImageView;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter{
	private ArrayList<ImageDetailModel> images;
	private Context context;

	public ImageGridAdapter(Context context,ArrayList<ImageDetailModel> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder();
			// The view itself serves as the holder's only child, so no layout file is needed.
			convertView =  new BorderImageView(context);
			holder.imageView =  (BorderImageView) convertView;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
             // The context must be an Activity, or this cast throws. A 1080-pixel screen gives
             // (1080 - 76) / 3 = 334 pixels. The result is used as the height, making cells square
             // when the column width matches.
             int width = (Tools.getScreenWidth((Activity) context)-76)/3;
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is applied only when the cell is first created; recycled cells keep the size
            // they were given then.
            params.height = width;
            holder.imageView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		final ImageDetailModel info = images.get(position);
        // Reloading on every bind replaces the stale image a recycled cell may still show.
        ImageLoader.getInstance().displayImage(info.getSmall_img(), holder.imageView, Utils.getDisplatOption());
		return convertView;
	}

	class ImageViewHolder {
        BorderImageView imageView;
    }

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
