package com.teltelix.cardv.utils;

/**
 * Keep-alive toward the 4G relay. The app only ever stops it: no caller starts a beat, so
 * stopBeat has nothing to cancel.
 */
public class HeartBeatToServerTool {
    private static final HeartBeatToServerTool singleton = new HeartBeatToServerTool();

    public static HeartBeatToServerTool getSingleton() {
        return singleton;
    }

    public void stopBeat() {
    }
}
