/*
 * Scrolls the question list so that a newly selected row's bottom edge is visible once that row
 * has been laid out.
 */
package com.teltelix.cardv.adapter;

import android.util.Log;
import android.view.View;

import com.teltelix.cardv.utils.Tools;

class LayoutChangeListener implements View.OnLayoutChangeListener {
	final QuestionListAdapter adapter;

	LayoutChangeListener(QuestionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// The row's tag is its QuestionViewHolder, whose position is refreshed on each bind, so
		// recycled rows report their current position.
		int position = ((QuestionListAdapter.QuestionViewHolder) v.getTag()).position;
		if (adapter.selectedPosition == position) {
			// Example: a row bottom of 1200 in a list 1000 high gives an offset of 200, scrolled
			// over 1 ms; rows already inside the list give a non-positive offset and no scroll.
			int offset = v.getBottom() - adapter.listView.getHeight();
			if (offset > 0) {
				adapter.listView.smoothScrollBy(offset, 1);
			}
			// Clearing the selection makes the scroll happen only on the first layout after a row
			// is selected, not on later relayouts.
			adapter.selectedPosition = -1;

			Log.i("height", "height = " + v.getHeight() + "bottom = "
					+ v.getBottom() + "list = " + adapter.listView.getHeight()
					+ "screen =" + Tools.getScreenHeight());
		}
	}
}
