/*
 * Schedules an automatic start of recording on the device. startAutoRecord posts a Runnable with a
 * 5-second delay, and the Runnable only sends an empty message to the Handler. The Handler then
 * sends the recorder command with argument "1" over the network and shows a toast when the parsed
 * XML reply reports success. stopAutoRecord removes a Runnable that is still pending.
 */
package com.teltelix.cardv.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv4g.R;

public class AutoStartRecording {
    private static final String key = "canBegainRecord";
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates this
     * object, so that thread must have one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //自动录像

            NetworkGet.netword(CarDvApplication.instance, Const.recorder_command + "1", new StringResultCallback() {
                @Override
                public void run(String data) {
                        // The reply is parsed as XML, and the toast appears only when the parse
                        // reports a successful result.
                        XmlParserModel model = new XmlParserModel(data);
                        if (model.isResult()) {//录像成功
                            Toast.makeText(CarDvApplication.instance, R.string.start_record, Toast.LENGTH_SHORT).show();
                        }

                }
            });
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
                mHandler.sendEmptyMessage(0);
        }
    };

    public void startAutoRecord(){
        // The recording flag is read only when scheduling; it is not read again when the delay
        // ends.
        if (!DeviceSingleton.getSingleton().isRecording){
            mHandler.postDelayed(runnable, 5000);
        }
    }
    public void stopAutoRecord(){
        // This cancels only a Runnable that has not yet run; once the message is sent, the network
        // request still goes ahead.
        mHandler.removeCallbacks(runnable);
    }
}
