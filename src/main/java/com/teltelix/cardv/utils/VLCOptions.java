/*
 * Builds the option list handed to LibVLC at start-up. It returns a new list on each call, with
 * the same five flags every time.
 */
package com.teltelix.cardv.utils;

import android.content.Context;

import java.util.ArrayList;

/**
 * Start-up options for LibVLC.
 */
public class VLCOptions {

    public static ArrayList<String> getLibOptions(Context context) {
        ArrayList<String> options = new ArrayList<String>();
        options.add("--aout=opensles");
        options.add("--audio-time-stretch");
        options.add("--no-drop-late-frames");
        options.add("--no-skip-frames");
        options.add("--rtsp-tcp");
        return options;
    }
}
