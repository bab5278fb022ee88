// Stand-in for the lib_zxing library: the scan screen's handler. restart_preview starts a new
// scan, which redraws the empty viewfinder.
package com.uuzuche.lib_zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.view.ViewfinderView;

public final class CaptureActivityHandler extends Handler {
    private final CaptureFragment fragment;

    public CaptureActivityHandler(CaptureFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        View root = fragment.getView();
        if (message.what == R.id.restart_preview && root != null) {
            ((ViewfinderView) root.findViewById(R.id.viewfinder_view)).drawViewfinder();
        }
    }
}
