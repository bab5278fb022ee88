/*
 * Applies the device's reply to a G-sensor level change for the given list position. The change is
 * accepted only if the reply parses as a result and the device is not recording. In that case the
 * level is stored in the activity and in DeviceSingleton, as park_detection or movie_gsensor
 * depending on the activity's mode, and auto-recording is started. Otherwise the adapter goes back
 * to the previous level and a failure toast is shown.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class GSensorModifyCallback implements StringResultCallback {

    private final GSensorActivity activity;
    private final int position;

    GSensorModifyCallback(GSensorActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run(String result) {
        // Dismissed before the branch so the progress display closes on both outcomes.
        activity.progressHud5.dismiss();
        if (new XmlParserModel(result).isResult() && !DeviceSingleton.getSingleton().isRecording) {
            activity.selectedLevel = position;
            if (activity.parkDetection) {
                DeviceSingleton.getSingleton().park_detection = position;
            } else {
                DeviceSingleton.getSingleton().movie_gsensor = position;
            }
            CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
        } else {
            activity.levelAdapter.setSelectedPosition(activity.selectedLevel);
            Toast.makeText(activity, activity.getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths so the list redraws after either outcome.
        activity.levelAdapter.notifyDataSetChanged();
    }
}
