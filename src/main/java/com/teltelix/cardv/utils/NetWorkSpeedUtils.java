/*
 * Measures download throughput once per second and reports it to a Handler as text.
 * startShowNetSpeed records a baseline byte count and time; a Timer thread then calls showNetSpeed
 * every second. showNetSpeed divides the kilobytes received since the previous sample by the
 * elapsed time and sends a message with what set to NET_WORK_SPEED_TAG and obj such as "4.1 kb/s".
 */
package com.teltelix.cardv.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetWorkSpeedUtils {
    private Context context;
    private Handler mHandler;
    private Timer mTimer;
    /**
     * Byte count in KB and wall-clock time of the previous sample; each tick measures against them
     * and then replaces them.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private float speedEverySecond = 0;
    public final static int NET_WORK_SPEED_TAG = 100;

    public NetWorkSpeedUtils(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
        this.mTimer = new Timer();
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            showNetSpeed();
        }
    };

    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        mTimer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
    }

    public void stopTimer() {
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Yields the device-wide received total in KB, or 0 when per-uid statistics are unsupported
     * for this app.
     */
    private long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED
                ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    final void showNetSpeed() {
        long totalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Integer part in KB/s. For 5 KB over 1200 ms this is 5*1000/1200 = 4; the tenths use the
        // remainder 200, and 200*10/1200 = 1, giving "4.1".
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        // The remainder of the same division, scaled to tenths, becomes the digit after the point
        // in speed2. For example, a remainder of 0 gives "4.0".
        long speed1 = ((totalRxBytes - lastTotalRxBytes) * 1000 % (nowTimeStamp - lastTimeStamp)) * 10 / (nowTimeStamp - lastTimeStamp);//毫秒转换

        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;

        Message msg = mHandler.obtainMessage();
        msg.what = NET_WORK_SPEED_TAG;

        String speed2 = String.valueOf(speed) + "."
                +
                String.valueOf(speed1) ;

        // If parsing fails, speedEverySecond keeps its previous value and the last speed is
        // reported again.
        try {
            speedEverySecond = Float.parseFloat(speed2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        msg.obj = String.format("%.1f", speedEverySecond) + " kb/s";
        mHandler.sendMessage(msg);
    }
}
