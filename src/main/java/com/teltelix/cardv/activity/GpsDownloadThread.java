/*
 * Downloads a GPS record on a background thread. It fetches url with Apache HttpClient, streams
 * the body into a .tmp file under GPS_DOWNLOAD_PATH, renames it and hands off to the activity,
 * storing recordName, inputStream, outputStream and sourcePath in activity fields along the way.
 * On success it posts DownloadCompleteRunnable and calls decodeGpsFile; an IOException posts
 * NoDataToastRunnable to the main handler.
 */
package com.teltelix.cardv.activity;

import android.util.Log;

import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

class GpsDownloadThread extends Thread {
    final DrivingRecordActivity activity;
    final String url;

    GpsDownloadThread(DrivingRecordActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        HttpGet get = new HttpGet(url);
        HttpParams param = get.getParams();
        param.getParameter("true");

        HttpClient httpClient = new DefaultHttpClient();

        String savePath = Const.GPS_DOWNLOAD_PATH;

        try {
            File directory = new File(savePath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // Writing under a .tmp name means the final name exists only after the whole body has
            // been written.
            activity.recordName = savePath + activity.fileName + ".tmp";
            File file = new File(activity.recordName);
            if (!file.exists()) {
                file.createNewFile();
            }
            HttpResponse response = httpClient.execute(get);
            int status = response.getStatusLine().getStatusCode();
            // Any status other than 200 only logs; no toast or HUD dismissal follows.
            if (status == 200) {
                int downloadSize = 0;
                HttpEntity entity = response.getEntity();
                long length = entity.getContentLength();
                activity.inputStream = entity.getContent();

                activity.outputStream = new FileOutputStream(activity.recordName);
                // The body is copied in 8 KB chunks until read returns -1.
                byte buffer[] = new byte[8 * 1024];

                int count = activity.inputStream.read(buffer);
                Log.d("DrivingRecordActivity", "bInterupt:" + ", count:" + count);
                while (count != -1) {
                    activity.outputStream.write(buffer, 0, count);
                    downloadSize += count;
                    int progress = (int) ((double) downloadSize / length * 100);

                    count = activity.inputStream.read(buffer);
                }
                activity.inputStream.close();
                activity.outputStream.close();

                // The final name replaces every "GPS" in fileName with "7z"; for example,
                // "track01GPS" becomes "track017z" under GPS_DOWNLOAD_PATH.
                String targetName = activity.fileName.replace("GPS", "7z");
                activity.sourcePath = Const.GPS_DOWNLOAD_PATH + targetName;

                // If the rename fails, nothing is posted and the .tmp file stays on disk.
                boolean success = file.renameTo(new File(activity.sourcePath));
                if (success) {
                    activity.handler.post(new DownloadCompleteRunnable(this));

                    // decodeGpsFile runs here on the download thread, not on the handler's thread.
                    activity.decodeGpsFile();
                }

                Log.d("DrivingRecordActivity", "execute complete!"
                        + " success:" + success + activity.filePath);
            } else {
                Log.d("DrivingRecordActivity", "not 200!");
            }

        } catch (IOException e) {
            e.printStackTrace();
            activity.mainHandler.post(new NoDataToastRunnable(activity));
        } finally {
            // The finally block quietly closes the output stream and shuts down the client's
            // connections on every path, including after an IOException.
            Tools.closeQuietly(activity.outputStream);
            httpClient.getConnectionManager().shutdown();
        }

    }
}
