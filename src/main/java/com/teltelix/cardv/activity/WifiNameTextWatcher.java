/*
 * Limits the Wi-Fi name typed in the dialog. The text passed to beforeTextChanged is kept in
 * pendingText and checked after each change. If it is longer than 25 characters, a warning is
 * shown and the edit is trimmed. The text is then set again with the cursor at the end.
 */
package com.teltelix.cardv.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class WifiNameTextWatcher implements TextWatcher {
    final SettingActivity activity;

    WifiNameTextWatcher(SettingActivity a) {
        activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.pendingText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.tempIndex = activity.wifiNameDialog.getEditText().getSelectionStart();
        activity.tempCount = activity.wifiNameDialog.getEditText().getSelectionEnd();
        if (activity.pendingText.length() > 25) {
            Toast.makeText(activity, activity.getResources().getString(R.string.wifi_name_alert), Toast.LENGTH_SHORT).show();
            // Removes text from one position before the selection start up to the selection end;
            // with the cursor at 26 and no selection, this deletes the character at index 25.
            s.delete(activity.tempIndex - 1, activity.tempCount);
            activity.wifiNameDialog.getEditText().setText(s);
            activity.wifiNameDialog.getEditText().setSelection(activity.wifiNameDialog.getEditText().getText().length());
        }
    }
}
