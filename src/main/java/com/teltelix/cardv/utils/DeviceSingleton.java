/*
 * Holds app-wide dashcam connection and settings state in one eagerly created instance whose
 * public fields callers read and write directly. The numeric setting fields keep device codes, and
 * the label methods turn each code into a localized string from the application resources,
 * returning an empty string for codes they don't map, including the initial -1. setRecording is
 * the one setter that also notifies others, by broadcast and by EventBus, when it stores the
 * recording flag.
 */
package com.teltelix.cardv.utils;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.entity.RecordChangeBoard;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceSingleton {
    /**
     * Codes meant for storgeStatus; its default of 0 matches neither of them.
     */
    public static final int StorgeStatusFull = 1;
    public static final int StorgeStatusEmpty = 2;
    /************************************
     * 单例模式
     ************************************/
    private static final DeviceSingleton dSingleton = new DeviceSingleton();
    public String parkDetectString;
    public String connectWifiSsid;
    public ArrayList<LocalVideo> localVideos;
    public int cricle_time;
    public boolean isRecording;
    public int storgeStatus = 0;
    public boolean canStartRecord = true;
    public List<String> supportCommands = new ArrayList<String>();
    public boolean isConnect;
    public boolean localVideoNeedRefresh = false;
    public boolean recordSwitchOn = true;
    // ---------------------视频参数----------------------------------
    // 视频分辨率
    public int movie_size = -1;
    // 拍照分辨率
    public int capture_size = -1;
    // 视频录音
    public int movie_audio = -1;
    // 视频重力加速度传感器
    public int movie_gsensor = -1;
    // 视频移动侦测
    public int motion_detection = -1;
    // 视频直播分辨率
    public int live_size = -1;
    // 停车监控
    public int park_detection = -1;
    // 视频模式(多摄/单前摄模式)
    public int capture_state = -1;
    // --------------------------------------------------------------
    public boolean isNewestDevice = false;
    public boolean isAfterFormat = false;
    public boolean recordBySocket = false;
    public boolean stopByDownload = false;
    public boolean stopRecordByUser = false;
    /**
     * Created up front, unlike localVideos, which stays null until a caller assigns it.
     */
    public ArrayList<Photo> pictureNamesList = new ArrayList<Photo>();
    private String wifiSSidString;
    private String videoMode;

    /**
     * Private, so the instance built when the class loads and returned by getSingleton is the only
     * one.
     */
    private DeviceSingleton() {
        super();
    }

    public static DeviceSingleton getSingleton() {
        return dSingleton;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Sends the "recordState" broadcast with a boolean "state" extra and posts a new
     * RecordChangeBoard event on every call, even when the flag is unchanged, so both broadcast
     * receivers and EventBus subscribers hear of it; CarDvApplication.instance must already be
     * set.
     */
    public void setRecording(boolean falg) {
        Log.i("RecordingState", "isRecording = " + falg);
        isRecording = falg;
        Intent intent = new Intent("recordState");
        intent.putExtra("state", falg);
        CarDvApplication.instance.sendBroadcast(intent);
        RecordChangeBoard boardDetect = new RecordChangeBoard();
        EventBus.getDefault().post(boardDetect);
    }

    public String getWifiSSidString() {
        return wifiSSidString;
    }

    public void setWifiSSidString(String wifiSSidString) {
        this.wifiSSidString = wifiSSidString;
    }

    /**
     * The live view resolution label the user last picked.
     */
    public void setVideoMode(String videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * 当前设备支持的直播链接地址
     */
    public String livingAddress() {
        String url = "rtsp://" + Const.deviceIp + ":" + Const.rtspPort + "/xxx.mp4";
        if (capture_state >= 0) {
            url = "http://" + Const.deviceIp + ":8192";
        }
        return url;
    }

    /**
     * 当前设备的直播视频模式
     */
    public String livingCaptureMode() {
        // Code 0, negative codes and any code above 3 fall back to front_camera; code 4 becomes
        // front_major only when isNewestDevice is set, read here through getSingleton, which
        // returns this same instance.
        int resID = R.string.front_camera;
        if (capture_state == 1) {
            resID = R.string.front_major;
        } else if (capture_state == 2) {
            resID = R.string.behind_major;
        } else if (capture_state == 3) {
            resID = R.string.behind_camera;
        }
        if (DeviceSingleton.getSingleton().isNewestDevice && capture_state == 4) {
            resID = R.string.front_major;
        }
        Resources res = CarDvApplication.instance.getResources();
        return res.getString(resID);
    }

    public String parkLevelString() {
        // Zero marks no match, since the resource IDs generated in R are positive; codes 0 to 3
        // map to the off, low, medium and high labels.
        int resID = 0;
        switch (park_detection) {
            case 0:
                resID = R.string.sensitivity_off;
                break;
            case 1:
                resID = R.string.sensitivity_low;
                break;
            case 2:
                resID = R.string.sensitivity_med;
                break;
            case 3:
                resID = R.string.sensitivity_high;
                break;
            default:
                break;
        }
        String back = "";
        if (resID > 0) {
            Resources res = CarDvApplication.instance.getResources();
            back = res.getString(resID);
        }
        return back;
    }

    public String recordQuality() {
        // Codes 0, 1 and 2 give 1080p, 720p and 480p; for example movie_size 1 returns the
        // videosize_720p string, while the initial -1 returns an empty string without touching
        // resources.
        int resID = 0;
        switch (movie_size) {
            case 0:
                resID = R.string.videosize_1080p;
                break;
            case 1:
                resID = R.string.videosize_720p;
                break;
            case 2:
                resID = R.string.videosize_480p;
                break;
            default:
                break;
        }
        String back = "";
        if (resID > 0) {
            Resources res = CarDvApplication.instance.getResources();
            back = res.getString(resID);
        }
        return back;
    }

    public String recordDuration() {
        int resID = 0;
        // Code 0 maps to the general cyclic_time label, and 1 to 3 map to the 3, 5 and 10 minute
        // labels.
        switch (cricle_time) {
            case 0:
                resID = R.string.cyclic_time;
                break;
            case 1:
                resID = R.string.cyclictime_3m;
                break;
            case 2:
                resID = R.string.cyclictime_5m;
                break;
            case 3:
                resID = R.string.cyclictime_10m;
                break;
            default:
                break;
        }
        String back = "";
        if (resID > 0) {
            Resources res = CarDvApplication.instance.getResources();
            back = res.getString(resID);
        }
        return back;
    }

    public String captureSize() {
        int resID = 0;
        // Codes 0 through 5 run from the largest photo size label, 12m, down to the smallest, 2m.
        switch (capture_size) {
            case 0:
                resID = R.string.photo_size_12m;
                break;
            case 1:
                resID = R.string.photo_size_10m;
                break;
            case 2:
                resID = R.string.photo_size_8m;
                break;
            case 3:
                resID = R.string.photo_size_5m;
                break;
            case 4:
                resID = R.string.photo_size_3m;
                break;
            case 5:
                resID = R.string.photo_size_2m;
                break;
            default:
                break;
        }
        String photoString = "";
        if (resID > 0) {
            Resources res = CarDvApplication.instance.getResources();
            photoString = res.getString(resID);
        }
        return photoString;
    }

    public String gensorString() {
        int resID = 0;
        // Applies the same code-to-sensitivity mapping as parkLevelString, here to movie_gsensor.
        switch (movie_gsensor) {
            case 0:
                resID = R.string.sensitivity_off;
                break;
            case 1:
                resID = R.string.sensitivity_low;
                break;
            case 2:
                resID = R.string.sensitivity_med;
                break;
            case 3:
                resID = R.string.sensitivity_high;
                break;
            default:
                break;
        }
        String back = "";
        if (resID > 0) {
            Resources res = CarDvApplication.instance.getResources();
            back = res.getString(resID);
        }
        return back;
    }

}
