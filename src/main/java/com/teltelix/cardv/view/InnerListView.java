/*
 * Sizes a ListView to the height of all its rows for nesting in a scrolling parent, and reports
 * the start and end of each touch to an optional TouchInterface. Whether to intercept is still
 * decided by ListView.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 作用：ListView嵌套ListView冲突，不能完全显示
 */


public class InnerListView extends ListView {

	public InnerListView(Context context) {
		super(context);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// getAction() is not masked, so secondary-pointer actions match no case and are not
		// reported.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getTouchInterface() != null) {
					getTouchInterface().onTouchStateChanged(true);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (getTouchInterface() != null) {
					getTouchInterface().onTouchStateChanged(false);
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 1 equals 2^30 - 1, the largest size a MeasureSpec can hold.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	private TouchInterface touchInterface;

	public TouchInterface getTouchInterface() {
		return touchInterface;
	}

	public void setTouchInterface(TouchInterface touchInterface) {
		this.touchInterface = touchInterface;
	}

	public interface TouchInterface {
		void onTouchStateChanged(boolean isTDown);
		void onScrolled(int dx, int dy, int x, int y);
	}
}
