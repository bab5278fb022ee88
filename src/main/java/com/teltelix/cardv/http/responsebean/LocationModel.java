/*
 * Turns a raw device GPS reply into an immutable pair of coordinates. postData hands the reply to
 * GPSRecordModel for parsing, then copies latitude and longitude out of its LatLng into the
 * private constructor, so a LocationModel is only created when parsing produced a coordinate.
 */
package com.teltelix.cardv.http.responsebean;

import com.amap.api.maps2d.model.LatLng;
import com.teltelix.cardv.entity.GPSRecordModel;

/**
 * The device's current position, read from its GPS reply.
 */
public class LocationModel {
    private final double latitude;
    private final double longitude;

    private LocationModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Null unless the reply holds a valid fix with both coordinates.
     */
    public static LocationModel postData(String deviceReply) {
        try {
            GPSRecordModel gps = new GPSRecordModel();
            gps.setupGPSInfoFrom6005(deviceReply);
            // Rejects a reply without a valid fix, or without an east coordinate, before the
            // LatLng is read.
            if (!gps.validGps || gps.getEastLocation() == null) {
                return null;
            }
            LatLng coordinate = gps.getmCoordinate();
            return coordinate == null ? null : new LocationModel(coordinate.latitude, coordinate.longitude);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
