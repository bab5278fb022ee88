/*
 * Connects LockVideoActivity to DownloadFileService. On connect the service is shared with the
 * activity, the application and the grid adapter, and handler5 gets message 4. On disconnect the
 * activity's and the adapter's references are cleared.
 */
package com.teltelix.cardv.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.service.DownloadFileService;

/**
 * 绑定下载Service
 */
class VideoServiceConnection implements ServiceConnection {

    final LockVideoActivity activity;
    VideoServiceConnection(LockVideoActivity lockVideoActivity) {
        activity = lockVideoActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadFileService.DownloadBinder binder= (DownloadFileService.DownloadBinder) service;
        activity.downloadService =binder.getService();
        CarDvApplication.instance.downloadService=activity.downloadService;
        // The null check covers a binder that returns no service, and only then is message 4
        // posted. The adapter is updated only if it already exists.
        if(activity.downloadService!=null){
            if(activity.adapter!=null){
                activity.adapter.setDownloadService(activity.downloadService);
            }
            Message msg = activity.handler5.obtainMessage();
            msg.what= 4;
            msg.sendToTarget();
        }
        else{
            Log.e("LockVideoActivity", "create donwload service faild");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The adapter gets the now-null reference, so it holds the same value as the activity.
        activity.downloadService =null;
        if(activity.adapter!=null){
            activity.adapter.setDownloadService(activity.downloadService);
        }
    }
}
