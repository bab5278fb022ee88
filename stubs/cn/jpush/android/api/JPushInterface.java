// Plain stand-in for the JPush client: no push server. After init the registration id is one
// derived from the package name; before it, the id is empty as in the real SDK.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String registrationId = "";

    public static void init(Context context) {
        registrationId = Integer.toHexString(context.getPackageName().hashCode());
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
