/*
 * Feeds an endless banner carousel. It reports a near-unlimited item count and wraps each position
 * back onto the real banner list, drawing every slot as a full-size image loaded through Universal
 * Image Loader. Each image view carries a holder tag that points at the banner it shows, and
 * BannerClickListener reads that tag on a tap.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.http.responsebean.BannerModel;
import com.teltelix.cardv.utils.Utils;

import java.util.ArrayList;

public class BannerLoopAdapter extends BaseAdapter {

    private ArrayList<BannerModel> banners;

    Context context;

    public BannerLoopAdapter(Context context, ArrayList<BannerModel> banners) {
        this.banners = banners;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reporting Integer.MAX_VALUE lets the list scroll on without end; toBannerIndex turns
        // each position back into a real item.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the virtual position itself rather than the banner model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder bannerViewHolder = null;
        if (convertView == null) {
            bannerViewHolder = new BannerViewHolder();
            convertView = new ImageView(context);

            bannerViewHolder.imageView = (ImageView) convertView;
            bannerViewHolder.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bannerViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(bannerViewHolder);
        } else {
            bannerViewHolder = (BannerViewHolder) convertView.getTag();
        }
        BannerModel banner = banners.get(toBannerIndex(position));
        ImageLoader.getInstance().displayImage(banner.getImage(), bannerViewHolder.imageView, Utils.getDisplatOption());
        // The holder's banner is refreshed on every bind, so a recycled view opens the banner it
        // now shows rather than the one it showed before.
        bannerViewHolder.banner = banner;
        bannerViewHolder.imageView.setOnClickListener(new BannerClickListener(this));
        return convertView;
    }

    /**
     * Wraps a virtual position by modulo: with 3 banners, position 7 maps to index 1. The list
     * must not be empty, or the modulo divides by zero.
     */
    private int toBannerIndex(int virtualPos) {
        return virtualPos % banners.size();
    }

    class BannerViewHolder {
        ImageView imageView;
        BannerModel banner;
    }
}
