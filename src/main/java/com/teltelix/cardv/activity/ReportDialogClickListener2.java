/*
 * Handles a choice in the header's options dialog. Item 0 opens the delete dialog for the user's
 * own media, or otherwise starts ReportReasonActivity with the media id; any other item calls
 * submitCollection().
 */
package com.teltelix.cardv.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ReportDialogClickListener2 implements DialogInterface.OnClickListener {
  final NewPlayMediaDetailActivity.HeaderClickListener owner;
  final boolean isOwnMedia;

  ReportDialogClickListener2(NewPlayMediaDetailActivity.HeaderClickListener controller, boolean isMy) {
    owner = controller;
    isOwnMedia = isMy;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Only index 0 branches on ownership; every other index submits the collection.
    if (which == 0) {
      if (isOwnMedia) {
        owner.activity.showDeleteDialog();
      } else {
        Intent intent = new Intent(owner.activity, ReportReasonActivity.class);
        intent.putExtra("mediaId", owner.activity.mediaDetail.getId());
        owner.activity.startActivity(intent);
      }
    } else {
      owner.activity.submitCollection();
    }
  }
}
