/*
 * Measure callback that QuestionListAdapter.getView registers on each bound MyListItemView row; it
 * takes no action.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

import com.teltelix.cardv.view.MyListItemView;

class MeasureListener implements MyListItemView.ItemMeasureListener {
	final QuestionListAdapter adapter;

	MeasureListener(QuestionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasured(View view, int width, int height) {
	}
}
