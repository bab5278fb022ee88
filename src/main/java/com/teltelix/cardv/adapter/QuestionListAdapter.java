/*
 * Shows a list of questions whose bodies expand or collapse. Each row's body is visible only when
 * the item's showContent flag is set. Taps on a title go to QuestionExpandListener with the item
 * as the title's tag. Each row also gets a LayoutChangeListener, which uses the shared listView
 * and selectedPosition to scroll a newly selected row fully into view.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltelix.cardv.entity.QuestionItem;
import com.teltelix.cardv.view.MyListItemView;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter {
	ArrayList<QuestionItem> questions;
	Context context;
	private LayoutInflater inflater;

	/**
	 * Shared with LayoutChangeListener, which measures against its height and scrolls it.
	 */
	ListView listView;
	/**
	 * -1 means no row is waiting to be scrolled into view; LayoutChangeListener clears it back to
	 * -1 after scrolling.
	 */
	int selectedPosition = -1;

	public QuestionListAdapter(Context context,
			ArrayList<QuestionItem> questions, ListView listView) {
		this.questions = questions;
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class QuestionViewHolder {
		TextView titleView;
		LinearLayout contentView;
		TextView bodyView;
		/**
		 * Rewritten on every bind, because LayoutChangeListener reads it through the row tag to
		 * match selectedPosition.
		 */
		int position;

		private QuestionViewHolder() {}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder holder;
		QuestionItem item = questions.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_item_layout, null);
			holder = new QuestionViewHolder();
			holder.bodyView = (TextView) convertView
					.findViewById(R.id.question_content);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.question_title);
			holder.contentView = (LinearLayout) convertView
					.findViewById(R.id.question_contentview);
			convertView.setTag(holder);
			// Added only when the row is created, so recycled rows do not pile up duplicate layout
			// listeners.
			convertView.addOnLayoutChangeListener(new LayoutChangeListener(this));
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}

		holder.position = position;
		// The layout's root must be a MyListItemView, or this cast throws ClassCastException.
		MyListItemView listItemView = (MyListItemView) convertView;
		listItemView.setOnMeasureListener(new MeasureListener(this));


		// Visibility is set both ways because a recycled row may have been expanded for another
		// item.
		if (item.showContent) {
			holder.bodyView.setVisibility(View.VISIBLE);
		}else {
			holder.bodyView.setVisibility(View.GONE);
		}
		// The expand listener gets the item from this tag, not from a position.
		holder.titleView.setTag(item);
		holder.titleView.setText(item.getTitle());
		holder.bodyView.setText(item.getBody());
		holder.titleView.setOnClickListener(new QuestionExpandListener(this));
		return convertView;
	}

	private boolean isPositionVisible(int pos) {
		if (listView.getLastVisiblePosition() >= pos - 1) {

		}

		return false;
	}
}
