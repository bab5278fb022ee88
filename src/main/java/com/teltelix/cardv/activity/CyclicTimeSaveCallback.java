/*
 * Handles the device reply to changing the loop recording length and remembers which option index
 * was requested. The change is accepted only when the reply parses as a success and the device is
 * not recording. Otherwise the adapter goes back to the previous selection and a failure toast
 * shows.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class CyclicTimeSaveCallback implements StringResultCallback {
    final CyclicTimeActivity activity;
    final int index;

        CyclicTimeSaveCallback(CyclicTimeActivity activity, int i) {
            this.activity = activity;
            this.index = i;
        }

        public void run(String result) {
            this.activity.progressHud4.dismiss();
            // Both conditions must hold, so a successful reply while isRecording is set still
            // counts as a failure.
            if (new XmlParserModel(result).isResult() && !DeviceSingleton.getSingleton().isRecording) {
                this.activity.selectedIndex = this.index;
                this.activity.adapter.notifyDataSetChanged();
                // The stored value is one-based: index 0 stores 1, and index 2 stores 3.
                DeviceSingleton.getSingleton().cricle_time = this.index + 1;
                // Automatic recording starts again through the application once the new length is
                // stored.
                CarDvApplication.getInstance().autoStartRecording.startAutoRecord();
                return;
            }
            this.activity.adapter.setSelectedPosition(this.activity.selectedIndex);
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
        }
    }
