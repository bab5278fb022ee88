/*
 * Click handler that sets the application's connectionFlag to true and then opens
 * LocalResourceSelectActivity from FeatureSelectActivity. The flag is set before startActivity, so
 * it is already true when the new screen starts.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.application.CarDvApplication;

class LocalResourceClickListener implements View.OnClickListener {

    private final FeatureSelectActivity activity;

    LocalResourceClickListener(FeatureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CarDvApplication.instance.connectionFlag = true;
        activity.startActivity(new Intent(activity, LocalResourceSelectActivity.class));
    }
}
