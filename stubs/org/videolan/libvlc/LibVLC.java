// Plain stand-in for the libVLC 2.0 instance: options are ignored and no hardware decoder fails.
package org.videolan.libvlc;

import java.util.ArrayList;

public class LibVLC {

    public interface HardwareAccelerationError {
        void eventHardwareAccelerationError();
    }

    public LibVLC() {
    }

    public LibVLC(ArrayList<String> options) {
    }

    /** Never reported, since the stand-in decodes nothing. */
    public void setOnHardwareAccelerationError(HardwareAccelerationError error) {
    }

    public void release() {
    }
}
