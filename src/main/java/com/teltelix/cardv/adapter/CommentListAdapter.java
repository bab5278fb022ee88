/*
 * Shows a list of media comments, each with an avatar, author nickname, time and body, and opens
 * the author's profile when the avatar is tapped. getView binds one comment into a recycled row
 * through CommentViewHolder and tags the avatar with the row's list position. onClick reads that
 * tag back to find the comment. Replies get a prefix, and the replied-to name is styled apart from
 * the rest of the text.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.activity.LoginActivity;
import com.teltelix.cardv.activity.UserInfoActivity;
import com.teltelix.cardv.entity.MedialCommentModel;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.RoundedImageView;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list is held by reference, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	private ArrayList<MedialCommentModel> comments;

	public CommentListAdapter(Context context,
			ArrayList<MedialCommentModel> comments) {
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// Views and holder are built only for a new row; a recycled row reuses the holder stored
		// in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_comment_item, parent,
					false);
			holder = new CommentViewHolder();
			holder.avatarView = (RoundedImageView) convertView
					.findViewById(R.id.commentImageView);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.commentNameView);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.commentTimeView);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.commentContentView);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		MedialCommentModel comment = comments.get(position);
		// The avatar is loaded asynchronously by Universal Image Loader into the recycled view,
		// replacing whatever image the row showed before.
		ImageLoader.getInstance().displayImage(comment.getAuthor_icon(), holder.avatarView,
                Utils.getDisplatOption());

		holder.nameView.setText(comment.getAuthor_nickname());
		holder.timeView.setText(comment.getTime());

		// A non-empty source name marks a reply. Assuming the prefix resource reads "Reply",
		// source "Tom" and body "hi" give "Reply Tom hi", and the span covers indexes 6 to 9.
		// indexOf finds the first match, so a prefix that itself contains the name would move the
		// highlight there.
		if (comment.getSrc_name().length()!=0) {
			String string = context.getResources().getString(R.string.callback_pre)+" "+
					comment.getSrc_name()+" "+comment.getBody();
			String regStr = comment.getSrc_name();
				int start = string.indexOf(regStr);
	            SpannableString sString = new SpannableString(string);
	            sString.setSpan(new TextAppearanceSpan(context,R.style.calendar_num), start, start+regStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            holder.contentView.setText(sString, TextView.BufferType.SPANNABLE);
		}else {
			holder.contentView.setText(comment.getBody());
		}
		
		// The position is re-tagged on every bind because recycled avatar views move between
		// positions; onClick depends on this tag.
		holder.avatarView.setOnClickListener(this);
		holder.avatarView.setTag(position);
		return convertView;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentImageView:
			// Tag was set in getView, so it always holds the position of the comment currently
			// shown in this row.
			int position = (Integer) v.getTag();
			MedialCommentModel comment = comments.get(position);
			// Comments with an empty author id ignore the tap. Otherwise a logged-in user goes to
			// the author's profile and anyone else goes to the login screen.
			if (comment.getAuthor_id().length() > 0) {
				if (PersonModel.getSingleton().isLogin()) {
					Intent intent = new Intent(context, UserInfoActivity.class);
					intent.putExtra("userId", comment.getAuthor_id());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * Caches the four child views of a row so that findViewById runs only once per inflated row.
     */
    class CommentViewHolder {
        private RoundedImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
    }
}
