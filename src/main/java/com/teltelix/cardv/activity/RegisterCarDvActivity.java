/*
 * Collects a car DV activation code and submits it as a signed form post. onCreate fixes the code
 * length (4, or 8 on the Lenovo build) before getGridView installs the input filter and a text
 * watcher on the input. submitRegister builds and posts the request, showLoading registers a
 * result callback with the application and shows a progress dialog, and showNetworkError resets
 * the form. The submit button itself only tells the application that registration is complete and
 * closes the screen.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.cont.Connect;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.PostNetWork;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv.view.DisappearProgressDialog;
import com.teltelix.cardv4g.R;

import java.util.HashMap;
import java.util.Map;

public class RegisterCarDvActivity extends BaseActivity implements View.OnClickListener {
    public static final String REGISTER_PREF_NAME = "cardv_register";
    public static final String HDID_KEY = "hdid";

    Button submitButton;
    ImageView statusImage;
    ProgressDialog loadingDialog;
    EditText registerNumInput;

    boolean requestSent = false;
    private RegisterCallback resultCallback = null;
    /**
     * Upper bound for the activation code's length; it is 0 until onCreate sets it, and it is read
     * once when the input's LengthFilter is built.
     */
    int maxCodeLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default length, set before getGridView because that method reads it to build the input
        // filter; the Lenovo version raises it to 8 there.
        maxCodeLength = 4;
        setContentView(R.layout.activity_register_cardv);
        getGridView();
    }

    public void getGridView() {
        registerNumInput = (EditText) findViewById(R.id.register_num);
        if(VersionInfo.singleVersion().getCurrentVersion() == VersionInfo.LenovoVerion) {
            registerNumInput.setHint(R.string.lenovo_activation_tip);
            maxCodeLength = 8;
        }
        registerNumInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxCodeLength)});
        submitButton = (Button) findViewById(R.id.bnt_xyb);
        statusImage = (ImageView) findViewById(R.id.iv_duiorcuo);
        registerNumInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        registerNumInput.addTextChangedListener(new RegisterCarDvTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Only the submit button acts; clicks on the code input reach this listener too but fall
        // through.
        if (v == submitButton) {
            CarDvApplication.instance.onRegisterComplete();
            finish();
        }
    }

    /**
     * 行车记录仪注册
     */
    final void submitRegister() {
        // Nothing is sent while requestSent is true.
        if (!requestSent) {
            Map<String, String> signParams = new HashMap<String, String>();
            signParams.put("app_action", Connect.app_action_cardv_register);
            signParams.put("app_version", Connect.getAppVersion());
            signParams.put("app_platform", Connect.getAppPlatform());
            signParams.put("u_cd_activation_code", "" + registerNumInput.getText().toString());
            // Fields the form does not collect are sent as a single space rather than left out.
            signParams.put("u_cd_mobile", " ");
            signParams.put("u_cd_car_type", " ");
            signParams.put("u_cd_car_num", " ");
            signParams.put("u_cd_shop_name", " ");
            signParams.put("u_cd_shop_seller", " ");
            signParams.put("u_cd_shop_seller_phone", " ");
            signParams.put("u_cd_name", " ");

            // The signature covers signParams only, while parms is what gets posted, so the two
            // maps must carry the same field values; a change to one field has to be made in both.
            String appSign = Tools.makeApiSign(Connect.key, signParams, Connect.code);
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("app_sign", appSign);
            parms.put("app_action", Connect.app_action_cardv_register);
            parms.put("app_platform", Connect.getAppPlatform());
            parms.put("app_version", Connect.getAppVersion());
            parms.put("u_cd_activation_code", "" + registerNumInput.getText().toString());

            parms.put("u_cd_mobile", " ");
            parms.put("u_cd_car_type", " ");
            parms.put("u_cd_car_num", " ");
            parms.put("u_cd_shop_name", " ");
            parms.put("u_cd_shop_seller", " ");
            parms.put("u_cd_shop_seller_phone", " ");
            parms.put("u_cd_name", " ");
            PostNetWork.netword(this, Const.url, parms, new RegisterRequestCallback(this));
        }
    }

    final void showLoading() {
        // Replaces any callback the application already holds with this screen's listener, so the
        // registration result is delivered here.
        resultCallback = new AdvUpdateListener(this);
        CarDvApplication.getInstance().setRegisterCallback(resultCallback);
        loadingDialog = DisappearProgressDialog.show(this.activity, 20000L,
                this.activity.getString(R.string.loading) + "…", this.activity
                        .getString(R.string.please_wait), true,
                false, new DismissListener(this));
    }

    /**
     * 注册网络异常时提示并清空输入
     */
    final void showNetworkError() {
        // Clearing the input and hiding the status image leaves the form blank for another
        // attempt.
        Toast.makeText(this.getApplicationContext(), R.string.register_network_error, Toast.LENGTH_LONG).show();
        registerNumInput.setText("");
        statusImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Receives the registration outcome; showLoading hands an implementation of it to the
     * application.
     */
    public interface RegisterCallback {
        void onResult(boolean success);
    }
}
