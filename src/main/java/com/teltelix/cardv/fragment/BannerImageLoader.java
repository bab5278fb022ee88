/*
 * Supplies images to the banner widget: each banner entry arrives as a BannerModel, and its
 * testImageId drawable is read through the owning HomePageFragment's resources and set on the
 * ImageView.
 */
package com.teltelix.cardv.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.teltelix.cardv.http.responsebean.BannerModel;
import com.youth.banner.loader.ImageLoader;

class BannerImageLoader extends ImageLoader {
    final HomePageFragment fragment;


    BannerImageLoader(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // The path must be a BannerModel and the view an ImageView, or these casts throw
        // ClassCastException.
        BannerModel model = (BannerModel) path;
        imageView.setImageDrawable(fragment.getResources().getDrawable(model.testImageId));

    }
}
