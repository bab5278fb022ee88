/*
 * Edits either the user's nickname or the user's signature on one screen, chosen by the boolean
 * extra modifyContent, where true (the default) means nickname. onCreate fills the field from the
 * PersonModel singleton and records the starting text. onClick hides the keyboard and posts the
 * matching request, but only when the text is non-empty and changed.
 */
package com.teltelix.cardv.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseUidRequest;
import com.teltelix.cardv.http.requestbean.ModifyNickNameRequest;
import com.teltelix.cardv.http.requestbean.ModifySignatureReuqest;
import com.teltelix.cardv4g.R;

public class ModifyNickActivity extends BaseActivity {
    @BindView(R.id.edit_content)
    EditText editText;
    /**
     * Set to 20 in nickname mode and 32 in signature mode.
     */
    int maxLength;
    /**
     * Holds the text shown when the screen opened, which onClick compares against; it is null when
     * no signature exists.
     */
    String originalText;
    boolean isNicknameMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
        initBackButton();
        isNicknameMode = getIntent().getBooleanExtra("modifyContent", true);
        PersonModel user = PersonModel.getSingleton();

        if (isNicknameMode) {
            setTitleText(getResources().getString(R.string.modify_nickname));

            editText.setHint(R.string.new_nickname_hint);
            editText.setText(user.userName());
            maxLength = 20;
            originalText = user.userName();
        } else {
            setTitleText(getResources().getString(R.string.modify_qianming));
            editText.setHint(R.string.new_qianming_hint);

            // A null signature leaves the field empty and originalText null, so any non-empty
            // entry counts as a change.
            if (user.getDescriptionStr() != null)
                editText.setText(user.getDescriptionStr());
            originalText = user.getDescriptionStr();
            maxLength = 32;
        }
        editText.addTextChangedListener(new ModifyNickTextWatcher(this));

    }

    @OnClick({R.id.confrimModify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confrimModify:
                String str = editText.getText().toString();
                if (str.length() > 0 && !str.equals(originalText)) {

                    // Both request types are BaseUidRequest subclasses, so one formRequest call
                    // posts either; ModifyNickSaveCallback receives the submitted text.
                    BaseUidRequest request = isNicknameMode ? new ModifyNickNameRequest(str) : new ModifySignatureReuqest(str);
                    progressHud.showMessage((getResources().getString(R.string.is_modify)));
                    InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }


                    CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new ModifyNickSaveCallback(this, str), progressHud);

                }
                break;
        }
    }


}
