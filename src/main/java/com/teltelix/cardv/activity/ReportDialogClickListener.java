/*
 * Handles the choice made in an item dialog on NewMediaDetailActivity. Item 0 opens the delete
 * dialog in deleteMode, or otherwise ReportReasonActivity with the detail's id under "mediaId";
 * any other item calls requestCollection.
 */
package com.teltelix.cardv.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ReportDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final NewMediaDetailActivity.ClickActionListener parent;
    final boolean deleteMode;

    ReportDialogClickListener(NewMediaDetailActivity.ClickActionListener parent, boolean deleteMode) {
        this.parent = parent;
        this.deleteMode = deleteMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 is tested, so every other index, not only 1, leads to requestCollection.
        if (which == 0) {
            if (deleteMode) {
                parent.activity.showDeleteDialog();
            } else {
                Intent reportReasonIntent = new Intent(parent.activity, ReportReasonActivity.class);
                reportReasonIntent.putExtra("mediaId", parent.activity.detailModel.getId());
                parent.activity.startActivity(reportReasonIntent);
            }

        } else {
            parent.activity.requestCollection();
        }
    }
}
