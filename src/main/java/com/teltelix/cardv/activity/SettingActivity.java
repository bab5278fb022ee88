/*
 * Builds the device settings screen. Each row's visibility comes from
 * RequestConfigManager.needShow, and its current value comes from DeviceSingleton or shared
 * preferences. Tapping a row opens a child activity, and onResume calls refreshSettings so values
 * changed there are shown on return. Motion detection, Wi-Fi name and system reset changes each
 * show the shared progressHud7 first, then pass a sender object carrying the new value to
 * NetworkGet.stopRecording. onCreate must call getGridView before registerRecordReceiver, because
 * the receiver that method registers is created in getGridView.
 */
package com.teltelix.cardv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.Status;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv4g.R;

import java.util.HashMap;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference key for the big-file download switch. A missing value reads as on, because
     * getGridView defaults it to true.
     */
    public static final String DOWNLOAD_KEY = "download_big_file";
    private LinearLayout gsensorLayout;
    private LinearLayout captureSizeLayout;
    private RelativeLayout parkLevelLayout;
    private LinearLayout wifiNameLayout;
    private TextView videoQualityText;
    private TextView parkDetectionText;
    private TextView cyclicTimeText;
    private TextView capturePicSizeText;
    private TextView gsensorValueText;
    private TextView parkLevelText;
    private TextView storageText;
    private TextView wifiNameText;
    private TextView wifiPasswordText;
    private Button exitButton;
    private Button unbindButton;
    /**
     * Last SSID read by getWifiSsid. It is kept between calls and returned unchanged when the
     * connection info is null.
     */
    String wifiName;
    KProgressHUD progressHud7;
    boolean dirty = false;
    TextView helpText;
    CharSequence pendingText;
    IntentFilter stateFilter;
    private BroadcastReceiver recordStateReceiver;
    Handler handler6;
    CustomerDialog wifiNameDialog;
    int tempIndex;
    int tempCount;
    private ImageView headerImage;
    SwitchView recordSwitch;
    SwitchView motionSwitch;
    SwitchView spareSwitch;
    SwitchView downloadSwitch;
    private final int MAX_SSID_LENGTH = 32;
    NetworkInfo networkInfo;
    /**
     * Created lazily by queryCurrentStatus and reused by later queries.
     */
    Status status;
    private final BroadcastReceiver networkReceiver = new WifiStateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings);

        // Must run before registerRecordReceiver, since it creates the recordStateReceiver that
        // the next call registers.
        getGridView();
        registerRecordReceiver();
        initBackButton();
        setTitleText(getResources().getString(R.string.shezhi));
        // Asks the application to open its socket to the device each time this screen is created.
        CarDvApplication.getInstance().connectSocket();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads capture size, G-sensor, Wi-Fi name and park level on every resume, so values
        // changed in the activities opened from onClick appear on return.
        refreshSettings();
    }

    public void getGridView() {
        /**
         * 获取控件
         */
        RequestConfigManager config = RequestConfigManager.getSingleton();
        storageText = (TextView) findViewById(R.id.tv_rongliang);
        storageText.setOnClickListener(this);
        // Each row is shown only when needShow returns true for its Const key; otherwise it is
        // GONE and cannot be tapped.
        storageText.setVisibility(config.needShow(Const.DISK_FREE_SPACE)?View.VISIBLE:View.GONE);
        videoQualityText = (TextView) findViewById(R.id.tv_shipinzl);
        videoQualityText.setOnClickListener(this);
        // Video quality and cyclic time rows are always hidden, though their click handling stays
        // wired in onClick.
        videoQualityText.setVisibility(View.GONE);
        cyclicTimeText = (TextView) findViewById(R.id.cyclic_time);
        cyclicTimeText.setOnClickListener(this);
        cyclicTimeText.setVisibility(View.GONE);
        captureSizeLayout = (LinearLayout) findViewById(R.id.capture_pic_size);
        captureSizeLayout.setOnClickListener(this);
        captureSizeLayout.setVisibility(config.needShow(Const.WIFIAPP_CMD_CAPTURESIZE)?View.VISIBLE:View.GONE);
        capturePicSizeText = (TextView) findViewById(R.id.capture_pic_size_value);
        gsensorLayout = (LinearLayout) findViewById(R.id.mv_gensor);
        gsensorLayout.setOnClickListener(this);
        gsensorLayout.setVisibility(config.needShow(Const.GSENSOR)?View.VISIBLE:View.GONE);
        gsensorValueText = (TextView) findViewById(R.id.mv_gensor_value);
        wifiNameText = (TextView) findViewById(R.id.wifi_name);
        wifiNameLayout = (LinearLayout) findViewById(R.id.wifi_name_line);
        wifiNameLayout.setOnClickListener(this);
        wifiNameLayout.setVisibility(config.needShow(Const.MODIFY_WIFINAME)?View.VISIBLE:View.GONE);
        wifiPasswordText = (TextView) findViewById(R.id.wifi_password);
        wifiPasswordText.setOnClickListener(this);
        wifiPasswordText.setVisibility(config.needShow(Const.MODIFY_WIFIPASSWROD)?View.VISIBLE:View.GONE);
        helpText = (TextView) findViewById(R.id.tv_help);
        helpText.setOnClickListener(this);
        // The version request is sent only when the version row is needed; otherwise the help text
        // is blanked.
        if(config.needShow(Const.DEVICE_VERSION)){
            requestDeviceVersion();
        }else {
            helpText.setText("");
        }
        // Shared spinner for commands sent to the device. It is non-cancellable, so the back key
        // cannot dismiss it.
        progressHud7 = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud7.setLabel(getResources().getString(R.string.wait_along));
        progressHud7.setCancellable(false);
        parkLevelLayout = (RelativeLayout) findViewById(R.id.cell3);
        parkLevelLayout.setOnClickListener(this);
        parkLevelLayout.setVisibility(config.needShow(Const.PARK_LEVEL)?View.VISIBLE:View.GONE);
        parkLevelText = (TextView) findViewById(R.id.device_text3);
        // selectLocalStr gives the display text configured under PARK_LEVEL for the device's
        // current integer park_detection value.
        String s = config.selectLocalStr(Const.PARK_LEVEL, DeviceSingleton.getSingleton().park_detection);
        parkLevelText.setText(s);

        RelativeLayout recordLayout = (RelativeLayout) findViewById(R.id.recordLineView);
        recordLayout.setVisibility(config.needShow(Const.WIFIAPP_CMD_RECORD)?View.VISIBLE:View.GONE);
        recordSwitch = (SwitchView) findViewById(R.id.record_switch);
        boolean on = DeviceSingleton.getSingleton().recordSwitchOn;
        // 4 = switched on, 1 = switched off
        recordSwitch.setState(on?4:1);
        recordSwitch.setOnStateChangedListener(new RecordSwitchListener(this));

        RelativeLayout motionLayout = (RelativeLayout) findViewById(R.id.motionLineView);
        motionLayout.setVisibility(config.needShow(Const.MOTION_DETECTION)?View.VISIBLE:View.GONE);
        DeviceSingleton singleton = DeviceSingleton.getSingleton();
        motionSwitch = (SwitchView) findViewById(R.id.motion_detection);
        // The motion switch shows on only when motion_detection equals 1; any other value shows it
        // off.
        motionSwitch.setState((singleton.motion_detection==1)?4:1);
        motionSwitch.setOnStateChangedListener(new RecordingSwitchListener(this));

        parkDetectionText = (TextView) findViewById(R.id.park_detection);
        parkDetectionText.setOnClickListener(this);
        int level = DeviceSingleton.getSingleton().park_detection;
        if(level >= 0){
            parkDetectionText.setVisibility(View.VISIBLE);
        }else {
            parkDetectionText.setVisibility(View.GONE);
        }
        parkDetectionText.setVisibility(View.GONE);

        downloadSwitch = (SwitchView) findViewById(R.id.check_download);
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so the download switch starts on until the user has turned it off
        // once.
        boolean b = pre.getBoolean(DOWNLOAD_KEY, true);
        downloadSwitch.setState(b?4:1);
        downloadSwitch.setOnStateChangedListener(new BigFileSwitchListener(this));

        exitButton = (Button) findViewById(R.id.btn_tuchu);
        exitButton.setOnClickListener(this);

        unbindButton = (Button) findViewById(R.id.btn_jiechu);
        unbindButton.setOnClickListener(this);

        // Only created here; it starts receiving broadcasts once registerRecordReceiver runs after
        // this method returns.
        recordStateReceiver = new RecordingStateReceiver(this);
        // Asks the device for its current status each time the screen is built.
        queryCurrentStatus();
        handler6 = new UploadResultHandler(this);


    }

    final void refreshSettings() {
        DeviceSingleton singleton = DeviceSingleton.getSingleton();
        RequestConfigManager config = RequestConfigManager.getSingleton();
        String s = config.selectLocalStr(Const.WIFIAPP_CMD_CAPTURESIZE, singleton.capture_size);
        String gsensor = config.selectLocalStr(Const.GSENSOR, singleton.movie_gsensor);

        capturePicSizeText.setText(s);
        gsensorValueText.setText(gsensor);
        // May show null when no SSID has been read yet, because getWifiSsid returns the cached
        // field in that case.
        wifiNameText.setText(getWifiSsid());
        String level = config.selectLocalStr(Const.PARK_LEVEL, DeviceSingleton.getSingleton().park_detection);
        parkLevelText.setText(level);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ibtn_return:
                finish();
                // 退出关闭
                break;

            case R.id.wifi_password:
                intent = new Intent(this, WifiPassWordActivity.class);
                Bundle bundle_wifi_pass = new Bundle();
                // The password screen gets the current SSID under the key "wifiNameKey".
                bundle_wifi_pass.putString("wifiNameKey", getWifiSsid());
                intent.putExtras(bundle_wifi_pass);
                startActivity(intent);
                break;

            case R.id.tv_help:
                Intent help = new Intent(this, AboutUsActivity.class);
                startActivity(help);
                break;

            case R.id.wifi_name_line:
                // Non-cancellable dialog pre-filled with the current SSID. Confirm passes the text
                // to applyWifiName, and cancel only dismisses.
                wifiNameDialog = new CustomerDialog(this, new CustomerDialogConfirmListener(this))
                        .builder().setTitle(getResources().getString(R.string.wifi_name))
                        .setEditText(getWifiSsid())
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.conform), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends pendingText, the edit box's text.
                                applyWifiName(pendingText.toString());
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setTextWatcher(new WifiNameTextWatcher(this));
                // The watcher sets it only on an edit; a name confirmed unchanged is read from here.
                pendingText = wifiNameDialog.getEditText().getText();
                wifiNameDialog.show();
                break;

            case R.id.tv_rongliang:
                // StorageCapacityActivity reads these values through getExtras(), so the bundle
                // must exist even though that screen resets both counts to zero.
                Intent i = new Intent(
                        SettingActivity.this, StorageCapacityActivity.class);
                i.putExtra("photo_num", 0);
                i.putExtra("video_num", 0);
                startActivity(i);
                break;

            case R.id.tv_shipinzl:
                Intent startVideoQuality = new Intent(this, VideoQualityActvity.class);
                startActivity(startVideoQuality);
                break;

            case R.id.cyclic_time:
                Intent startCyclicTime = new Intent(this, CyclicTimeActivity.class);
                startActivity(startCyclicTime);
                break;

            case R.id.capture_pic_size:
                Intent startCapturePiz = new Intent(this, CapturePicSizeActivity.class);
                startActivity(startCapturePiz);
                break;

            case R.id.cell3:   // 停车监控
                Intent startGsensor = new Intent(this, GSensorActivity.class);
                startGsensor.putExtra("parkDetection", true);
                startActivity(startGsensor);
                break;

            case R.id.mv_gensor:
                Intent startMvGsensor = new Intent(this, GSensorActivity.class);
                startActivity(startMvGsensor);
                break;

            // Same target and extra as the cell3 row. Only the mv_gensor row opens GSensorActivity
            // without the parkDetection flag.
            case R.id.park_detection:
                Intent startParkDetection = new Intent(this, GSensorActivity.class);
                startParkDetection.putExtra("parkDetection", true);
                startActivity(startParkDetection);
                break;

            case R.id.btn_jiechu:
                showUnbindDialog();
                break;

            case R.id.btn_tuchu:
                //退出账户默认恢复出厂设置
                showSystemResetDialog();
                break;
        }

    }

    /**
     * Confirming calls resetRegistration; cancelling only closes the dialog.
     */
    private void showUnbindDialog() {
        new CustomerDialog(this)
                .builder().setTitle(getResources().getString(R.string.tip))
                .setMsg(getResources().getString(R.string.query_jiechu))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.conform), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int param) {
                        resetRegistration();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int param) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Forgets the bound device, resumes the download service, opens FeatureSelectActivity and
     * shows a success toast. This activity is not finished here.
     */
    final void resetRegistration() {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pre.edit();
        // Both keys are overwritten with empty strings rather than removed.
        edt.putString("hdid", "");
        edt.putString("cardv_register", "");
        // commit writes synchronously, so the cleared values are already stored when
        // FeatureSelectActivity starts two lines later.
        edt.commit();
        // Setting the suppress flag before resuming the download service keeps this deliberate
        // unbind in effect for the application.
        CarDvApplication.getInstance().setSuppressDisconnect(true);
        CarDvApplication.getInstance().resumeDownloadService();
        startActivity(new Intent(this, FeatureSelectActivity.class));
        Toast.makeText(this, getResources().getString(R.string.jiechu_success), Toast.LENGTH_SHORT).show();
    }


	/**
	 * Delivers broadcasts with action "recordState" to recordStateReceiver, which getGridView must
	 * already have created.
	 */
	private void registerRecordReceiver() {
		IntentFilter filter = new IntentFilter("recordState");
		registerReceiver(recordStateReceiver, filter);
	}

    /**
     * Builds the version command's parameters, turns them into a request URL with urlValueAndkey
     * and hands the reply to DeviceVersionCallback.
     */
    private void requestDeviceVersion() {
        HashMap<String, String> map = RequestConfigManager.getSingleton().exeCmd(Const.DEVICE_VERSION, null);
        NetworkGet.netword(this, RequestConfigManager.getSingleton().urlValueAndkey(map), new DeviceVersionCallback(this));
    }

    final void queryCurrentStatus() {
        if (status == null) {
            status = new Status();
        }
        NetworkGet.netword(this, Const.queryCurrent, new DeviceStatusCallback(this));
    }

    /**
     * Returns at once when newflag equals the stored motion_detection, so choosing the current
     * value sends nothing and shows no spinner. Otherwise the flag is carried by
     * MotionDetectionSender through NetworkGet.stopRecording.
     */
    public void applyMotionDetection(final int newflag) {
        if(newflag==DeviceSingleton.getSingleton().motion_detection){
            return;
        }
        progressHud7.show();
        NetworkGet.stopRecording(new MotionDetectionSender(this, newflag));
    }

    private void applyRecordState(final int state) {
        progressHud7.show();
        NetworkGet.stopRecording(new MovieAudioSender(this, state, state));
    }

    final void showModifyFailed() {
        Toast.makeText(
                this, getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT)
                .show();
    }

    private void showSystemResetDialog() {
        new CustomerDialog(this).builder()
                .setTitle(getResources().getString(R.string.tip))
                .setMsg(getResources().getString(R.string.system_rest_alert))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.conform), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the reset goes through stopRecordingAndRefresh, which sends
                        // it with SystemResetSender.
                        stopRecordingAndRefresh();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    final void handleState(int state) {
        switch (state) {
            default:
                return;
        }
    }

    /**
     * Shows the spinner before handing a SystemResetSender to NetworkGet.stopRecording.
     */
    final void stopRecordingAndRefresh(){
        progressHud7.show();
        NetworkGet.stopRecording(new SystemResetSender(this));
    }

    /**
     * The confirmed name travels in WifiNameSender through NetworkGet.stopRecording, with the
     * spinner shown first.
     */
    void applyWifiName(final String name) {
        progressHud7.show();
        NetworkGet.stopRecording(new WifiNameSender(this, name));
    }

    /**
     * The request uses the given context rather than this activity. The reply goes to a
     * WifiConnectResponseHandler bound to this activity.
     */
    void reconnectWifi(Context context) {
        NetworkGet.netword(context, Const.reconnectWifi, new WifiConnectResponseHandler(this));
    }

    /**
     * Returns the connected network's SSID with every double quote removed; for example, a quoted
     * Home becomes Home. If the connection info is null, the previous wifiName is returned. If
     * getSSID returns null, replaceAll throws and the catch returns the field, which was just set
     * to null.
     */
    private String getWifiSsid() {
        WifiManager wifimanager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifimanager.getConnectionInfo();
        if (info == null) {
        } else {
            try {
                wifiName = info.getSSID();
                wifiName = wifiName.replaceAll("\"", "");
            } catch (Exception e) {
                return wifiName;
            }

        }
        return wifiName;
    }
}
