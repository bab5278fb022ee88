/*
 * Applies the device's answer to a picture-size change: on success it stores the new size in the
 * activity, its adapter and the shared device state and restarts auto recording; otherwise it puts
 * the adapter's selection back.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class PicSizeModifyCallback implements StringResultCallback {
    final CapturePicSizeActivity activity;
    final int position;

    PicSizeModifyCallback(CapturePicSizeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run(String response) {
        activity.progressHud3.dismiss();
        XmlParserModel model = new XmlParserModel(response);
        // Success also needs the device not to be recording, so a positive reply that arrives
        // while recording is still reverted.
        if (model.isResult() && (!DeviceSingleton.getSingleton().isRecording)) {
            activity.selectedSize = position;
            activity.sizeAdapter.notifyDataSetChanged();
            DeviceSingleton.getSingleton().capture_size = position;
            CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
        } else {
            activity.sizeAdapter.setSelectedPosition(activity.selectedSize);
            Toast.makeText(activity, activity.getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
