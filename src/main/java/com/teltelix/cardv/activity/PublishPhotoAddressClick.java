/*
 * Starts locating only while the activity's location is null; once PublishPhotoLocationListener
 * stores a city at state 3, taps on the address do nothing.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PublishPhotoAddressClick implements View.OnClickListener {
    final PublishPhotoActivity activity;

    PublishPhotoAddressClick(PublishPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.location == null) {
            this.activity.startLocation();
        }

    }
}
