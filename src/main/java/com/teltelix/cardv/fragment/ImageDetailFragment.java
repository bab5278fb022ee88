/*
 * Shows one image from a URL in a zoomable view. newInstance stores the URL in the arguments, and
 * onCreate reads it back. onCreateView finds the image and progress views and attaches a
 * PhotoViewAttacher, whose taps go to ImagePhotoTapListener. onActivityCreated then hands the URL
 * to Universal Image Loader with ImageLoadListener, which runs after onCreateView in the fragment
 * lifecycle, so the views are already set.
 */
package com.teltelix.cardv.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv4g.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片的描述:图片浏览的Fragment
 */
public class ImageDetailFragment extends Fragment {

    private String            url;   //网络图片路径
    private ImageView         imageView;
    PhotoViewAttacher photoViewAttacher;
    ProgressBar         progressBar;

    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment mFragment = new ImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments url stays null and is passed to the loader as is.
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
        // Both view ids come from com.lzy.widget.R rather than this app's R.
        imageView = (ImageView) view.findViewById(com.lzy.widget.R.id.image);

        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnPhotoTapListener(new ImagePhotoTapListener(this));

        progressBar = (ProgressBar) view.findViewById(com.lzy.widget.R.id.loading);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No placeholder while loading or on failure. Bitmaps are cached in memory and on disk and
        // decoded as RGB_565, which has no alpha and takes 2 bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null).showImageOnFail(null).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadListener(this));
    }

    public interface ImageActionListener {
        void onAction();
    }
}
