// Stand-in for the lib_zxing library: the scan screen. It shows the layout given through
// CodeUtils.setFragmentArgs (its camera preview area and viewfinder); this stand-in opens no
// camera, so no frames are decoded and the callback is only held.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.decoding.CaptureActivityHandler;

public class CaptureFragment extends Fragment {
    private final CaptureActivityHandler handler = new CaptureActivityHandler(this);
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        analyzeCallback = callback;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args != null ? args.getInt(CodeUtils.LAYOUT_ID, R.layout.my_scan_camera) : R.layout.my_scan_camera;
        return inflater.inflate(layoutId, container, false);
    }
}
