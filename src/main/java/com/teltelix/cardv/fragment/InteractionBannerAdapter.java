/*
 * Feeds the vertical scrolling banner in InteractionFragment. Each item is a NewestModel shown as
 * a nickname and a title. Tapping the nickname leads to that user's profile, and tapping the title
 * leads to that media item.
 */
package com.teltelix.cardv.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltelix.cardv.adapter.VerticalBannerAdapter;
import com.teltelix.cardv.http.responsebean.NewestModel;
import com.teltelix.cardv.view.VerticalBannerView;
import com.teltelix.cardv4g.R;

import java.util.List;

class InteractionBannerAdapter extends VerticalBannerAdapter {

	final InteractionFragment fragment;

	InteractionBannerAdapter(InteractionFragment interactionFragment, List list) {
		super(list);
		fragment = interactionFragment;
	}

	@Override
	public View createView(VerticalBannerView parent) {
		// The view is inflated without a parent, so layout parameters on the layout's root element
		// are not applied.
		View convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.vertical_banner_layout, null);
		return convertView;
	}

	@Override
	public void bindView(View view, Object item) {
		TextView nickNameTextView = (TextView) view.findViewById(R.id.nickNameView);
		TextView titleTextView = (TextView) view.findViewById(R.id.mtitleView);
		NewestModel newestModel = (NewestModel) item;
		String nickName = newestModel.getUser_nickname();
		String title = newestModel.getTitle();
		nickNameTextView.setText(nickName);
		titleTextView.setText(title);

		// Both views carry the model as their tag, which NicknameClickListener and
		// TitleClickListener read on tap. Binding again replaces the tag and the listener on a
		// reused view.
		nickNameTextView.setTag(newestModel);
		titleTextView.setTag(newestModel);

		nickNameTextView.setOnClickListener(new NicknameClickListener(this));
		titleTextView.setOnClickListener(new TitleClickListener(this));
	}

}
