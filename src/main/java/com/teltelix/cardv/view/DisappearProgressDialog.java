/*
 * show() builds the dialog, shows it and posts a timeout on the main thread. The posted check
 * closes the dialog and tells the listener only if it is still showing. Any earlier dismiss
 * removes that check, so the listener fires at most once and only when time runs out.
 */
package com.teltelix.cardv.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Progress dialog that closes itself after a timeout and then tells its TimeoutListener.
 */
public class DisappearProgressDialog extends ProgressDialog {

    public interface TimeoutListener {
        void onTimeout(ProgressDialog dialog);
    }

    /**
     * The main looper makes the timeout run on the UI thread, whatever thread creates the dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
                if (timeoutListener != null) {
                    timeoutListener.onTimeout(DisappearProgressDialog.this);
                }
            }
        }
    };
    private TimeoutListener timeoutListener;

    public DisappearProgressDialog(Context context) {
        super(context);
    }

    public static ProgressDialog show(Context context, long timeout, CharSequence title, CharSequence message,
                                      boolean indeterminate, boolean cancelable, TimeoutListener listener) {
        DisappearProgressDialog dialog = new DisappearProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.timeoutListener = listener;
        dialog.show();
        // The timeout is in milliseconds and is counted from when the dialog shows.
        dialog.handler.postDelayed(dialog.timeoutRunnable, timeout);
        return dialog;
    }

    @Override
    public void dismiss() {
        // A user cancel also goes through dismiss, so removing the callback here keeps onTimeout
        // from firing afterwards.
        handler.removeCallbacks(timeoutRunnable);
        super.dismiss();
    }
}
