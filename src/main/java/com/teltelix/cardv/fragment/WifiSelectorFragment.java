/*
 * Lists nearby Wi-Fi networks, lets the user join one, and confirms the join by polling the
 * connection state and sending a heartbeat to the device address. Scanning runs on two paths:
 * ScanHandler repeats system scans every 10 seconds while broadcasts report Wi-Fi on, and
 * WifiScanTask copies results on a worker thread before ConnectStatusHandler rebuilds the list.
 * Helper classes in this package read and write the package-private fields directly, so
 * progressDialog, scanResults, wifiItems and the query counter are shared state. The receiver is
 * registered in onResume and removed in onPause, so broadcasts are handled only while the fragment
 * is resumed.
 */
package com.teltelix.cardv.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltelix.cardv.activity.SettingActivity;
import com.teltelix.cardv.adapter.WifiListAdapter;
import com.teltelix.cardv.entity.WifiItemInfo;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.WifiAdmin;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WifiSelectorFragment extends Fragment {
    private WifiManager wifiManager;
    private ListView wifiListView;
    private RelativeLayout closeAlertView;
    private Button refreshButton;
    private WifiListAdapter wifiAdapter;
    /**
     * List model behind the adapter; WifiScanTask creates it on first use and refreshWifiList
     * merges into it, so entries persist across refreshes.
     */
    ArrayList<WifiItemInfo> wifiItems = null;
    private ScanResult currentResult;
    /**
     * Filtered latest scan results, written by WifiScanTask on its worker thread and read by
     * refreshWifiList and PasswordInputHandler.
     */
    List<ScanResult> scanResults;
    Activity activity;
    /**
     * One connecting dialog shared by the click handlers, the status handler, the heartbeat
     * callback and the receiver; whichever one ends the attempt dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Only ever set to true, by the receiver, when the Wi-Fi gateway equals Const.deviceIp.
     */
    boolean isDeviceGateway;
    CustomerDialog passwordDialog;
    private CustomerDialog passwordInputDialog;
    /**
     * Last isConnected value from a network state broadcast; while it is true, supplicant
     * broadcasts skip their disconnect handling.
     */
    final AtomicBoolean connected = new AtomicBoolean(false);
    private IntentFilter intentFilter;
    StringBuffer scanLog = new StringBuffer();
    private final BroadcastReceiver wifiReceiver = new WifiStateReceiver2(this);


    String selectedSsid = null;
    String logTag = "WifiSelectorFragment";
    QueryTask queryTask;
    /**
     * Countdown for the connection poll; startQuery resets it to MAX_QUERY_COUNT and
     * ConnectStatusHandler decrements it once per step.
     */
    int remainingQueries = MAX_QUERY_COUNT;

    String password = null;

    /**
     * Codes returned by getConnectState; the handlers compare against the bare numbers 1 to 3.
     */
    private static final int RESULT_CONNECTING = 1;
    private static final int RESULT_CONNECTED = 2;
    private static final int RESULT_FAILED = 3;

    /**
     * Message codes for mainHandler; ConnectStatusHandler and WifiScanTask use the same numbers as
     * literals.
     */
    private static final int MSG_QUERY_STATUS = 1;
    private static final int MSG_OPEN_WIFI_AND_SCAN = 2;
    private static final int MSG_REFRESH_LIST = 3;


    private ScanHandler scanHandler;


    private static final int SCAN_INTERVAL_MS = 10000;
    final Handler mainHandler = new ConnectStatusHandler(this);
    WifiAdmin wifiAdmin;
    /**
     * With 10, a poll makes nine one-second checks before it gives up, as traced in
     * ConnectStatusHandler.
     */
    private static int MAX_QUERY_COUNT = 10;
    /**
     * SSID passed in the arguments under wifiNameKey; it is forgotten on start, and a tap on it
     * asks for a password unless the phone is already connected to it.
     */
    String targetSsid;
    public static final String FINISH_ACTION = "com.teltelix.wifiselect.finish";
    public static String FROM_ACTIVITY_EXTRA = "FROM_ACTIVITY";
    /**
     * When true, reaching the device network finishes the host activity, and a successful
     * heartbeat also opens settings.
     */
    boolean fromActivity = false;

    /**
     * Counts DISCONNECTED supplicant states since the last tap on a row; the receiver ignores the
     * first and acts from the second on.
     */
    int disconnectCount;

    public
    @Override
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_wifi_selector, null);
        activity = getActivity();
        initView(rootView);
        return rootView;
    }

    /**
     * Builds the broadcast filter, the Wi-Fi helpers and the views, then reads the arguments. The
     * filter is only used in onResume, which runs later, so registration sees every action added
     * here.
     */
    private void initView(View rootView) {
        intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(FINISH_ACTION);

        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        scanHandler = new ScanHandler();

        wifiAdmin = new WifiAdmin(activity);
        // Wi-Fi is switched on here; the list fills later, once a broadcast reaches
        // updateWifiState and from there openWifiAndScan.
        wifiAdmin.openWifi();

        scanResults = new ArrayList<>();
        wifiListView = (ListView) rootView.findViewById(R.id.listView);
        closeAlertView = (RelativeLayout) rootView.findViewById(R.id.wifiCloseAlertView);
        refreshButton = (Button) rootView.findViewById(R.id.refresh_wifi);
        refreshButton.setOnClickListener(new RefreshWifiListener(this));
        Bundle bundle = getArguments();
        if (bundle != null) {

            fromActivity = bundle.getBoolean(FROM_ACTIVITY_EXTRA);

            targetSsid = bundle.getString("wifiNameKey");
            // The saved entry for the target is removed and the current connection dropped, so
            // joining the target needs its password again and the phone does not stay on the old
            // network.
            if (targetSsid != null) {
                forgetWifi(targetSsid);
                WifiConfiguration configuration = wifiAdmin.getConfiguration(wifiAdmin.getCurretnSSID());
                if (configuration != null) {
                    wifiAdmin.disconnectWifi(configuration.networkId);
                }
            }

        }


    }


    @Override public void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume; the lifecycle runs onResume before onPause, so
        // the receiver is registered when this runs.
        activity.unregisterReceiver(wifiReceiver);
        // Stops the periodic scan; updateWifiState restarts it on the next broadcast after resume.
        scanHandler.removeMessages(0);
    }



    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void forgetWifi(String ssId) {
        // Quotes are stripped before the lookup, so a name given with quotes and the same name
        // without them give the same key.
        ssId = ssId.replaceAll("\"", "");
        WifiConfiguration configuration = wifiAdmin.getConfiguration(ssId);
        // No saved configuration for the name means there is nothing to forget, and the method
        // returns without effect.
        if (configuration != null) {
            int wifiId = configuration.networkId;
            wifiAdmin.forget(wifiId, null);
        }
    }

    @Override public void onResume() {
        super.onResume();
        activity.registerReceiver(wifiReceiver, intentFilter);
    }

    @Override public void onStop() {
        super.onStop();
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
    }

    @Override public void onDestroy() {
        if (passwordInputDialog != null) {
            passwordInputDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * WifiScanTask is started only when openWifi returns false; what that result means is defined
     * by WifiAdmin.
     */
    final void openWifiAndScan() {
        boolean wifiEnabled = wifiAdmin.openWifi();
        if (!wifiEnabled) {
            new Thread(new WifiScanTask(this)).start();
        }
    }

    /**
     * Runs on the main thread through message 3. It merges scanResults into wifiItems, replacing
     * in place any entry that WifiItemInfo.equals matches and appending new ones, then sorts by
     * signal bars and notifies the adapter. Nothing here removes entries, so networks that drop
     * out of later scans stay listed.
     */
    final void refreshWifiList() {
        if (scanResults != null) {
            ArrayList<ScanResult> tmpResults = new ArrayList<>();
            // The loop walks a copy, so later changes to scanResults do not shift its indices.
            tmpResults.addAll(scanResults);
            for (int i = 0; i < tmpResults.size(); i++) {
                currentResult = tmpResults.get(i);
                if (currentResult != null) {
                    WifiItemInfo newResult = new WifiItemInfo(currentResult.BSSID, currentResult.SSID, currentResult.capabilities, currentResult.level);
                    // 保持所有wifi热点唯一,且更新信息
                    int index = wifiItems.indexOf(newResult);
                    if (index != -1) {
                        wifiItems.remove(index);
                        wifiItems.add(index, newResult);
                    } else {
                        wifiItems.add(wifiItems.size(), newResult);
                    }
                }
            }

            int length = wifiItems.size();
            // Bubble sort on calculateSignalLevel with 4 levels, strongest first. Only a pair
            // whose first entry has strictly fewer bars swaps, so networks with equal bars keep
            // their order. Example: bars 1, 3, 3 end as 3, 3, 1.
            for (int i = 0; i < length - 1; ++i) {
                for (int j = 0; j < length - i - 1; ++j) {
                    WifiItemInfo resultl = wifiItems.get(j);
                    int level1 = WifiManager.calculateSignalLevel(resultl.getLevel(), 4);
                    WifiItemInfo result2 = wifiItems.get(j + 1);
                    int level2 = WifiManager.calculateSignalLevel(result2.getLevel(), 4);
                    if (level1 < level2) {
                        wifiItems.set(j, result2);
                        wifiItems.set(j + 1, resultl);
                    }
                }
            }

            // The adapter and the item click listener are created once, on the first refresh;
            // later refreshes only notify the same adapter, which shares this list.
            if (wifiAdapter == null) {
                wifiAdapter = new WifiListAdapter(activity, wifiItems);
                wifiListView.setAdapter(wifiAdapter);
                wifiListView.setOnItemClickListener(new WifiItemClickListener(this));
            }
            wifiAdapter.notifyDataSetChanged();
        } else {
            // 未打开wifi
            Toast.makeText(activity, getResources().getString(R.string.wifi_not_open), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts a fresh poll: the counter is reset and pending poll messages are dropped, so an older
     * chain cannot keep counting. QueryTask then runs on a new thread and schedules the first
     * check one second later.
     */
    final void startQuery() {
        if (queryTask == null) {
            queryTask = new QueryTask();
        }
        remainingQueries = MAX_QUERY_COUNT;
        mainHandler.removeMessages(MSG_QUERY_STATUS);
        new Thread(queryTask).start();
    }

    /**
     * Called by the receiver for the broadcasts it handles. With Wi-Fi off it shows the alert and
     * stops the periodic scans. With Wi-Fi on it pauses scanning while an address is obtained,
     * starts scanning if idle in any other state, and in both cases calls openWifiAndScan.
     */
    void updateWifiState(NetworkInfo.DetailedState state) {
        if (!wifiManager.isWifiEnabled()) {
            closeAlertView.setVisibility(View.VISIBLE);
            scanHandler.stopScan();
        } else {
            closeAlertView.setVisibility(View.GONE);
            if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                scanHandler.stopScan();
            } else {
                scanHandler.startScanIfIdle();
            }
             openWifiAndScan();
        }
    }

    /**
     * Schedules one poll step, a message 1 on mainHandler after 1000 ms. The step re-posts this
     * task while no connection is found, so the poll is a chain of one-second delays.
     */
    public class QueryTask implements Runnable {
        @Override public void run() {
            Message message = new Message();
            message.what = MSG_QUERY_STATUS;
            mainHandler.sendEmptyMessageDelayed(MSG_QUERY_STATUS, 1000);
        }

    }

    /**
     * Creates a new prompt on every call; the field holds only the latest one, which onDestroy
     * dismisses. The typed text goes to PasswordInputHandler, which is given to the dialog as its
     * input callback.
     */
    final void showPasswordDialog() {
        passwordInputDialog = new CustomerDialog(activity, new PasswordInputHandler(this));
        passwordInputDialog.build()
                .setTitle(getResources().getString(R.string.wifi_password_title)).setEditable(true)
                .setCancelable(false).setPositiveButton(getResources().getString(R.string.conform), null)
                .setNegativeButton(getResources().getString(R.string.cancel), new EmptyClickListener(this)).show();
    }

    /**
     * Requests the heartbeat address from Const; ConnectResponseCallback handles the reply,
     * including an empty one.
     */
    final void sendHeartBeat() {
        NetworkGet.netword(activity, Const.getSingleton().heartBeat, new ConnectResponseCallback(this));
    }

    /**
     * Does nothing unless the fragment was opened from an activity; in that case it opens settings
     * and finishes that activity.
     */
    final void finishToSettings() {
        if (fromActivity) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent);
                activity.finish();
            }
        }
    }

    /**
     * Periodic scanner driven by message 0: each run calls WifiManager.startScan and schedules
     * itself again 10 seconds later. Three failed starts in a row end the loop with a toast, and
     * any success resets the count. Example: fail, fail, success, fail keeps running, because the
     * success set the counter back to zero.
     */
    private class ScanHandler extends Handler {
        private int failCount = 0;

        void startScanIfIdle() {
            // The hasMessages check keeps repeated broadcasts from stacking several scan loops on
            // top of each other.
            if (!hasMessages(0)) {
                sendEmptyMessage(0);
            }
        }


        void restartScan() {
            removeMessages(0);
            sendEmptyMessage(0);
        }

        void stopScan() {
            failCount = 0;
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message message) {
            Log.v(logTag, "start Scan");
            if (wifiManager.startScan()) {
                failCount = 0;
            } else if (++failCount >= 3) {
                failCount = 0;
                Toast.makeText(activity, R.string.wifi_fail_to_scan, Toast.LENGTH_LONG).show();
                return;
            }
            sendEmptyMessageDelayed(0, SCAN_INTERVAL_MS);
        }
    }

    /**
     * Maps the detailed state of the Wi-Fi NetworkInfo to 1 when connecting or obtaining an
     * address, 2 when connected, and 3 for any other state, such as idle, scanning or
     * disconnected.
     */
    public int getConnectState(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        Log.v(logTag, "isConnectedOrConnecting = " + wifiNetworkInfo.isConnectedOrConnecting());
        Log.d(logTag, "wifiNetworkInfo.getDetailedState() = " + wifiNetworkInfo.getDetailedState());
        int processCode;
        if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.OBTAINING_IPADDR
                || wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {
            // 获取wifi连接需要一段时间
            processCode = RESULT_CONNECTING;
        } else if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
            // 已经连接上特定的wifi
            processCode = RESULT_CONNECTED;
        } else {
            Log.d(logTag, "getDetailedState() == " + wifiNetworkInfo.getDetailedState());
            // 连接wifi失败
            processCode = RESULT_FAILED;
        }
        return processCode;
    }
}
