// Stand-in for the XRefreshView library's log switch. The stand-in logs nothing; the flag is kept.
package com.andview.refreshview.utils;

public class LogUtils {

    private static boolean enabled = true;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }
}
