/*
 * Shows the car's position on the map once loading ends: it dismisses the progress HUD, puts a
 * marker with the car icon at the first entry of the activity's points, opens its info window and
 * centres the camera there at zoom 14.
 */
package com.teltelix.cardv.activity;

import android.graphics.BitmapFactory;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.teltelix.cardv4g.R;

class CarLocationRunnable implements Runnable {
    final DrivingRecordActivity activity;

    CarLocationRunnable(DrivingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressHud.dismiss();
        // points must hold at least one entry, or get(0) throws IndexOutOfBoundsException; only
        // the first entry is used.
        LatLng mmm = activity.points.get(0);
        MarkerOptions mmmOption = new MarkerOptions().position(mmm)
                .title("车辆位置");

        mmmOption.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.
                decodeResource(activity.getResources(), R.mipmap.car_icon)));
        mmmOption.visible(true);
        //生成mmm
        activity.aMap.addMarker(mmmOption).showInfoWindow();
        activity.aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(mmm, 14.0F));
    }
}
