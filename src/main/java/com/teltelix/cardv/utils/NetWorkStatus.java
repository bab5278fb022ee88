/*
 * Static helpers that query or change the phone's connectivity through ConnectivityManager,
 * TelephonyManager and WifiManager. The query methods read the current active network or all
 * networks and return booleans. setDataConnectionState and toggleWiFi switch mobile data or Wi-Fi
 * on or off. No state is kept between calls.
 */
package com.teltelix.cardv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 判断手机的网络连接状态
 */
public class NetWorkStatus {

    private final static String TAG = "NetWorkStatus";

    /**
     * 判断当前网络是否为WIFI连接
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); //获取网络连接管理的对象
        // With no active network, getActiveNetworkInfo returns null and the method reports false.
        if (activeNetworkInfo !=null && activeNetworkInfo.getType()== ConnectivityManager.TYPE_WIFI){ //判断当前网络是否为WIFI
            return true;
        }
        return false;
    }

    public static boolean isDataServices(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); //获取网络连接管理的对象
        // Same check as isWifi but for TYPE_MOBILE, so at most one of the two is true for a given
        // active network.
        if (activeNetworkInfo !=null && activeNetworkInfo.getType()== ConnectivityManager.TYPE_MOBILE){ //判断当前网络是否为移动数据
            return true;
        }
        return false;
    }

    /**
     * 判断网络是否已连接，或移动网络类型是否为UMTS
     */
    public static boolean isWifiEnabled(Context context) {
        ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        TelephonyManager mgrTel = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        // True when the active network is connected, or when the telephony network type is UMTS
        // even if nothing is connected; no Wi-Fi specific check is made.
        return ((mgrConn.getActiveNetworkInfo() != null && mgrConn.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) ||
                mgrTel.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS);
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Returns true at the first network whose state is CONNECTED. result is never changed,
            // so every other path, including a null manager or array, yields false.
            NetworkInfo[] netWorkInfo = cm.getAllNetworkInfo();
            if (netWorkInfo != null) {
                for (int i = 0; i < netWorkInfo.length; i++) {
                    if (netWorkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return result;
    }


    //开启或者关闭数据
    public static boolean setDataConnectionState(Context context, boolean enable){
        // On KITKAT and earlier, ConnectivityManager.setMobileDataEnabled is called through
        // reflection; on later versions TelephonyManager.setDataEnabled is tried the same way.
        // getDeclaredMethod throws rather than returning null when the method is absent, so that
        // case lands in the catch, is logged and returns false. True only means the call was
        // invoked without throwing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Method setMobileDataEnabledMethod = ConnectivityManager.class
                        .getDeclaredMethod("setMobileDataEnabled",
                                boolean.class);
                if (setMobileDataEnabledMethod != null) {
                    setMobileDataEnabledMethod.invoke(cm, enable);
                    return true;
                }
            } catch (Exception ex) {
                Log.e(TAG, "Failed in setMobileDataEnabled : " + ex.getMessage());
            }
        } else {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                Method setDataEnabledMethod = TelephonyManager.class.getDeclaredMethod("setDataEnabled",boolean.class);
                if(null != setDataEnabledMethod && telManager != null){
                    setDataEnabledMethod.invoke(telManager, enable);
                    return true;
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed in setDataEnabled : " + e.getMessage());
            }
        }
        return false;
    }

    public static void toggleWiFi(Context context, boolean enabled) {
        WifiManager wfManager= (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The boolean result of setWifiEnabled is discarded, so callers cannot tell whether the
        // change was accepted.
        wfManager.setWifiEnabled(enabled);
    }
}
