/*
 * Screen that confirms the user with a phone number and a verification code, then either unbinds
 * one device or moves out the current one. A tap on the get-code view reads and checks the phone
 * field, then stores a CaptchaRequest and posts it through CustomOkHttp, but only while
 * countdownSeconds is 60. A tap on the confirm button picks the unbind path when the DeviceId
 * extra was given and the move-out path otherwise. Each path runs checkFormInput before posting,
 * and each post goes out with the shared progressHud and a callback that takes this activity. The
 * countdown handler and runnable also take this activity, so onDestroy clears the handler's queue.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.CaptchaRequest;
import com.teltelix.cardv.http.requestbean.MoveOutRequest;
import com.teltelix.cardv.http.requestbean.UnBindDeviceRequest;
import com.teltelix.cardv4g.R;

public class ConfirmUserActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ConfirmUserActivity.class.getSimpleName();
    private static final int CODE_ONE = 1;

    private EditText phoneEdit;
    private EditText codeEdit;
    TextView getCodeView;
    private TextView tipsView;
    TextView loginButton;

    int countdownSeconds = 60;
    String captchaCode;

    String phoneNum;
    private String deviceId;

    /**
     * Built around this activity; onDestroy removes everything still queued on it.
     */
    Handler countdownHandler = new ConfirmUserHandler(this);

    /**
     * Intent extra key; a non-null value picks both the unbind label in onCreate and the unbind
     * path in onClick.
     */
    public static final String EXTRA_DEVICE_ID = "DeviceId";

    Runnable countdownTask = new ConfirmUserCountdownRunnable(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_user);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);

        initBackButton();
        setTitleText(getResources().getString(R.string.confirm_user));
        phoneEdit = (EditText) findViewById(R.id.phone);
        // Prefilled from the PersonModel singleton, so the user normally only has to type the
        // code.
        phoneEdit.setText(PersonModel.getSingleton().getPhoneNum());
        codeEdit = (EditText) findViewById(R.id.yzm);
        getCodeView = (TextView) findViewById(R.id.get_yzm);
        tipsView = (TextView) findViewById(R.id.tips_textview);

        loginButton = (TextView) findViewById(R.id.login_btn);
        getCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // 初始化状态
        loginButton.setEnabled(true);
        loginButton.setBackground(getResources().getDrawable(R.drawable.login_selector));
        // The same null test on deviceId is repeated in onClick, so the label always matches the
        // action the button takes.
        if (deviceId != null) {
            loginButton.setText(getResources().getString(R.string.confirm_unbind));
        } else {
            loginButton.setText(getResources().getString(R.string.confrim_t));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and runnable, so none of them runs against
        // this activity after it is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_yzm:
                phoneNum = phoneEdit.getText().toString();
                // Both conditions must hold: the phone field is non-empty and countdownSeconds is
                // still at its starting value of 60; with any other value the tap is ignored.
                if (checkPhoneInput() && countdownSeconds == 60) {
                    sendCaptchaRequest(new CaptchaRequest("2001", phoneNum));
                }
                break;
            case R.id.login_btn:
                if (deviceId != null) {
                    unbindDevice(deviceId);
                } else {
                    moveOutDevice();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Checks the phone first and then the code, and shows a toast for the first empty one only; it
     * returns true only when both are non-empty and does no format check.
     */
    private boolean checkFormInput() {
        boolean isvalide = false;
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();

        } else {
            isvalide = true;
        }
        return isvalide;
    }

    /**
     * The request is built from the deviceId field together with the typed phone and code;
     * ConfirmUserUnbindCallback handles the reply.
     */
    private void unbindDevice(String id) {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (checkFormInput()) {
            UnBindDeviceRequest request = new UnBindDeviceRequest("2058", deviceId, phone, code);
            CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new ConfirmUserUnbindCallback(this), progressHud);
        }
    }

    private void moveOutDevice() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (checkFormInput()) {
            // The move-out request carries the logged-in user id, the MAC address held by
            // CustomOkHttp and the typed code.
            MoveOutRequest request = new MoveOutRequest("2059", PersonModel.getSingleton().getUserId(), CustomOkHttp.getInstant().getMacAddress(), code);
            CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new ConfirmUserOperateCallback(this), progressHud);
        }

    }

    /**
     * True only when the typed code and captchaCode are both non-empty and equal exactly, case
     * included.
     */
    private boolean isCodeMatched() {
        boolean isCodeMatched = false;
        String yzm = codeEdit.getText().toString();
        if (!TextUtils.isEmpty(yzm) && !TextUtils.isEmpty(captchaCode) && yzm.equals(captchaCode)) {
            isCodeMatched = true;
        }
        return isCodeMatched;
    }

    /**
     * Kept so requestCaptcha can post the last request again without rebuilding it.
     */
    private CaptchaRequest captchaRequest;

    private void sendCaptchaRequest(CaptchaRequest request) {
        captchaRequest = request;
        requestCaptcha();
    }

    private boolean checkPhoneInput() {
        boolean isvalide = false;
        phoneNum = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            isvalide = true;
        }
        return isvalide;
    }

    /**
     * Does nothing until sendCaptchaRequest has stored a request.
     */
    private void requestCaptcha() {
        if (captchaRequest != null) {
            CustomOkHttp.getInstant().formRequest(captchaRequest, CustomOkHttp.Method.POST, new ConfirmUserVerifyCodeCallback(this), progressHud);
        }
    }
}
