/*
 * Handles a choice in FindCarActivity's navigation-app dialog. The chosen label is matched against
 * the use_baidumap and use_gaodemap string resources, and a deep-link URI leading to carLatLng is
 * built for that app. The URI is then opened with an Intent that carries only that URI as its
 * data.
 */
package com.teltelix.cardv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

class NavigationDialogClickListener implements DialogInterface.OnClickListener {

    private final FindCarActivity activity;
    private final ArrayList list;

    NavigationDialogClickListener(FindCarActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index in the dialog, so list must hold the labels in the order they are
        // shown.
        String selectItem = (String) list.get(which);
        String url = null;
        if (selectItem.equals(activity.getResources().getString(R.string.use_baidumap))) {
            String myLatLngStr = activity.myLatLng.latitude + "," + activity.myLatLng.longitude;
            String carLatLngStr = activity.carLatLng.latitude + "," + activity.carLatLng.longitude;
            // The route goes from the current position to the car, given as "lat,lng" with
            // coord_type gcj02 and walking mode, e.g. a car at 22.5, 113.9 gives
            // latlng:22.5,113.9.
            url = "baidumap://map/direction?origin=我的位置&destination=name:车辆位置|latlng:"+carLatLngStr+"&coord_type=gcj02&mode=walking&src=" + CarDvApplication.instance.getPackageName();
            Log.i(activity.TAG7, "BaiduNavi url : " + url);
        } else if (selectItem.equals(activity.getResources().getString(R.string.use_gaodemap))) {
            // dlat and dlon carry carLatLng's latitude and longitude separately, while dev and t
            // are fixed values.
            url = "amapuri://route/plan/?sname=我的位置&dname=车辆位置&dlat=" + activity.carLatLng.latitude + "&dlon=" + activity.carLatLng.longitude + "&dev=0&t=2";
        }
        Uri uri = Uri.parse(url);
        PackageManager packageManager = activity.getPackageManager();
        Intent pintent = new Intent();
        pintent.setData(uri);
        activity.startActivity(pintent);
    }
}
