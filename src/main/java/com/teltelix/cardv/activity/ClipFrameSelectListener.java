/*
 * When an item in the frame strip is selected, this starts async frame loading for that item and
 * for its direct neighbours, so nearby items are ready as the user scrolls.
 */
package com.teltelix.cardv.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.teltelix.cardv.view.FrameImageView;

class ClipFrameSelectListener implements AdapterView.OnItemSelectedListener {
        final ClipVideoActivity activity;

        ClipFrameSelectListener(ClipVideoActivity activity) {
            this.activity = activity;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.i("ClipVideoActivity", "select index =" + position);
            ((FrameImageView) view).loadFramesAsync();
            // Position 0 has no left neighbour, so the lookup at position - 1 is skipped.
            if (position > 0) {
                ((FrameImageView) this.activity.getViewAt(position - 1)).loadFramesAsync();
            }
            // The right neighbour loads only while position is below durationSeconds; with
            // durationSeconds 10, selecting 9 also loads 10, and selecting 10 loads no right
            // neighbour.
            if (position < this.activity.durationSeconds) {
                ((FrameImageView) this.activity.getViewAt(position + 1)).loadFramesAsync();
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {}
    }
