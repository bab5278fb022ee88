/*
 * Click listener that starts trimming in ClipVideoActivity by calling startTrim each time its view
 * is tapped.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class ClipVideoClickListener implements View.OnClickListener {
    final ClipVideoActivity activity;

        ClipVideoClickListener(ClipVideoActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            this.activity.startTrim();
        }
    }
