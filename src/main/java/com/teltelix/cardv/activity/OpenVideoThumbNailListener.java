/*
 * Starts LocalVideoThumbNailActivity when tapped in the local resource chooser; the chooser is not
 * finished, so it stays open beneath it.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class OpenVideoThumbNailListener implements View.OnClickListener {
    final LocalResourceSelectActivity activity;

    OpenVideoThumbNailListener(LocalResourceSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LocalVideoThumbNailActivity.class));
    }
}
