/*
 * Handles a choice in the sex picker dialog: a choice that differs from the stored value is sent
 * as a POST, and a choice equal to it only refreshes the label.
 */
package com.teltelix.cardv.activity;

import android.content.DialogInterface;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.ModifySexRequest;
import com.teltelix.cardv4g.R;

class SexPickerDialogListener implements DialogInterface.OnClickListener {
    final ModifyUserInfoActivity activity;
    final String[] sexOptions;

    SexPickerDialogListener(ModifyUserInfoActivity activity, String[] sexOptions) {
        this.activity = activity;
        this.sexOptions = sexOptions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String currentSex = PersonModel.getSingleton().getSex();
        // A null stored sex counts as 0, so picking item 0 then sends no request.
        int sex = 0;
        if (currentSex != null) {
            sex = Integer.valueOf(currentSex);
        }
        if (sex != which) {
            // The dialog position is sent as the new value, e.g. stored "1" and a tap on item 0
            // sends "0"; the label and model change only after SexModifyCallback sees success.
            ModifySexRequest sexRequest = new ModifySexRequest("" + which);
            this.activity.progressHud.setLabel(this.activity.getResources().getString(R.string.is_modify));
            CustomOkHttp.getInstant().formRequest(
                    sexRequest,
                    CustomOkHttp.Method.POST,
                    new SexModifyCallback(this, which, which),
                    this.activity.progressHud);
        } else {
            this.activity.sexTextView.setText(this.sexOptions[which]);
        }
    }
}
