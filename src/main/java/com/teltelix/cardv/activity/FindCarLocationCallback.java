/*
 * Handles the server's car-location reply for FindCarActivity. A successful response with both
 * coordinates present is shown on the map, and the navi button switches to the navigation label.
 * An unsuccessful response, or one with an empty coordinate, resets the button to the find-car
 * label and shows a failure toast. A request error resets the button without a toast.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.entity.GPSRecordModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CarLocaltionResponce;
import com.teltelix.cardv4g.R;

class FindCarLocationCallback extends ResultCallback {

    private final FindCarActivity activity;

    FindCarLocationCallback(FindCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object response) {
        handleLocation(request, (CarLocaltionResponce) response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception e) {
        // On error the progressHud call runs and the button text is reset.
        activity.progressHud.dismiss();
        activity.naviBtn.setText(activity.getResources().getString(R.string.find_car));
    }

    public void handleLocation(okhttp3.Request request, CarLocaltionResponce responce) {
        // Dismissed before any check, so the progress display closes whatever the response holds.
        activity.progressHud.dismiss();
        if (responce.responseIsSuccess()) {
            // Both strings must be non-empty, e.g. latitude "22.5" with an empty longitude counts
            // as a failed lookup.
            if (responce.getLatitude().length() > 0 && responce.getLongitude().length() > 0) {
                // The raw strings go to GPSRecordModel, and the map receives its getmCoordinate
                // rather than values parsed here.
                GPSRecordModel gpsRecordModel = new GPSRecordModel(responce.getLatitude(), responce.getLongitude());
                activity.showCarLocation(gpsRecordModel.getmCoordinate());
                activity.naviBtn.setText(activity.getResources().getString(R.string.begain_navi));
            } else {
                activity.naviBtn.setText(activity.getResources().getString(R.string.find_car));
                Toast.makeText(activity, "车位置查找失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.naviBtn.setText(activity.getResources().getString(R.string.find_car));
            Toast.makeText(activity, "车位置查找失败", Toast.LENGTH_SHORT).show();
        }
    }
}
