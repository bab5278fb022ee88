/*
 * Truncates the edited text to the activity's maxLength after every change.
 */
package com.teltelix.cardv.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Cuts the nickname or signature back to maxLength characters.
 */
class ModifyNickTextWatcher implements TextWatcher {
    final ModifyNickActivity activity;

    ModifyNickTextWatcher(ModifyNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > activity.maxLength) {
            // Deleting inside afterTextChanged fires the watcher again, but the length then equals
            // maxLength and nothing more happens; e.g. with maxLength 10, pasting up to 14
            // characters removes characters 10 to 13.
            s.delete(activity.maxLength, s.length());
        }
    }
}
