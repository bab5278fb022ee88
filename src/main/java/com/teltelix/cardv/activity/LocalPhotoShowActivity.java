/*
 * Shows one local image file in a zoomable view, and hands the toolbar's navigation clicks to a
 * listener built with this activity. The file path comes from the path intent extra. Universal
 * Image Loader wraps it in the file scheme and loads it asynchronously, showing default_photo
 * while loading and on failure.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.view.touchImageView.TouchImageView;
import com.teltelix.cardv4g.R;

public class LocalPhotoShowActivity extends AppCompatActivity {

    @BindView(R.id.show_img)
    TouchImageView showImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_photo_show);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new LocalPhotoShowCloseListener(this));
        String path = getIntent().getStringExtra("path");
        // Caching in memory and on disk lets the same file reopen quickly. RGB_565 uses two bytes
        // per pixel instead of four, halving the decoded image's memory at the cost of
        // transparency and some colour depth.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_photo)
                .showImageOnFail(R.drawable.default_photo).cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), showImg, options);

    }
}
