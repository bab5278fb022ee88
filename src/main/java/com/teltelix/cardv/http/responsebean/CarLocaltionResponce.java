package com.teltelix.cardv.http.responsebean;

/**
 * The car's last position as NMEA "ddmm.mmmm" strings.
 */
public class CarLocaltionResponce extends BaseResponse {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
