/*
 * Supplies image views for a paging banner, one per image URL, loading each through ImageLoader
 * and reporting the matching click URL to a listener on tap. When looping is on, the count becomes
 * Integer.MAX_VALUE and every position maps back onto the real list by remainder, so the pager can
 * keep scrolling.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.utils.Utils;

import java.util.List;

public class ImagePagerAdapter extends BaseAdapter {

    private static class ImageViewHolder {
        ImageView imageView;
    }

    private DisplayImageOptions[] imageOptions = new DisplayImageOptions[3];

    List<String> clickUrls;
    private Context context;
    private List<String> urls;
    private List<String> thumbUrls;
    /**
     * The number of image URLs; it stays 0 when the image list is null.
     */
    private int realCount;
    private boolean looping;
    /**
     * Receives the click URL for the tapped image; it may be null, in which case taps are ignored.
     */
    OnImageClickListener listener;

    @Override
    public int getCount() {
        return isLooping() ? Integer.MAX_VALUE : realCount;
    }

    public interface OnImageClickListener {
        public void onClick(String gotoUrl);
    }

    public ImagePagerAdapter(Context context, List<String> imageUrls, List<String> clickUrls,
                             List<String> videoUrls, OnImageClickListener listener) {
        this.context = context;
        urls = imageUrls;
        if (urls != null) {
            realCount = urls.size();
        }
        this.clickUrls = clickUrls;
        thumbUrls = videoUrls;

        looping = false;
        this.listener = listener;
    }

    private int toRealPosition(int position) {
        // With looping on, position 7 over 3 images maps to index 1; with looping off, the
        // position is used as is.
        return isLooping() ? position % realCount : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ImageViewHolder holder;
        if (view == null) {
            holder = new ImageViewHolder();
            view = holder.imageView = new ImageView(context);
            // -1 for both sizes is MATCH_PARENT, so each image fills the page and FIT_XY stretches
            // it to that box.
            holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        String imageUrl = urls.get(toRealPosition(position));
        // local paths are loaded through the file scheme
        if (!imageUrl.startsWith("http:") && !imageUrl.startsWith("https:")) {
            imageUrl = ImageDownloader.Scheme.FILE.wrap(imageUrl);
        }
        ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, Utils.getDisplatOption());

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The click URL is read from clickUrls by the same real index as the image, so the
                // two lists must line up by position.
                String clickUrl = clickUrls.get(toRealPosition(position));
                if (listener != null) {
                    listener.onClick(clickUrl);
                }
            }
        });
        return view;
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * Returns this so the call can be chained after construction; it does not call
     * notifyDataSetChanged itself.
     */
    public ImagePagerAdapter setLooping(boolean looping) {
        if (this.looping != looping) {
            this.looping = looping;
        }
        return this;
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }
}
