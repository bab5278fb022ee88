/*
 * Receives the download service once binding completes and hands it to the fragment, its video
 * adapter and the application object, then posts message 4 to the fragment's progressHandler. On
 * disconnect, the fragment's and the adapter's references are set back to null.
 */
package com.teltelix.cardv.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.service.DownloadFileService;

/**
 * 下载服务的连接
 */
class ResGroupServiceConnection implements ServiceConnection {
    final ResGroupFragment fragment;

    ResGroupServiceConnection(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        // A null binder is ignored; otherwise the binder must be a
        // DownloadFileService.DownloadBinder, or the cast throws.
        if (paramIBinder != null) {
            this.fragment.downloadService = ((DownloadFileService.DownloadBinder) paramIBinder).getService();
            CarDvApplication.instance.downloadService = this.fragment.downloadService;
            if (this.fragment.downloadService != null) {
                // The adapter may not exist yet, so it gets the service only if it has already
                // been created.
                if (this.fragment.videoAdapter != null) {
                    this.fragment.videoAdapter.setDownloadService(this.fragment.downloadService);
                }
                Message message = this.fragment.progressHandler.obtainMessage();
                message.what = 4;
                message.sendToTarget();
            } else {
                Log.e("ResGroupFragment", "create donwload service faild");
            }
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName paramComponentName) {
        this.fragment.downloadService = null;
        if (this.fragment.videoAdapter != null) {
            this.fragment.videoAdapter.setDownloadService(this.fragment.downloadService);
        }
    }
}
