/*
 * Hosts a QR scanning fragment for binding a device, with two other ways in: picking an image from
 * the album, decoded in onActivityResult, and typing a device name in a dialog. Scan and decode
 * results go to listener objects that hold this activity. bindDevice posts request 2042 from the
 * deviceName and deviceId fields, and restartPreview tells the fragment's handler to resume
 * scanning.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.decoding.CaptureActivityHandler;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BindDeviceRequest;
import com.teltelix.cardv.utils.ImageUtil;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

public class ScanCustomActivity extends BaseActivity {
    /**
     * Request code for the album picker; onActivityResult acts only on this code and ignores the
     * others, including REQUEST_BIND_DEVICE.
     */
    public static final int REQUEST_PICK_IMAGE = 0x70;

    public static final String BIND_RESULT_TYPE_KEY = "BIND_RESULT_TYPE";

    public static final int REQUEST_BIND_DEVICE = 0x72;
    public static final int REQUEST_SCAN_RESULT = 0x73;

    /**
     * Static, so every instance of this screen shares it.
     */
    public static boolean isScanning = false;

    /**
     * 照相支持类
     */
    private CaptureFragment captureFragment;

    /**
     * Both stay null until set; bindDevice sends whatever they hold at the moment it is called.
     */
    String deviceName = null;
    String deviceId = null;

    /**
     * Built when the activity is constructed, before onCreate hands it to the capture fragment.
     */
    CodeUtils.AnalyzeCallback scanListener = new ScanQrCodeFallbackListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_custom);
        initBackButton();

        setTitleText(getResources().getString(R.string.scan_title));
        TextView rightTextView = setRightText(getResources().getString(R.string.scan_album));
        rightTextView.setTextColor(getResources().getColor(R.color.text_1));
        rightTextView.setOnClickListener(new AlbumClickListener(this));

        /** 照相 */
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_scan_camera);
        /**
         * 扫描结果回调
         */

        captureFragment.setAnalyzeCallback(scanListener);
        // 开始加载照相图层
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        ImageView inputDeviceId = (ImageView) findViewById(R.id.scan_left_view);
        ImageView lightOnOff = (ImageView) findViewById(R.id.scan_right_view);

        inputDeviceId.setOnClickListener(new DeviceIdInputClickListener(this));
        lightOnOff.setOnClickListener(new FlashlightToggleListener(this));
    }

    /**
     * 手动输入设备名称
     */
    final void getGridView() {
        // build must run before getEditText, and the positive-button listener receives that same
        // EditText so it can read the entered name.
        final CustomerDialog dialog=new CustomerDialog(this);
        dialog.build();
        EditText editText=dialog.getEditText();
        editText.setHint(R.string.input_device_name_placeholder);
        dialog.setTitle(getString(R.string.input_device_name_tip))
                .setEditable(true)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.conform),new DeviceNameConfirmClickListener(this,editText))
                .setNegativeButton(getString(R.string.cancel), new ScanCustomStartClickListener(this)).show();
    }

    /**
     * 发起绑定设备请求
     */
    final void bindDevice() {
        BindDeviceRequest request = new BindDeviceRequest("2042", deviceName, deviceId);
        CustomOkHttp.getInstant().formRequest(request,CustomOkHttp.Method.POST, new BindDeviceCallback(this),progressHud);
    }

    /**
     * 继续扫描
     */
    final void restartPreview() {
        // Does nothing if the fragment was never created.
        if (captureFragment != null) {

            // The cast assumes the fragment's handler is the library's CaptureActivityHandler; the
            // restart_preview message asks it to start previewing and decoding again.
            CaptureActivityHandler handler = (CaptureActivityHandler) captureFragment.getHandler();
            Message message = handler.obtainMessage();
            message.what = R.id.restart_preview;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            // data is null when the picker is left without a choice, so nothing is decoded.
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // The Uri is turned into a file path before decoding; any failure along the
                    // way is caught and only logged, leaving the screen as it was.
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new ScanQrCodeListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
