/*
 * Runs the resend countdown for ConfirmUserActivity. For message 1, it either counts down one
 * second and schedules countdownTask again after 1000 ms, or, at the last second, resets the
 * counter to 60 and restores the get-code label.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

import com.teltelix.cardv4g.R;

class ConfirmUserHandler extends Handler {
    final ConfirmUserActivity activity;


        ConfirmUserHandler(ConfirmUserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // At 2 the counter becomes 1 and one more tick follows; at 1 the chain stops
                    // and resets, so the label never shows 0.
                    if (this.activity.countdownSeconds > 1) {
                        this.activity.countdownSeconds = this.activity.countdownSeconds-1;
                        this.activity.countdownHandler.postDelayed(this.activity.countdownTask, 1000);
                        return;
                    }
                    this.activity.countdownSeconds = 60;
                    this.activity.getCodeView.setText(this.activity.getResources().getString(R.string.getVerlideCode));
                    return;
                default:
                    return;
            }
        }
    }
