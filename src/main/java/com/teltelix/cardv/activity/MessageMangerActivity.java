/*
 * Manages two push-message switches. onCreate turns both on, attaches their change listeners and
 * requests the stored settings, and status codes 1, 6 and 7 repeat that request.
 * saveMessageSettings posts a change, and refreshSwitchStates redraws both switches from the
 * PersonModel singleton.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseUidRequest;
import com.teltelix.cardv.http.requestbean.ToggleMessageSwitch;
import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv4g.R;

public class MessageMangerActivity extends BaseActivity {

    @BindView(R.id.receiveSwitch)
    SwitchView receiveSwitch;

    @BindView(R.id.pushNotifiSwitch)
    SwitchView pushNotifiSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manger_message_layout);
        ButterKnife.bind(this);
        initBackButton();

        setTitleText(getResources().getString(R.string.message_title));
        // Both switches start in the on state before the settings request at the end of onCreate
        // is sent.
        receiveSwitch.setOpened(true);
        pushNotifiSwitch.setOpened(true);
        receiveSwitch.setOnStateChangedListener(new SystemPushSwitchListener(this));
        pushNotifiSwitch.setOnStateChangedListener(new ReplyPushSwitchListener(this));

        getGridView();

    }

    private void getGridView() {
        // Posts a uid request with the fixed code "2018"; progressHud is passed along with
        // PushSettingsCallback.
        BaseUidRequest request = new BaseUidRequest("2018");
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new PushSettingsCallback(this), progressHud);
    }

    @OnClick({R.id.pinglun_btn,
            R.id.nofity_btn})
    protected void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void toogleCallBack(int statusCode) {
        super.toogleCallBack(statusCode);
        switch (statusCode) {
            case 1:
            case 6:
            case 7:
                getGridView();
                break;
        }
    }

    void saveMessageSettings(boolean newValue, boolean oldValue) {
        // Maps the two flags to the request's string codes: newValue true gives pushType "1" and
        // false gives "2"; oldValue true gives replyType "1" and false gives "0". For (true,
        // false) the request carries "1" and "0". TogglePushCallback also receives newValue.
        String pushType = newValue ? "1" : "2";
        String replyType = oldValue ? "1" : "0";
        ToggleMessageSwitch tms = new ToggleMessageSwitch(pushType, replyType);

        CustomOkHttp.getInstant().formRequest(tms, CustomOkHttp.Method.POST, new TogglePushCallback(this, newValue), progressHud);

    }

    final void refreshSwitchStates() {
        PersonModel user = PersonModel.getSingleton();
        // pushNotifiSwitch follows isSystemPush, and receiveSwitch follows isReplyPush.
        pushNotifiSwitch.toggleSwitch(user.isSystemPush() ? SwitchView.STATE_SWITCH_ON : SwitchView.STATE_SWITCH_OFF);
        receiveSwitch.toggleSwitch(user.isReplyPush() ? SwitchView.STATE_SWITCH_ON : SwitchView.STATE_SWITCH_OFF);
    }
}
