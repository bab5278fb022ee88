/*
 * On tap, asks the application through CarDvApplication.instance to open the Wi-Fi settings; the
 * photo view itself is left unchanged.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.application.CarDvApplication;

class PhotoViewActionListener implements View.OnClickListener {
    final LocalPhotoViewActivity activity;

    PhotoViewActionListener(LocalPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CarDvApplication.instance.openWifiSettings();
    }
}
