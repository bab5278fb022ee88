/*
 * Click handler with an empty onClick, used as the cancel button of the play-or-download dialog.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final RecVideoGridAdapter adapter;
    EmptyClickListener(RecVideoGridAdapter _adapter) {
        adapter = _adapter;
    }
    @Override
    public void onClick(View v) {

    }
}
