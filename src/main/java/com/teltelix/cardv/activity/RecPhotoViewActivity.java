/*
 * Displays one recorder photo, fetched by URL, in a zoomable image view, and offers to save it to
 * the local album, delete it or share it. getGridView reads the photo and its position from the
 * intent extras and derives the local file name from the last path segment. It then requests the
 * same URL twice: once through a loading listener and once for display. Saving runs
 * downloadRunnable on a new thread behind a progress dialog, and deletion goes through a
 * confirmation dialog. Helper methods read an HTTP stream into bytes and write a bitmap as JPEG
 * into the album directory.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.touchImageView.TouchImageView;
import com.teltelix.cardv4g.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RecPhotoViewActivity extends BaseActivity implements View.OnClickListener {
    String photoPath;
    String shareImagePath;
    String fileName;
    Photo photo;
    private int imagePosition;
    boolean isSaved;
    Bitmap currentBitmap;

    private View rootView;
    private ImageView returnButton;
    private ImageView downloadButton;
    private ImageView deleteButton;
    private ImageView photoView;
    ProgressDialog loadingDialog;
    ProgressDialog saveProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_onlinepicview, null);
        setContentView(rootView);
        getGridView();
        initBackButton();
        setTitleText(getResources().getString(R.string.tupian));
    }

    public void getGridView() {
        Bundle extras = this.getIntent().getExtras();
        imagePosition = extras.getInt("imgPos");
        photo = (Photo)extras.getSerializable("photoModel");
        photoPath = photo.pathOnSever();

        // Takes everything after the last '/': a path ending in "/PHOTO/x.jpg" gives "x.jpg". With
        // no '/', the index is -1, becomes 0, and the whole path is used.
        int startIndex = photoPath.lastIndexOf('/');
        startIndex++;
        fileName = photoPath.substring(startIndex);

        photoView = (TouchImageView) rootView.findViewById(R.id.chakantu);
        downloadButton = (ImageView) rootView.findViewById(R.id.iv_imgdown);
        deleteButton = (ImageView) rootView.findViewById(R.id.iv_imgdel);

        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // These options apply only to displayImage below; the loadImage call uses the loader's
        // default options.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_photo)
                .showImageOnFail(R.drawable.default_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)  // 设置图片以如何的编码方式显示
                .build();
        // loadImage hands the loaded result to the listener, while displayImage separately puts
        // the same URL into the view with the placeholder and caching options above.
        ImageLoader.getInstance().loadImage(photoPath, new RecPhotoViewImageLoadingListener(this));
        ImageLoader.getInstance().displayImage(photoPath, photoView, options);
    }

    /**
     * Shares the image at whatever path shareImagePath holds when this runs. The customize
     * callback lets per-platform content be adjusted before sending.
     */
    private void showShareDialog() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setSilent(true);

        oks.setImagePath(shareImagePath);

        oks.setShareContentCustomizeCallback(new RecPhotoViewShareCustomizeCallback(this));
        oks.show(this);
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1. Both streams are
     * closed in the finally block even when reading throws, so the caller must not reuse the input
     * stream afterwards.
     */
    public static byte[] readStreamToBytes(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[1024];
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            outStream.close();
            inputStream.close();
        }
        return outStream.toByteArray();
    }

    /**
     * Only an HTTP 200 response yields a stream; any other code disconnects and returns null, so
     * callers must check for null. The 5-second limit applies to connecting, not to reading.
     */
    public InputStream openUrlStream(String url) throws Exception {
        URL mURL = new URL(url);
        HttpURLConnection conn = (HttpURLConnection)mURL.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    /**
     * Writes to Const.ALBUM_PATH plus the name derived in getGridView, replacing any file of that
     * name. The result is Bitmap.compress's success flag at JPEG quality 80, and the stream is
     * closed even when compression throws.
     */
    boolean saveBitmapToAlbum(Bitmap bmp, String imagePath) throws IOException {
        File albumDir = new File(Const.ALBUM_PATH);
        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }
        File newFile = new File(Const.ALBUM_PATH + fileName);
        BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(newFile));
        boolean ret;
        try {
            ret = bmp.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            outStream.flush();
        } finally {
            outStream.close();
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_return:
                RecPhotoViewActivity.this.finish();
                break;
            case R.id.iv_imgdown:
                // To download photo.
                saveProgressDialog = ProgressDialog.show(RecPhotoViewActivity.this,
                        getResources().getString(R.string.store_pic),
                        getResources().getString(R.string.store_pic_ing),
                        true);
                new Thread(downloadRunnable).start();
                break;
            case R.id.iv_imgdel:
                // Marked not cancelable, so back does not dismiss it; the user must pick either
                // the confirm or the cancel button.
                new CustomerDialog(RecPhotoViewActivity.this).build()
                        .setTitle(getResources().getString(R.string.delete_pic_title))
                        .setMessage(getResources().getString(R.string.delete_pic_content))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.conform), new RecPhotoViewDeleteClickListener(this))
                        .setNegativeButton(getResources().getString(R.string.cancel), new RecPhotoViewNoOpClickListener(this))
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so both objects
     * already exist by the first button press.
     */
    private Runnable downloadRunnable = new RecPhotoViewStorePicRunnable(this);
    Handler saveHandler = new RecPhotoViewMessageHandler(this);
}
