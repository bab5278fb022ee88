/*
 * Checks the server for a newer build, downloads it, verifies it and passes it to the system
 * installer, reporting each stage through VersionUpdateResult events. checkUpdate posts the
 * installed versionCode; when the reply's update flag is "1" it posts event 1 and shows a
 * non-cancelable dialog on the top activity. One button calls downLoadApk and the other posts
 * event 2. downLoadApk runs getFileFromServer and the package check on a background thread, then
 * messages downloadHandler: 1 dismisses the progress dialog and calls installApk (event 5), and 2
 * shows a failure toast and posts event 4. The fields pd, file and activity carry state from the
 * download thread to the handler.
 */
package com.teltelix.cardv.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.VersionUpdateResult;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.requestbean.CheckUpdateRequest;
import com.teltelix.cardv.http.responsebean.CheckUpdateResponse;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class AutoUpdateManager {
    /**
     * The instance is created eagerly at class load, so the downloadHandler field initializer also
     * runs on that thread.
     */
    private static AutoUpdateManager autoUpdateManager = new AutoUpdateManager();
    /**
     * This is the progress dialog of the current download; getFileFromServer sets its maximum and
     * progress.
     */
    ProgressDialog pd;
    /**
     * The downloaded APK, written by the background thread and read by downloadHandler when it
     * handles message 1.
     */
    File file;
    /**
     * The activity captured by downLoadApk; downloadHandler uses it for the failure toast.
     */
    Activity activity;
    private AutoUpdateManager() {
    }

    public static AutoUpdateManager getAutoUpdateManager(){
        return autoUpdateManager;
    }

    public void checkUpdate() {
        // The version is sent as a decimal string; when the lookup failed it is "0".
        String versionCode = getVersionCode() + "";
        final CheckUpdateRequest request = new CheckUpdateRequest(versionCode);
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new ResultCallback<CheckUpdateResponse>() {

            // On failure no event is posted and no dialog is shown.
            @Override
            public void onError(Request call, Exception e) {

            }

            @Override
            public void onRespose(Request call, final CheckUpdateResponse response) {
                if (response.responseIsSuccess()){

                    // Only the value "1" leads to a prompt; any other successful reply ends here
                    // silently.
                    if (response.getUpdate().equals("1")){
                        //有新版本
                        //弹出对话框
                        Activity context = CarDvApplication.getInstance().getTopActivity();
                        // With no top activity, neither event 1 nor the dialog happens.
                        if (context!=null) {
                            EventBus.getDefault().post(new VersionUpdateResult(1));
                            new CustomerDialog(context)
                                    .build()
                                    .setTitle(context.getResources().getString(R.string.title_tip))
                                    .setMessage(context.getResources().getString(R.string.check_update_info))
                                    .setCancelable(false)
                                    .setPositiveButton(context.getResources().getString(R.string.update_conform), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //下载最新版本 下载完成后安装
                                            downLoadApk(response.getNew_url());


                                        }
                                    })
                                    .setNegativeButton(context.getResources().getString(R.string.skip_version), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳过此版本 发送eventbus传递信号
                                            EventBus.getDefault().post(new VersionUpdateResult(2));
                                        }
                                    }).show();
                        }


                    }

                }
            }
        });

    }

    public UpdateCallBack callBack;

    protected void downLoadApk(final String url) {
        activity = CarDvApplication.getInstance().getTopActivity();
        // With no top activity, nothing is downloaded and no event is posted.
        if (activity != null) {
            //下载安装包
            pd = new ProgressDialog(activity);
            // The horizontal style shows the bar that getFileFromServer fills with byte counts.
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMessage(activity.getResources().getString(R.string.download_new_apk));
            // The dialog cannot be dismissed by the user; only downloadHandler closes it.
            pd.setCancelable(false);
            pd.show();

            new Thread() {
                public void run() {
                    try {
                        file = AutoUpdateManager.getFileFromServer(url, pd);
                        // A null file means external storage was not mounted.
                        if (file == null) {
                            throw new Exception("external storage is not mounted");
                        }
                        // If the package name or signatures differ from the installed app, the
                        // file is deleted before the failure is reported, so it is never
                        // installed.
                        if (file != null && !matchesInstalledPackage(file)) {
                            file.delete();
                            throw new Exception("package does not match installed application");
                        }
                        // The success message is held back 3 seconds; the dialog stays shown at
                        // full progress until then.
                        sleep(3000);
                        downloadHandler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        downloadHandler.sendEmptyMessage(2);
                    }
                };
            }.start();

        }
    }

    /**
     * This Handler binds to the Looper of the thread that creates the singleton, so its
     * handleMessage runs there and not on the download thread.
     */
    Handler downloadHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (pd != null) {
                        pd.dismiss();
                    }
                    // This reads the file field assigned by the download thread before it sent
                    // message 1.
                    installApk(file);
                    break;
                case 2:
                    Toast.makeText(activity, activity.getResources()
                            .getString(R.string.download_apk_failed), Toast.LENGTH_SHORT)
                            .show();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    EventBus.getDefault().post(new VersionUpdateResult(4));
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Event 5 is posted even when there is no activity to launch the installer from.
     */
    protected void installApk(File file) {
        Activity activity = CarDvApplication.getInstance().getTopActivity();
        EventBus.getDefault().post(new VersionUpdateResult(5));
        if (activity != null) {
            // 安装apk
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // A file Uri with the APK MIME type lets the system package installer open the
            // downloaded archive.
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    /**
     * Returns true only if the archive parses, declares this app's package name, and has a
     * signature array equal element by element, in order, to the installed app's. For example, an
     * APK with the same package name but signed with a different key returns false.
     */
    private static boolean matchesInstalledPackage(File apk) {
        PackageManager pm = CarDvApplication.instance.getPackageManager();
        String packageName = CarDvApplication.instance.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The lookup reads android:versionCode; when it throws, the method returns 0.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = CarDvApplication.instance.getPackageManager().
                    getPackageInfo(CarDvApplication.instance.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * Streams the URL to "updata.apk" in the external storage root, replacing any earlier copy,
     * and reports bytes written to pd. It returns null when storage is not mounted and throws on
     * network or I/O errors.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            try {
                // Only the connect timeout is set here.
                conn.setConnectTimeout(5000);
                // The content length becomes the bar maximum, so the bar is full once the total
                // written equals it.
                pd.setMax(conn.getContentLength());
                is = conn.getInputStream();
                File apkDir = Environment
                        .getExternalStorageDirectory();
                File file = new File(apkDir, "updata.apk");
                fos = new FileOutputStream(file);
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                // A read may return fewer than 1024 bytes, so only len bytes are written and added
                // to total; -1 ends the loop.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress(total);
                }
                fos.close();
                bis.close();
                is.close();
                return file;
            } finally {
                Tools.closeQuietly(fos);
                Tools.closeQuietly(bis);
                Tools.closeQuietly(is);
                conn.disconnect();
            }
        } else {
            return null;
        }
    }

    //定义回调接口
    public interface UpdateCallBack{
        void updateState();
    }

}
