/*
 * When the image-source dialog closes without a choice, answers the pending WebView upload
 * callback with no file, so the page is not left waiting.
 */
package com.teltelix.cardv.activity;

import android.content.DialogInterface;
import android.net.Uri;

class ChooserDismissListener implements DialogInterface.OnDismissListener {
    final MediaDetailActivity activity;
    ChooserDismissListener(MediaDetailActivity mediaDetailActivity) {
        activity = mediaDetailActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // ImageChooserDialogListener sets isUploading once an option is picked, so a dismiss after
        // a choice leaves the callback alone. Otherwise the single callback gets null or the array
        // callback an empty array, and each is cleared.
        if (!activity.isUploading) {
            if (activity.uploadCallback != null) {
                activity.uploadCallback.onReceiveValue(null);
                activity.uploadCallback = null;
            } else {
                activity.uploadCallbackArray.onReceiveValue(new Uri[]{});
                activity.uploadCallbackArray = null;
            }
        }
    }
}
