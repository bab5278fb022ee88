// Stand-in for the lib_zxing library: the code utilities under the obfuscated name the app calls
// for the flashlight and for its decode callbacks.
package com.uuzuche.lib_zxing.activity;

import android.hardware.Camera;

public class d {
    private static Camera camera;

    /** The decode callback type the app's listeners implement. */
    public interface a_2 extends CodeUtils.AnalyzeCallback {
    }

    /** isLightEnable: turns the camera's torch on or off. */
    public static void a(boolean enable) {
        try {
            if (enable && camera == null) {
                camera = Camera.open();
                if (camera == null) {
                    return;
                }
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            } else if (!enable && camera != null) {
                camera.release();
                camera = null;
            }
        } catch (RuntimeException e) {
            // The camera is busy or missing: the torch stays off.
            camera = null;
        }
    }
}
