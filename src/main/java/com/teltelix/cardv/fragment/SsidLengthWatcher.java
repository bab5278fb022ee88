/*
 * Keeps the Wi-Fi name typed in the fragment's custom dialog to at most 25 characters:
 * beforeTextChanged stores the sequence in pendingTitle, and afterTextChanged warns and trims when
 * it is too long.
 */
package com.teltelix.cardv.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class SsidLengthWatcher implements TextWatcher {
    final SettingsFragment owner;

    SsidLengthWatcher(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        owner.pendingTitle = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // capture_size and movie_size hold the cursor's selection start and end here.
        owner.capture_size = owner.customerDialog.getEditText().getSelectionStart();
        owner.movie_size = owner.customerDialog.getEditText().getSelectionEnd();
        // Example: with the cursor at 26 and no selection, delete(25, 26) removes the character
        // just typed, the text is set back and the cursor is moved to the end.
        if (owner.pendingTitle.length() > 25) {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.wifi_name_alert), Toast.LENGTH_SHORT)
                    .show();
            s.delete(owner.capture_size - 1, owner.movie_size);
            owner.customerDialog.getEditText().setText(s);
            //设置新的光标所在位置
            owner.customerDialog.getEditText().setSelection(owner.customerDialog.getEditText().getText().length());
        }
    }
}
