/*
 * Tracks which network the phone is on and switches between the device's Wi-Fi and a network with
 * internet. Once begainObserverWifiStatus registers the singleton's receiver, it classifies each
 * connectivity broadcast by comparing the Wi-Fi gateway with Const.deviceIp. It confirms the
 * device with a heartbeat request and stores what it learns in netStatus, carDVSSID and netSSID.
 * toogleWifi reads that shared state to report at once, join a remembered SSID or enable mobile
 * data, and it arms an 8-second timer that reports code 9. Results go to a single
 * NetToogleCallBack, while EventBus gets a NetChangeStatus for each handled broadcast and
 * NetStatusChange observers for those that end connected or disconnected.
 */
package com.teltelix.cardv.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.NetChangeStatus;

import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ToogleWifiTool {

    /**
     * Values held in netStatus are UNAVIABLENET, AVIABLE_DATA, AVIABLE_WIFI and OTHER_STATUS, plus
     * WIFI_TOOGLING once a device heartbeat has succeeded.
     */
    public static final int UNAVIABLENET = 0;
    public static final int WIFI_IS_DEVICE = 4;
    //当前网络可用
    public static final int AVIABLE_DATA = 1;
    //可用wifi 2
    public static final int AVIABLE_WIFI = 2;
    //可用设备 3
    public static final int AVIABLE_DEVICE = 3;
    public static final int OTHER_STATUS = 4;


    /**
     * Codes passed to toogleCallBack. They share numbers with the netStatus values above:
     * WIFI_TOOGLING and AVIABLE_DEVICE are both 3, and WIFI_UNCONNECT and AVIABLE_WIFI are both 2.
     * toogleWifi depends on this when it tests netStatus against WIFI_UNCONNECT.
     */
    public static final int WIFI_TOOGLING = 3;
    public static final int WIFI_TOOGLE_DEVICE = 5;
    public static final int WIFI_TOOGLE_OTHER = 6;
    public static final int DATA_TOOGLE_SUCCESS = 7;
    public static final int NET_SETTING_ACTIVITY = 8;
    public static final int WIFI_UNAVIABLE = 1;
    public static final int WIFI_UNCONNECT = 2;
    /**
     * Never used by name: the timeout handler, firstConnectwifi and heartBeatRequest all pass the
     * literal 9.
     */
    public static final int NET_TOOGLE_TIMEOUT = 9;
    private  static final String TAG= "ToogleWifiTool";

    /**
     * Stays -1 until a connectivity broadcast or a toogleWifi branch sets it, and toogleWifi reads
     * it to pick a branch.
     */
    public int netStatus = -1;
    public interface NetStatusChange{
        public void currentNetChange();
    }
    public interface NetToogleCallBack{
        public void toogleCallBack(int status);
    }

    /**
     * Created when the class loads, so the application context must already exist. The Handler
     * field is built on that same thread, which must have a Looper.
     */
    private static ToogleWifiTool toogleWifiTool = new ToogleWifiTool();
    Context context;
    /**
     * contains and remove compare by equals, so an observer is held at most once. The list is
     * walked with for-each on each notification, so an observer must not add or remove itself
     * inside currentNetChange.
     */
    ArrayList<NetStatusChange> observerNetwork=new ArrayList<NetStatusChange>();
    /**
     * carDVSSID is the SSID on which a heartbeat last succeeded, and netSSID is the last Wi-Fi
     * whose gateway was not the device. Both are null until learned or set.
     */
    String carDVSSID,netSSID;
    /**
     * Only one callback is held at a time. Each toogleWifi call replaces it, and the timer, the
     * receiver and the heartbeat handlers all report to whichever one is current.
     */
    NetToogleCallBack netToogleCallBack;
    ProgressDialog progressDialog;
    WifiAdmin wiFiAdmin;


    private final int TIMEOUT = 8*1000;
    private TimeOutRunnable timeOutRunnable;
    /**
     * Posts what = AVIABLE_DATA (1) after TIMEOUT milliseconds. handleMessage turns that into code
     * 9, so here the value only tags the message and is not a network state.
     */
    private class TimeOutRunnable  implements Runnable{
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = AVIABLE_DATA;
            mHandler.sendMessage(msg);
        }
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == AVIABLE_DATA){
                if(netToogleCallBack != null) {
                    netToogleCallBack.toogleCallBack(9);
                }
            }
        }
    };

    /**
     * With carDVSSID forgotten, the next device connection runs the full set-up in
     * firstConnectwifi rather than heartBeatRequest.
     */
    public void clearWifiSSid(){
        carDVSSID = null;
        netSSID = null;
    }

    public static ToogleWifiTool getInstance(){
        return toogleWifiTool;
    }

    private ToogleWifiTool(){
        // Holds the application context, which lives as long as this singleton.
        this.context = CarDvApplication.getAppContext();
        wiFiAdmin = new WifiAdmin(CarDvApplication.application);
    }
    /**
     * Until this registers the receiver, no system broadcast updates netStatus, so toogleWifi sees
     * only what its own branches and the setters stored.
     */
    public void begainObserverWifiStatus(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        CarDvApplication.getAppContext().registerReceiver(wifiReceiver, intentFilter);
    }
    /**
     * A true flag steers toward carDVSSID, and false steers toward netSSID or mobile data.
     * Immediate codes come from the branches below, and the result of any connect attempt arrives
     * later through the receiver. The 8-second timer reports 9 unless it is cancelled first.
     */
    public void toogleWifi(boolean flag,NetToogleCallBack callBack){

        this.netToogleCallBack = callBack;
        // Cancelling the earlier timer leaves one pending timeout. Rapid repeated calls therefore
        // report 9 once, 8 s after the last call. Only a later call or removeToogleObserver stops
        // the timer.
        if(timeOutRunnable != null){
            mHandler.removeCallbacks(timeOutRunnable);
            timeOutRunnable = null;
        }

        timeOutRunnable = new TimeOutRunnable();
        mHandler.postDelayed(timeOutRunnable,TIMEOUT);

        if(NetWorkStatus.isWifiEnabled(context)){

            if(flag){

                wiFiAdmin.openWifi();

                // netStatus is WIFI_TOOGLING only after a heartbeat succeeded, so the device is
                // already joined and success is reported without reconnecting.
                if(netStatus == WIFI_TOOGLING){
                    beforeToogleCallBack(WIFI_TOOGLE_DEVICE);
                }else if(carDVSSID != null){

                    wiFiAdmin.connectSSID(carDVSSID);
                    beforeToogleCallBack(WIFI_TOOGLING);
                    showProgress(callBack);
                }else{
                    // No device SSID has been learned yet, so there is nothing to join.
                    beforeToogleCallBack(WIFI_UNCONNECT);
                }
            }else{
                // WIFI_UNCONNECT (2) equals AVIABLE_WIFI, the value stored when an ordinary Wi-Fi
                // was detected, so this branch means the phone is already on such a network.
                if(netStatus == WIFI_UNCONNECT){
                    wiFiAdmin.openWifi();
                    beforeToogleCallBack(WIFI_TOOGLE_OTHER);
                }else if(netStatus == AVIABLE_DATA){
                    beforeToogleCallBack(DATA_TOOGLE_SUCCESS);
                }else{
                    wiFiAdmin.openWifi();
                    // Reached while on the device (WIFI_TOOGLING), disconnected, in a transitional
                    // state, or before any broadcast. In these cases the last ordinary Wi-Fi is
                    // rejoined if one is known.
                    if(netSSID != null){
                        wiFiAdmin.connectSSID(netSSID);
                        beforeToogleCallBack(WIFI_TOOGLING);
                        showProgress(callBack);
                    }else {

                        //获取保存的wifi网络
                        WifiManager wifiManager = (WifiManager) context
                                .getSystemService(Context.WIFI_SERVICE);

                        // With no remembered netSSID, the current network is checked instead. If
                        // it has a saved configuration and its gateway is not Const.deviceIp, it
                        // is adopted as the internet Wi-Fi and success is reported without
                        // connecting.
                        if(wiFiAdmin.getConfiguration(wiFiAdmin.getCurretnSSID())!=null){
                            String getway = wiFiAdmin.geteWayIps();
                            Log.i(TAG, getway);
                            if(!getway.equals(Const.deviceIp)){
                                netSSID = wiFiAdmin.getCurretnSSID();
                                netStatus = AVIABLE_WIFI;
                                beforeToogleCallBack(WIFI_TOOGLE_OTHER);
                                return;
                            }
                        }

                        // Otherwise mobile data is switched on. Here WIFI_TOOGLING means the
                        // switch is under way, and the receiver reports DATA_TOOGLE_SUCCESS once
                        // data connects.
                        if (NetWorkStatus.setDataConnectionState(context,true)) {
                            beforeToogleCallBack(WIFI_TOOGLING);
                        }else{
                            //通知界面跳转到网络设置界面
                            beforeToogleCallBack(NET_SETTING_ACTIVITY);

                        }
                    }
                }
            }

        }else{

            // Wi-Fi is off, so the call only turns it on and reports WIFI_UNAVIABLE without
            // joining anything. A later call finds it enabled.
            wiFiAdmin.openWifi();
            beforeToogleCallBack(WIFI_UNAVIABLE);
        }

    }

    public void showProgress(NetToogleCallBack callBack){
        if(callBack instanceof Activity){
        }
    }
    /**
     * Only the current callback can detach. Passing any other callback does nothing, so an older
     * caller cannot cancel a newer caller's timer.
     */
    public void removeToogleObserver(NetToogleCallBack callBack){
        if(callBack == netToogleCallBack){
            if(timeOutRunnable != null){
                mHandler.removeCallbacks(timeOutRunnable);
                timeOutRunnable = null;
            }
            netToogleCallBack = null;
        }
    }
    /**
     * While true, the receiver ignores connectivity broadcasts completely: no state updates,
     * callbacks, EventBus posts or observer calls. interruptListener and canListener switch it.
     */
    boolean canInterrupt = false;

    /**
     * Every report goes through here, and reports are dropped when no callback is registered.
     */
    final void beforeToogleCallBack(int status){

        if(netToogleCallBack != null) {
            netToogleCallBack.toogleCallBack(status);
        }
    }
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 这个监听wifi的打开与关闭，与wifi的连接无关
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.i("H3c", "wifiState"+wifiState+"geteway = "+wiFiAdmin.geteWayIps());
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        break;
                }
            }

            // 这个监听wifi的连接状态即是否连上了一个有效无线路由
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    // 获取联网状态的NetWorkInfo对象
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    //获取的State对象则代表着连接成功与否等状态
                    NetworkInfo.State state = networkInfo.getState();
                    //判断网络是否已经连接
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    if (isConnected) {

                    } else {

                    }
                }
            }
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
                ConnectivityManager cm = (ConnectivityManager)ToogleWifiTool.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                Log.i(TAG, "网络状态改变:"+wifi.isConnected()+" 3g:"+(gprs != null && gprs.isConnected()));
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                Log.e("H3c","info.getTypeName()"+ info.getTypeName());
                Log.e("H3c","getSubtypeName()"+ info.getSubtypeName());
                Log.e("H3c","getState()"+ info.getState());
                Log.e("H3c","getDetailedState()"+ info.getDetailedState().name());
                Log.e("H3c","getDetailedState()"+ info.getExtraInfo());
                Log.e("H3c","getType()"+ info.getType());

                if(!canInterrupt) {
                    // info is the network the broadcast concerns, but Wi-Fi is queried on its own.
                    // A CONNECTED mobile broadcast while Wi-Fi is also up still takes the Wi-Fi
                    // branch.
                    if (NetworkInfo.State.CONNECTED == info.getState()) {

                        if (wifi.isConnected()) {
                            String getway = wiFiAdmin.geteWayIps();
                            Log.i(TAG, getway);
                            // The gateway decides which Wi-Fi this is. WIFI_IS_DEVICE is reported
                            // before the heartbeat, and netStatus keeps its earlier value until
                            // the heartbeat answers.
                            if (getway.equals(Const.deviceIp)) {
                                beforeToogleCallBack(WIFI_IS_DEVICE);
                                // On first contact (no carDVSSID) the full set-up runs, and a
                                // device already seen gets the lighter reconnect.
                                if (carDVSSID == null) {
                                    firstConnectwifi();
                                } else {
                                    heartBeatRequest();
                                }
                            } else {
                                // Any other Wi-Fi becomes the remembered internet network that
                                // toogleWifi(false) rejoins.
                                netSSID = wiFiAdmin.getCurretnSSID();
                                netStatus = AVIABLE_WIFI;
                                beforeToogleCallBack(WIFI_TOOGLE_OTHER);
                            }
                            if(progressDialog !=null){
                                progressDialog.dismiss();
                            }
                        }
                        else {
                            netStatus = AVIABLE_DATA;
                            if (netToogleCallBack != null) {
                                beforeToogleCallBack(DATA_TOOGLE_SUCCESS);
                            }
                        }
                    } else if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                        netStatus = UNAVIABLENET;
                    } else {
                        netStatus = OTHER_STATUS;
                    }
                    // Observers run after the callbacks and see netStatus as updated above. On a
                    // device connection netStatus still holds its earlier value, because the
                    // heartbeat reply comes back later.
                    EventBus.getDefault().post(new NetChangeStatus());
                    if (netStatus != OTHER_STATUS) {
                        for (NetStatusChange observer : observerNetwork) {
                            observer.currentNetChange();
                        }
                    }
                 }



            }
            }
        }
    };

    /**
     * Full set-up after connecting to a device whose SSID is not yet known. A non-empty heartbeat
     * reply stores the SSID and WIFI_TOOGLING before WIFI_TOOGLE_DEVICE is reported, so later
     * connections take heartBeatRequest. An empty reply reports 9, the same code as the timeout.
     */
    final void firstConnectwifi(){



        NetworkGet.netword(context, Const.getSingleton().heartBeat, new StringResultCallback() {
            @Override
            public void run(String result) {
                if (!TextUtils.isEmpty(result)) {


                    MobclickAgent.onEvent(context,"device_connect");
                    carDVSSID = wiFiAdmin.getCurretnSSID();
                    netStatus = WIFI_TOOGLING;
                    beforeToogleCallBack(WIFI_TOOGLE_DEVICE);

                    //请求成功 解析文件 链接淑客
                    Utils.lanuchTest3036();
                    // The socket is connected below, before the set-up, so the device's notices
                    // during it are read; this delayed call finds it open.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CarDvApplication.getInstance().connectSocket();

                        }
                    },2000);


                    CarDvApplication.getInstance().connectSocket();
                    // The heartbeat reply is parsed as XML. Only status "0" loads the bundled
                    // configuration and runs the post-connect jobs, and recording starts only if
                    // those jobs return a non-empty result.
                    XmlParserModel config = new XmlParserModel(result);
                        if (config.getStatus().equals("0")) {
                            /**
                             * 测试 文件 配置正式
                             */
                        testConfig();

                        Utils.perpareJobAfterConnect(new StringResultCallback() {
                            @Override
                            public void run(String result) {
                                if (!TextUtils.isEmpty(result)){
                                    NetworkGet.begainRecording(new StringResultCallback() {
                                        @Override
                                        public void run(String result) {
                                        }
                                    });
                                }
                            }
                        });

                    }
                } else {
                    if(netToogleCallBack != null){
                        netToogleCallBack.toogleCallBack(9);
                    }
                }
            }
        });

    }
    /**
     * Reconnect for a device already seen. It sends the same heartbeat and also checks the SD
     * card, but it opens the socket only after the 2-second delay and skips the configuration and
     * recording steps. The stored SSID is refreshed from the current one.
     */
    final void heartBeatRequest(){
        NetworkGet.netword(context, Const.getSingleton().heartBeat, new StringResultCallback() {
            @Override
            public void run(String result) {
                if (!TextUtils.isEmpty(result)) {

                    Utils.lanuchTest3036();
                    Utils.checkSDCardStatus(CarDvApplication.getInstance().appContext);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CarDvApplication.getInstance().connectSocket();

                        }
                    },2000);

                    carDVSSID = wiFiAdmin.getCurretnSSID();
                    netStatus = WIFI_TOOGLING;
                    beforeToogleCallBack(WIFI_TOOGLE_DEVICE);
                }else{
                    if(netToogleCallBack != null){
                        netToogleCallBack.toogleCallBack(9);
                    }
                }
            }});
    }


    /**
     *加载资源配置文件
     *
     */
    final void testConfig(){
        // Opens allconfig.xml from the app assets and hands the open stream to
        // RequestConfigManager. A failure is only printed, and set-up carries on.
        try {
            // Retrieve from a resource
            InputStream assetFile = CarDvApplication.application.getAssets().open("allconfig.xml");
            RequestConfigManager.getSingleton().setInputStream(assetFile);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCarDVSSID() {
        return carDVSSID;
    }

    public void setCarDVSSID(String carDVSSID) {
        this.carDVSSID = carDVSSID;
    }

    public String getNetSSID() {
        return netSSID;
    }

    public void setNetSSID(String netSSID) {
        this.netSSID = netSSID;
    }

    public void addNetObserver(NetStatusChange observer){
        if(!observerNetwork.contains(observer)){
            observerNetwork.add(observer);
        }
    }
    public void removeNetObserver(NetStatusChange observer){
        if(observerNetwork.contains(observer)){
            observerNetwork.remove(observer);
        }
    }
    public void interruptListener(){
        canInterrupt = true;
    }
    public void canListener(){
        canInterrupt = false;
    }
}
