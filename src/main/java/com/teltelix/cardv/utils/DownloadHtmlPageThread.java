/*
 * Downloads a 7z archive of a settings web page from Const.host on its own thread, unpacks it, and
 * records the resulting index.html path on the bound device model. run streams the response into a
 * .tmp file, renames it to web_server.7z and hands it to Z7Extractor, whose success callback sets
 * the path under STORE_DIRECTORY/Html. unzipFile is a separate ZIP route that flattens entries
 * into Const.HTML_DOWNLOAD_PATH and sets the path itself; run does not call it.
 */
package com.teltelix.cardv.utils;

import android.util.Log;

import com.hzy.lib7z.Z7Extractor;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * description :  下载HTML页线程
 */
public class DownloadHtmlPageThread extends Thread {
    private static final String TAG = "DownloadHtmlPageThread";
    /**
     * The same directory run downloads into; unzipFile extracts into it.
     */
    public static String tempFileName = Const.HTML_DOWNLOAD_PATH;

    BindDeviceModel deviceModel;
    private String localPath;
    private String localTemPath;
    /**
     * Kept as fields so the finally block in run can close them whichever step failed.
     */
    private InputStream input = null;
    private OutputStream output = null;

    public DownloadHtmlPageThread(BindDeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public void run() {
        super.run();
        String html_url = "http://" + Const.host + "/web_server.7z";
        HttpGet httpGet = new HttpGet(html_url);
        HttpParams httpParameters = httpGet.getParams();
        httpParameters.getParameter("true");
        HttpClient httpClient = new DefaultHttpClient();
        String path = Const.HTML_DOWNLOAD_PATH;
        try {
            File file = new File(path);
            // The directory and an empty .tmp file are created before the request is sent, so a
            // non-200 reply still leaves them on disk.
            if (!file.exists()) {
                file.mkdirs();
            }
            localTemPath = path + "web_server.7z.tmp";
            localPath = path + "web_server.7z";
            File tmpFile = new File(localTemPath);
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }

            HttpResponse response = httpClient.execute(httpGet);
            // Only a 200 response is saved; any other status is logged and nothing is extracted.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                long length = entity.getContentLength();
                this.input = entity.getContent();
                output = new FileOutputStream(localTemPath);
                byte[] buffer = new byte[8 * 1024];
                int count = this.input.read(buffer);
                int process = 0;
                Log.d(TAG, "bInterupt:, count:" + count);
                // read returns -1 at end of stream, so every chunk, including the first one read
                // before the loop, is written before the next read.
                while (count != -1) {
                    output.write(buffer, 0, count);
                    process += count;
                    int down = (int) (process * 1.0 / length * 100.0);
                    count = this.input.read(buffer);
                }
                this.input.close();
                output.close();
                // Writing under the .tmp name and renaming afterwards means web_server.7z appears
                // only once the whole body has been written; if the rename fails, extraction is
                // skipped.
                boolean success = tmpFile.renameTo(new File(localPath));
                if (success) {
                    Z7Extractor.extractFile(localPath, Const.STORE_DIRECTORY + "Html", new UnzipCallback() {
                        @Override
                        public void onProgress(String filename, long size) {
                        }

                        @Override
                        public void onError(int errCode, String e) {
                            Log.i(TAG, "UnZip errorCode" + errCode + " message " + e);
                        }

                        @Override
                        public void onSucceed() {
                            // The page path is set only when extraction succeeds; errors are just
                            // logged, leaving the model's path as it was.
                            deviceModel.setSettingHtmlPagePath(Const.STORE_DIRECTORY + "Html/www/index.html");
                        }
                    });

                }
                Log.d(TAG, "execute complete! success: " + success);
            } else {
                Log.d(TAG, "not 200!");
            }
        } catch (IOException e) {
            Log.e(TAG, "download html page failed", e);
        } finally {
            // Closing here covers an IOException thrown before the explicit closes above; shutting
            // down the connection manager releases the client's connections.
            Tools.closeQuietly(this.input);
            Tools.closeQuietly(output);
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * 解压ZIP文件到 tempFileName 目录，只保留文件名，不保留目录结构
     */
    @SuppressWarnings("null")
    public boolean unzipFile(String file) {
        boolean result = false;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            Log.e("HtmlUnzip", "开始解压的文件：" + file + ",解压的目标路径：" + tempFileName);
            File temp = new File(tempFileName);
            if (!temp.exists()) {
                temp.mkdirs();
            }
            InputStream inputStream = new FileInputStream(file);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[1024 * 1024];
            int r = 0;
            // 【1】、读取下一个ZIP文件条目
            zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                if (zipEntry.isDirectory()) {
                    // 不解压文件夹
                } else {
                    // 获取ZIP文件里所包含的文件名字符串
                    String zipPathName = zipEntry.getName();
                    // 【3】、解压非目录文件，只取文件名
                    zipPathName = (zipPathName.substring(zipPathName.lastIndexOf("/") + 1));
                    // Example: entry www/css/a.css is written as a.css directly under
                    // tempFileName, while a name with no slash gives lastIndexOf -1, so the whole
                    // name is kept; entries sharing a file name overwrite one another, and the
                    // last one wins.
                    File fileName = new File(tempFileName + File.separator + zipPathName);
                    fileName.createNewFile();
                    // 对文件进行写入
                    fileOutputStream = new FileOutputStream(fileName);
                    // ZipInputStream.read stops at the end of the current entry, so this loop
                    // copies exactly one entry.
                    while ((r = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, r);
                    }
                    fileOutputStream.close();
                }
                // 【2】、更新压缩文件条目
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.close();
            // Reached only after every entry is written; any exception skips it and leaves result
            // false.
            deviceModel.setSettingHtmlPagePath(tempFileName + "www/index.html");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HtmlUnzip", "unzipFile Exception" + e.toString());
        } finally {
            Tools.closeQuietly(fileOutputStream);
            Tools.closeQuietly(zipInputStream);
        }
        return result;
    }
}
