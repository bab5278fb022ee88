/*
 * Text watcher on RegisterCarDvActivity's code input. It greys the text when the field is empty
 * and shows it in black otherwise. It calls submitRegister when the length equals maxCodeLength.
 */
package com.teltelix.cardv.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltelix.cardv4g.R;

class RegisterCarDvTextWatcher implements TextWatcher {
    final RegisterCarDvActivity activity;

    RegisterCarDvTextWatcher(RegisterCarDvActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.registerNumInput.setTextColor(activity.getResources().getColor(R.color.gray4));
        } else {
            activity.registerNumInput.setTextColor(activity.getResources().getColor(R.color.black));
            // Submit automatically once the full code has been entered
            if (s.length() == activity.maxCodeLength) {
                activity.submitRegister();
            }
        }
    }
}
