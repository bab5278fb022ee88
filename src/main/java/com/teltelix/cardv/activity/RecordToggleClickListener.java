/*
 * Click handler that opens the Wi-Fi settings. On pre-Nougat systems consumeNetResult is tried
 * first with the activity's handler, and the settings open only if it returns false.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.application.CarDvApplication;

class RecordToggleClickListener implements View.OnClickListener {

    private final FeatureSelectActivity activity;

    RecordToggleClickListener(FeatureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CarDvApplication.instance.isPreNougat()) {
            if (!CarDvApplication.instance.consumeNetResult(activity.handler))
                CarDvApplication.instance.openWifiSettings();
        } else {
            CarDvApplication.instance.openWifiSettings();
        }
    }
}
