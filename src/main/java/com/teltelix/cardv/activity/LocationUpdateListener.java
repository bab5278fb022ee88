/*
 * Receives the map's own-location updates for FindCarActivity. It stores a fix and centres the map
 * on it only while no usable position is held yet.
 */
package com.teltelix.cardv.activity;

import android.location.Location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;

class LocationUpdateListener implements AMap.OnMyLocationChangeListener {

    private final FindCarActivity activity;

    LocationUpdateListener(FindCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A stored point with either coordinate exactly 0.0 counts as unset, so later updates keep
        // replacing it until both coordinates are non-zero.
        if (activity.myLatLng == null || activity.myLatLng.latitude == 0.0 || activity.myLatLng.longitude == 0.0) {
            activity.myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            activity.focusOnMyLocation();
        }
    }
}
