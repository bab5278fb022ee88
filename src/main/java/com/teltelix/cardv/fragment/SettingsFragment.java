/*
 * Settings screen for the connected device. bindViews binds the rows and switches, then NetworkGet
 * fetches the device version and current settings, and callback classes in this package write the
 * results back into package-private fields such as helpText, status, the switches and
 * settingsLoaded. Audio, motion detection, reset and Wi-Fi name changes first show progressDialog
 * and call NetworkGet.stopRecording, and the callback sends the actual change. Other rows open
 * their own activities. Unbinding clears stored registration preferences and opens feature
 * selection. The record-state receiver is created in bindViews, registered right after it in
 * onCreateView and unregistered in onDestroyView.
 */
package com.teltelix.cardv.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelix.cardv.activity.AboutUsActivity;
import com.teltelix.cardv.activity.CapturePicSizeActivity;
import com.teltelix.cardv.activity.CyclicTimeActivity;
import com.teltelix.cardv.activity.FeatureSelectActivity;
import com.teltelix.cardv.activity.GSensorActivity;
import com.teltelix.cardv.activity.MainSlidingActivity;
import com.teltelix.cardv.activity.StorageCapacityActivity;
import com.teltelix.cardv.activity.VideoQualityActvity;
import com.teltelix.cardv.activity.WifiPassWordActivity;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.Status;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv4g.R;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    private TextView storageText;
    private TextView videoQualityText;
    private Button unbindButton;
    private Button exitButton;
    private TextView cyclicTimeText;
    private LinearLayout capturePicSizeLayout;
    private LinearLayout gsensorLayout;
    /**
     * Last SSID read by getWifiName, returned again when the current one cannot be read; null
     * until the first successful read.
     */
    String wifiName;
    private TextView wifiNameText;
    private LinearLayout wifiNameLine;
    private TextView wifiPasswordText;
    private ImageView backButton;
    /**
     * Set by DeviceVersionCallback to the device-version text.
     */
    TextView helpText;
    /**
     * Wi-Fi name input dialog from the most recent click on that row.
     */
    CustomerDialog customerDialog;
    private TextView parkDetectionText;
    /**
     * Package-private so QueryCurrentCallback can set it from the device's audio value.
     */
    SwitchView audioSwitch;
    SwitchView recordSwitch;
    /**
     * Set by QueryCurrentCallback from the device's motion-detection value.
     */
    SwitchView motionSwitch;
    SwitchView downloadSwitch;

    /**
     * Preference key behind the download switch; bindViews treats a missing value as on.
     */
    public static final String DOWNLOAD_BIG_FILE_KEY = "download_big_file";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        bindViews(view);
        // Must follow bindViews, which creates recordStateReceiver; registering before that would
        // pass a null receiver.
        registerRecordReceiver();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        wifiNameText.setText(getWifiName());
        // Cleared on each resume so that settingsLoaded turns true only after the new status reply
        // has been handled.
        settingsLoaded = false;
        queryStatus(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerRecordReceiver in onCreateView; a later view gets a new receiver from
        // bindViews.
        getActivity().unregisterReceiver(recordStateReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void bindViews(View view) {
        storageText = (TextView) view.findViewById(R.id.tv_rongliang);
        storageText.setOnClickListener(this);
        videoQualityText = (TextView) view.findViewById(R.id.tv_shipinzl);
        videoQualityText.setOnClickListener(this);
        cyclicTimeText = (TextView) view.findViewById(R.id.cyclic_time);
        cyclicTimeText.setOnClickListener(this);
        capturePicSizeLayout = (LinearLayout) view.findViewById(R.id.capture_pic_size);
        capturePicSizeLayout.setOnClickListener(this);
        gsensorLayout = (LinearLayout) view.findViewById(R.id.mv_gensor);
        gsensorLayout.setOnClickListener(this);
        wifiNameText = (TextView) view.findViewById(R.id.wifi_name);
        wifiNameLine = (LinearLayout) view.findViewById(R.id.wifi_name_line);
        wifiNameLine.setOnClickListener(this);
        wifiPasswordText = (TextView) view.findViewById(R.id.wifi_password);
        wifiPasswordText.setOnClickListener(this);
        helpText = (TextView) view.findViewById(R.id.tv_help);
        helpText.setOnClickListener(this);

        // Called after helpText is bound, because DeviceVersionCallback writes into it.
        loadDeviceVersion();

        backButton = (ImageView) view.findViewById(R.id.ibtn_return);
        // One dialog shared by every stop-then-change request; setCancelable(false) keeps the back
        // key from dismissing it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.wait_along));
        progressDialog.setCancelable(false);
        backButton.setOnClickListener(this);
        audioSwitch = (SwitchView) view.findViewById(R.id.check_audio);
        audioSwitch.setOnStateChangedListener(new AudioSwitchListener(this));
        recordSwitch = (SwitchView) view.findViewById(R.id.record_switch);
        boolean recording = DeviceSingleton.getSingleton().recordSwitchOn;
        // The initial state comes from the cached DeviceSingleton flag: 4 when true, 1 when false.
        recordSwitch.setState(recording ? 4 : 1);
        recordSwitch.setOnStateChangedListener(new RecordSwitchListener(this));
        motionSwitch = (SwitchView) view.findViewById(R.id.motion_detection);
        motionSwitch.setOnStateChangedListener(new ToggleListener(this));
        parkDetectionText = (TextView) view.findViewById(R.id.park_detection);
        parkDetectionText.setOnClickListener(this);

        DeviceSingleton deviceSingleton = DeviceSingleton.getSingleton();
        // A negative park_detection hides the park-detection row; zero or more shows it.
        if (deviceSingleton.park_detection >= 0) {
            parkDetectionText.setVisibility(View.VISIBLE);
        } else {
            parkDetectionText.setVisibility(View.GONE);
        }

        downloadSwitch = (SwitchView) view.findViewById(R.id.check_download);
        // Defaults to true when the preference has never been written.
        boolean downloadBigFile = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(DOWNLOAD_BIG_FILE_KEY, true);
        downloadSwitch.setState(downloadBigFile ? 4 : 1);
        downloadSwitch.setOnStateChangedListener(new BigFileSwitchListener(this));
        exitButton = (Button) view.findViewById(R.id.btn_tuchu);
        exitButton.setOnClickListener(this);
        unbindButton = (Button) view.findViewById(R.id.btn_jiechu);
        unbindButton.setOnClickListener(this);

        // Created here and registered by registerRecordReceiver, so bindViews must run first.
        recordStateReceiver = new RecordingStateReceiver(this);
        // handler gets a new UploadResultHandler each time the view is bound.
        handler = new UploadResultHandler(this);
    }

    CharSequence pendingTitle;

    private BroadcastReceiver recordStateReceiver;

    /**
     * Created lazily by queryStatus and filled by QueryCurrentCallback.
     */
    Status status;

    private final int PASSWORD_MAX_LENGTH = 32;
    /**
     * True once a non-empty current-status reply has been processed since the last resume.
     */
    boolean settingsLoaded = false;
    private void registerRecordReceiver() {
        // Receives broadcasts whose action is "recordState".
        IntentFilter intentFilter = new IntentFilter("recordState");
        getActivity().registerReceiver(recordStateReceiver, intentFilter);
    }

    private void loadDeviceVersion() {
        NetworkGet.netword(getActivity(), Const.deviceVersion, new DeviceVersionCallback(this));
    }

    void queryStatus(Context context) {
        // Status must exist before the callback writes capture_size and the other values into it.
        if (status == null) {
            status = new Status();
        }
        NetworkGet.netword(context, Const.queryCurrent, new QueryCurrentCallback(this));
    }

    public void onStatusRefresh() {
    }

    public void setGSensorMode(int gsensorMode) {
        // Sent directly, without stopping recording; JsonResponseCallback handles the reply. For
        // example, mode 2 appends "2" to Const.movieGSensor.
        NetworkGet.netword(getActivity(), Const.movieGSensor + gsensorMode, new JsonResponseCallback(this));
    }

    public void setMotionDetection(final int mode) {
        // No request is sent when the mode equals the cached value. With cached 1, mode 1 does
        // nothing, while mode 0 shows the dialog, stops recording and lets MotionDetectionCallback
        // send Const.motionDetection followed by 0.
        if (mode != DeviceSingleton.getSingleton().motion_detection) {
            progressDialog.show();
            NetworkGet.stopRecording(new MotionDetectionCallback(this, mode));
        }
    }

    Handler handler;
    ProgressDialog progressDialog;

    final void setAudio(int audioMode) {
        // Unlike setMotionDetection there is no same-value check; each toggle stops recording, and
        // MovieAudioCallback carries the mode.
        progressDialog.show();
        NetworkGet.stopRecording(new MovieAudioCallback(this, audioMode));
    }

    final void showModifyFailed() {
        Toast.makeText(getActivity(), getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_return:
                getActivity().finish();
                break;
            case R.id.wifi_password:
                Intent intent3 = new Intent(getActivity(), WifiPassWordActivity.class);
                Bundle bundle = new Bundle();
                // Passes the current SSID to the password screen under "wifiNameKey".
                bundle.putString("wifiNameKey", getWifiName());
                intent3.putExtras(bundle);
                startActivity(intent3);
                break;
            case R.id.tv_help:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.wifi_name_line:
                // The input starts as the current SSID; text delivered to WifiNameInputListener
                // goes to renameWifi, and SsidLengthWatcher is attached to the field's edits.
                customerDialog = new CustomerDialog(getActivity(), new WifiNameInputListener(this))
                        .build().setTitle(getResources().getString(R.string.wifi_name)).setInputText(getWifiName())
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.conform), new IdleClickListener2(this))
                        .setNegativeButton(getResources().getString(R.string.cancel), new PlaceholderClickListener2(this))
                        .addTextWatcher(new SsidLengthWatcher(this));
                customerDialog.show();
                break;
            case R.id.tv_rongliang:
                int photoNum = 0;
                int videoNum = 0;
                // Assumes the host activity is a MainSlidingActivity; both counts stay 0 when it
                // has no ResGroupFragment.
                ResGroupFragment resGroupFragment = ((MainSlidingActivity) getActivity()).getResGroupFragment();
                if (resGroupFragment != null) {
                    photoNum = resGroupFragment.getPhotoCount();
                    videoNum = resGroupFragment.getVideoCount();
                }
                Intent intent = new Intent(getActivity(), StorageCapacityActivity.class);
                intent.putExtra("photo_num", photoNum);
                intent.putExtra("video_num", videoNum);

                startActivity(intent);
                break;
            case R.id.tv_shipinzl:
                startActivity(new Intent(getActivity(), VideoQualityActvity.class));
                break;
            case R.id.cyclic_time:
                startActivity(new Intent(getActivity(), CyclicTimeActivity.class));
                break;
            case R.id.capture_pic_size:
                startActivity(new Intent(getActivity(), CapturePicSizeActivity.class));
                break;
            case R.id.mv_gensor:
                startActivity(new Intent(getActivity(), GSensorActivity.class));
                break;
            case R.id.park_detection:
                Intent intent2 = new Intent(getActivity(), GSensorActivity.class);
                // Opens the same screen as the G-sensor row, with the extra "parkDetection" set to
                // true.
                intent2.putExtra("parkDetection", true);
                startActivity(intent2);
                break;
            case R.id.btn_jiechu:
                confirmUnbind();
                break;
            case R.id.btn_tuchu:
                confirmSystemReset();
                break;
            default:
                break;
        }
    }

    private void confirmUnbind() {
        // The positive button runs resetAndUnbind through ConfirmResetListener.
        new CustomerDialog(getActivity()).build().setTitle(getResources().getString(R.string.tip))
                .setMessage(getResources().getString(R.string.query_jiechu)).setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.conform), new ConfirmResetListener(this))
                .setNegativeButton(getResources().getString(R.string.cancel), new CancelClickListener2(this))
                .show();
    }

    final void resetAndUnbind() {
        SharedPreferences mySharePreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = mySharePreferences.edit();
        // Both keys are overwritten with empty strings rather than removed; commit writes them
        // synchronously before the screen changes.
        editor.putString("hdid", "");
        editor.putString("cardv_register", "");
        editor.commit();
        CarDvApplication.getInstance().setSuppressDisconnect(true);
        CarDvApplication.getInstance().resumeDownloadService();
        startActivity(new Intent(getActivity(), FeatureSelectActivity.class));
        Toast.makeText(getActivity(), getResources().getString(R.string.jiechu_success), Toast.LENGTH_SHORT).show();
    }

    private void confirmSystemReset() {
        new CustomerDialog(getActivity()).build().setTitle(getResources().getString(R.string.tip))
                .setMessage(getResources().getString(R.string.system_rest_alert)).setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.conform), new ActionClickListener(this))
                .setNegativeButton(getResources().getString(R.string.cancel), new NoOpClickListener(this)).show();
    }

    final void rebootDevice() {
        // The reset itself is sent by SystemResetRequest from the stopRecording callback.
        progressDialog.show();
        NetworkGet.stopRecording(new SystemResetRequest(this));
    }

    int capture_size;
    int movie_size;
    NetworkInfo networkInfo;
    IntentFilter filter;
    private final BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);

    void renameWifi(String wifiName) {
        progressDialog.show();
        // Same stop-then-change pattern; SetSsidRequest carries the new name.
        NetworkGet.stopRecording(new SetSsidRequest(this, wifiName));
    }

    void reconnectWifi(Context context) {
        // Sent without stopping recording; WifiConnectCallback handles the reply.
        NetworkGet.netword(context, Const.reconnectWifi, new WifiConnectCallback(this));
    }

    private String getWifiName() {
        WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        // With no connection info, or if reading it throws, the previous value of wifiName is
        // returned unchanged.
        if (wi != null) {
            try {
                // Android wraps UTF-8 SSIDs in double quotes; every quote is stripped, so
                // "\"MyNet\"" becomes MyNet.
                wifiName = wi.getSSID().replaceAll("\"", "");
            } catch (Exception e) {

            }
        }
        return wifiName;
    }

    final void handleDownloadSwitch(int toggle) {
        switch (toggle) {
            default:
                return;
        }
    }
}
