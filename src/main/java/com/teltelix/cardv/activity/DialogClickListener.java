/*
 * Handles the two-item option dialog on the media detail screen. reportFlag, fixed at
 * construction, decides what the first item does.
 */
package com.teltelix.cardv.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DialogClickListener implements DialogInterface.OnClickListener {
    final ExoMediaDetailActivity.HeadClickListener owner;
    final boolean reportFlag;

    DialogClickListener(ExoMediaDetailActivity.HeadClickListener owner, boolean reportFlag) {
        this.owner= owner;
        this.reportFlag= reportFlag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Item 0 opens the delete dialog when reportFlag is true. Otherwise it starts
        // ReportReasonActivity with the media id under "mediaId". Every other index requests a
        // collect toggle.
        if (i == 0) {
            if (reportFlag) {
                owner.activity.showDeleteDialog();
            } else {
                Intent intent = new Intent(owner.activity, ReportReasonActivity.class);
                intent.putExtra("mediaId", owner.activity.mediaDetail.getId());
                owner.activity.startActivity(intent);
            }
        } else {
            owner.activity.requestCollection();
        }
    }
}
