/*
 * Copies an image already held in the Universal Image Loader disk cache to a given path on a
 * background thread, then reports the outcome to an optional callback on the UI thread.
 * doInBackground stores the outcome in the result field, and onPostExecute reads that field rather
 * than its argument to notify the listener.
 */
package com.teltelix.cardv.utils;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class CopyFileTask extends AsyncTask {
    private String imgUrl;
    private String storePath;
    private boolean result = false;

    private CopyFileResult copyFileResult;

    public CopyFileTask(String url, String path, CopyFileResult copyFileResult) {
        super();
        this.imgUrl = url;
        this.storePath = path;
        this.copyFileResult = copyFileResult;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        File file = ImageLoader.getInstance().getDiskCache().get(imgUrl);
        String localPath = file.getPath();
        File localFile = new File(localPath);
        // 如果文件存在
        if (localFile.exists()) {
            // result stays false when the cached file is missing, so the callback then receives
            // false.
            result = Tools.copyFile(localPath, storePath);
        }
        return result;
    }

    @Override
    protected void onCancelled(Object o) {
        super.onCancelled(o);
    }

    @Override
    protected void onPostExecute(Object o) {
        if (copyFileResult != null)
            copyFileResult.copyFileResult(result);
        super.onPostExecute(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface CopyFileResult {
        public void copyFileResult(boolean success);
    }
}
