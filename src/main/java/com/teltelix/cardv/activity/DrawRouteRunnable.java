/*
 * Draws a recorded route on the map after loading. It dismisses the HUD and adds a blue polyline
 * of width 8 through all points. It marks the first point as start and the last as end with the
 * gps_item icon, then centres the camera and fits it to the route's corners.
 */
package com.teltelix.cardv.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.teltelix.cardv4g.R;

class DrawRouteRunnable implements Runnable {
    final DrivingRecordActivity activity;

    DrawRouteRunnable(DrivingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressHud.dismiss();

        //绘制路线，第一个起点，最后一个终点
        activity.aMap.addPolyline(new PolylineOptions().addAll(activity.points)
                .width(8.0F).color(Color.BLUE));
        //绘制起点和终点
        LatLng start = activity.points.get(0);
        // points needs at least one entry; with exactly one, the start and end markers sit on the
        // same spot.
        LatLng end = activity.points.get(activity.points.size() - 1);
        MarkerOptions startMarker = new MarkerOptions().position(start)
                .title("起点");
        MarkerOptions endMarker = new MarkerOptions().position(end)
                .title("终点");

        //终点使用自定义图标
        endMarker.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.
                decodeResource(activity.getResources(), R.drawable.gps_item)));
        activity.aMap.addMarker(startMarker);
        activity.aMap.addMarker(endMarker);

        //获取中心点
        double middlelat = activity.trackPoints.get(0).latitude + ((activity.trackPoints
                .get(activity.trackPoints.size() - 1).latitude - activity.trackPoints.get(0).latitude) / 2);
        // The centre takes the latitude halfway between the first and last trackPoints and the
        // longitude halfway between the first and last routePoints. For example, latitudes 30.0
        // and 30.2 with longitudes 120.0 and 120.4 give (30.1, 120.2).
        double middlelon = activity.routePoints.get(0).longitude + ((activity.routePoints
                .get(activity.routePoints.size() - 1).longitude - activity.routePoints.get(0).longitude) / 2);
        LatLng centre = new LatLng(middlelat, middlelon);
        activity.aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(new LatLng(centre.latitude, centre.longitude),
                14.0F));

        //自适应图层
        LatLng southwest = new LatLng(activity.trackPoints.get(0).latitude,
                activity.routePoints.get(0).longitude);
        // The first trackPoints latitude and first routePoints longitude form the south-west
        // corner; the last entries of each form the north-east corner.
        LatLng northeast = new LatLng(activity.trackPoints.get(activity.trackPoints
                .size() - 1).latitude, activity.routePoints.get(activity.routePoints.size() - 1).longitude);
        // The bounds are fitted with padding 14. If building them or moving the camera throws, the
        // trace is printed and the centred zoom-14 view set above stays.
        try {
            activity.aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngBounds(new
                    LatLngBounds(southwest, northeast), 14));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
