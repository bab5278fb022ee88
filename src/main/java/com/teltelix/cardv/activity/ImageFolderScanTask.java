/*
 * Queries the media store for JPEG and PNG images and groups them by parent folder. It fills the
 * activity's folders list and photoTotal, and tracks the largest folder in photoCount and
 * albumDir. After the cursor is exhausted it drops selectedPaths and sends message 0x110 to
 * handler3, once every shared field has been written.
 */
package com.teltelix.cardv.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.teltelix.cardv.entity.ImageFloder;

import java.io.File;

/**
 * 利用ContentProvider扫描手机中的图片，最终获得图片最多的那个文件夹
 */
class ImageFolderScanTask implements Runnable {
    final LocalPhotoListActivity activity;

    ImageFolderScanTask(LocalPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String firstImage = null;

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();

        // 只查询jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

        Log.e("TAG", mCursor.getCount() + "");
        try {
        // Rows come sorted by DATE_MODIFIED ascending, so each folder's first image path is the
        // first of its rows met in that order.
        while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

            Log.e("TAG", path);
            // 拿到第一张图片的路径
            if (firstImage == null)
                firstImage = path;
            // 获取该图片的父路径名
            File parentFile = new File(path).getParentFile();
            if (parentFile == null)
                continue;
            String dirPath = parentFile.getAbsolutePath();
            ImageFloder imageFloder = null;
            // 防止多次扫描同一个文件夹
            if (activity.selectedPaths.contains(dirPath)) {
                continue;
            } else {
                activity.selectedPaths.add(dirPath);
                // 初始化imageFloder
                imageFloder = new ImageFloder();
                imageFloder.setDir(dirPath);
                imageFloder.setFirstImagePath(path);
            }

            // The count comes from listing the folder with ImageFileFilter rather than from cursor
            // rows. A null listing skips the folder, which then stays in selectedPaths but is
            // never added to folders.
            String[] picNames = parentFile.list(new ImageFileFilter(this));
            if (picNames == null)
                continue;
            int picSize = picNames.length;
            activity.photoTotal += picSize;

            imageFloder.setCount(picSize);
            activity.folders.add(imageFloder);

            // Strict greater-than keeps the earlier folder on a tie, e.g. two folders of 12 images
            // leave albumDir at the first one reached.
            if (picSize > activity.photoCount) {
                activity.photoCount = picSize;
                activity.albumDir = parentFile;
            }
        }
        } finally {
            // The cursor is closed in finally, so a row that throws still releases it.
            mCursor.close();
        }
        // 扫描完成，释放辅助的路径集合
        activity.selectedPaths = null;
        activity.handler3.sendEmptyMessage(0x110);

    }
}
