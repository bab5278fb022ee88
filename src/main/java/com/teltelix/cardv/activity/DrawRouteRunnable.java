package com.teltelix.cardv.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.teltelix.cardv4g.R;

/**
 * Draws the loaded route with start and end markers. points, trackPoints and routePoints must each
 * be non-empty, or get(0) throws.
 */
class DrawRouteRunnable implements Runnable {
    final DrivingRecordActivity activity;

    DrawRouteRunnable(DrivingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressHud.c();

        //绘制路线，第一个起点，最后一个终点
        activity.aMap.a(new PolylineOptions().a(activity.points)
                .a(8.0F).a(Color.BLUE));
        //绘制起点和终点
        LatLng start = activity.points.get(0);
        LatLng end = activity.points.get(activity.points.size() - 1);
        MarkerOptions startMarker = new MarkerOptions().a(start)
                .a("起点");
        MarkerOptions endMarker = new MarkerOptions().a(end)
                .a("终点");

        //终点使用自定义图标
        endMarker.a(com.amap.api.maps2d.model.a_2.a(BitmapFactory.
                decodeResource(activity.getResources(), R.drawable.gps_item)));
        activity.aMap.a(startMarker);
        activity.aMap.a(endMarker);

        //获取中心点
        double middlelat = activity.trackPoints.get(0).a + ((activity.trackPoints
                .get(activity.trackPoints.size() - 1).a - activity.trackPoints.get(0).a) / 2);
        double middlelon = activity.routePoints.get(0).b + ((activity.routePoints
                .get(activity.routePoints.size() - 1).b - activity.routePoints.get(0).b) / 2);
        LatLng centre = new LatLng(middlelat, middlelon);
        activity.aMap.a(com.amap.api.maps2d.e.a(new LatLng(centre.a, centre.b),
                14.0F));

        //自适应图层
        LatLng southwest = new LatLng(activity.trackPoints.get(0).a,
                activity.routePoints.get(0).b);
        LatLng northeast = new LatLng(activity.trackPoints.get(activity.trackPoints
                .size() - 1).a, activity.routePoints.get(activity.routePoints.size() - 1).b);
        // An exception from the bounds call is only printed, so whatever the earlier aMap call set
        // stays in place.
        try {
            activity.aMap.a(com.amap.api.maps2d.e.a(new
                    LatLngBounds(southwest, northeast), 14));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
