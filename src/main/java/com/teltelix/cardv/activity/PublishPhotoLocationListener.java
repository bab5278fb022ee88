/*
 * Shows location progress in PublishPhotoActivity's address text. State 1 shows the locating
 * string; state 3 shows the city and stores it in location; state 2 shows the failure string, a
 * comma and the retry string. Other state values leave the text alone.
 */
package com.teltelix.cardv.activity;

import android.widget.TextView;

import com.teltelix.cardv.utils.MyLocationManager;
import com.teltelix.cardv4g.R;

class PublishPhotoLocationListener implements MyLocationManager.LocationResult {
    final PublishPhotoActivity activity;

    PublishPhotoLocationListener(PublishPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void locationCity(int state, String city) {
        if(state == 1) {
            TextView addressView = this.activity.addressTextView;
            String locating = this.activity.getResources().getString(R.string.is_location);
            addressView.setText(locating);
        } else if(state == 3) {
            this.activity.addressTextView.setText(city);
            // Only this branch sets location, and once it is non-null PublishPhotoAddressClick
            // stops starting new lookups.
            this.activity.location = city;
        } else if(state == 2) {
            TextView addressView = this.activity.addressTextView;
            String failed = this.activity.getResources().getString(R.string.location_fail);
            StringBuilder builder = (new StringBuilder()).append(failed).append(",");
            String repeat = this.activity.getResources().getString(R.string.location_repeat);
            String text = builder.append(repeat).toString();
            addressView.setText(text);
        }

    }
}
