/*
 * Turns a route-search WalkPath into map coordinates once, in the constructor: the start point,
 * then each step's polyline points in order, then the target. addToMap draws one polyline and two
 * markers from these points, removeFromMap takes them off again, and zoomToSpan fits the camera to
 * the same list. removeFromMap uses the polyline field to tell whether anything is drawn.
 */
package com.teltelix.cardv.amapOverlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on the map: a line from start through every step's points to the target,
 * with a green start marker and a red target marker.
 */
public class WalkRouteOverlay {
    private final Context context;
    private final AMap aMap;
    /**
     * Start first and target last, added even when a step's polyline already begins or ends there.
     */
    private final List<LatLng> points = new ArrayList<>();
    private final LatLng start;
    private final LatLng target;
    /**
     * Set by addToMap and cleared by removeFromMap; while it is non-null both markers are on the
     * map as well.
     */
    private Polyline polyline;
    private Marker startMarker;
    private Marker targetMarker;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        this.context = context;
        this.aMap = aMap;
        this.start = toLatLng(start);
        this.target = toLatLng(target);
        points.add(this.start);
        for (WalkStep step : path.getSteps()) {
            for (LatLonPoint p : step.getPolyline()) {
                points.add(toLatLng(p));
            }
        }
        points.add(this.target);
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    public void addToMap() {
        // 6 dp in pixels: a density of 2.0 gives a 12 px line.
        float width = 6 * context.getResources().getDisplayMetrics().density;
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(width).color(Color.rgb(0, 122, 255)));
        startMarker = aMap.addMarker(new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        targetMarker = aMap.addMarker(new MarkerOptions().position(target)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }

    public void removeFromMap() {
        // Before addToMap, or after a removal, the polyline is null and the call does nothing.
        if (polyline != null) {
            polyline.remove();
            startMarker.remove();
            targetMarker.remove();
            polyline = null;
        }
    }

    /**
     * Moves the camera so that the whole route is in view.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng p : points) {
            bounds.include(p);
        }
        // The bounds hold every route point, with 50 px of padding at the edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}
