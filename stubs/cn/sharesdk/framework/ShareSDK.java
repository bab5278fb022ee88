package cn.sharesdk.framework;

import android.content.Context;

/** Plain stand-in for the ShareSDK entry point: there is nothing to set up. */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
