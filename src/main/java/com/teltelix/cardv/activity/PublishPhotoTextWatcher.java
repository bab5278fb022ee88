package com.teltelix.cardv.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltelix.cardv.utils.SPUtil;

/**
 * Keeps the post text in content and saves it as the draft read back on the next start.
 */
class PublishPhotoTextWatcher implements TextWatcher {
    final PublishPhotoActivity activity;

    PublishPhotoTextWatcher(PublishPhotoActivity activity) {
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
        activity.content = s.toString();
        SPUtil.putAndApply(activity, "send_content", activity.content);
    }
}
