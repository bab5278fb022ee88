/*
 * On any broadcast it resumes the application's download service, unless the owning activity is a
 * FeatureSelectActivity and the application is not finishing.
 */
package com.teltelix.cardv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltelix.cardv.application.CarDvApplication;

class BaseActivityReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    BaseActivityReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context Context, Intent intent) {
        // The intent is never read, so every broadcast this receiver gets is treated the same way.
        if(!(activity.activity instanceof FeatureSelectActivity) || CarDvApplication.instance.isFinishing()) {
            CarDvApplication.instance.resumeDownloadService();
        }

    }
}
