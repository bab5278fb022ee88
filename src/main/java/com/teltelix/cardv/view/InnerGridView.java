/*
 * Makes a GridView report the height of all its rows so it can sit fully expanded inside a
 * scrolling parent.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 作用：GridView嵌套GridView冲突，不能完全显示
 */

public class InnerGridView extends GridView {

	public InnerGridView(Context context) {
		super(context);
	}

	public InnerGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//解决GridView嵌套后Item个数不显示全
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
