/*
 * Binds RecResourcesActivity to DownloadFileService. On connect it stores the service taken from
 * the binder and sends message 4 to updateHandler. On disconnect it clears the reference, so other
 * code sees null.
 */
package com.teltelix.cardv.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.teltelix.cardv.service.DownloadFileService;

class RecResourcesServiceConnection implements ServiceConnection {
    final RecResourcesActivity activity;

    RecResourcesServiceConnection(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the bound service to return a DownloadFileService.DownloadBinder; any
        // other binder type throws here.
        activity.downloadService = ((DownloadFileService.DownloadBinder)service).getService();
        if (activity.downloadService != null) {
            Message msg = activity.updateHandler.obtainMessage();
            // sendToTarget delivers the message to updateHandler, whose branch for what 4 decides
            // what happens next.
            msg.what = 4;
            msg.sendToTarget();
        } else {
            Log.d("RecResourcesActivity", "创建服务对象失败了");
            System.out.println("创建服务对象失败了。");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.downloadService = null;
        Log.v("RecResourcesActivity", "in onServiceDisconnected(ComponentName name) ");
    }
}
