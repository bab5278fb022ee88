package com.teltelix.cardv.utils;

import com.andview.refreshview.utils.LogUtils;

/**
 * Settings of the XRefreshView pull-to-refresh library.
 */
public class XRefreshViewTool {

    public static void disableXRefreshViewLog() {
        LogUtils.enableLog(false);
    }
}
