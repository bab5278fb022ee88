/*
 * Shows comment rows from a list of CommentModel entries. Each row has an avatar loaded through
 * ImageLoader, plus the nickname, title, body and time. A view holder is attached to each newly
 * inflated row so that recycled rows skip the view lookups.
 */
package com.teltelix.cardv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.http.responsebean.CommentModel;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    private ArrayList<CommentModel> comments;
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * Takes an untyped list; its elements are cast to CommentModel only when a row is read, so a
     * wrong element type fails at that point.
     */
    public CommentAdapter(Activity activity,ArrayList comments) {
        this.activity = activity;
        this.comments = comments;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int i) {
        return this.comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentViewHolder viewHolder = null;
        if(view == null) {
            view = inflater.inflate(R.layout.comment_item_layout, null);
            viewHolder = new CommentViewHolder();
            // The holder is tagged before its fields are filled; both refer to the same object, so
            // the order does not matter.
            view.setTag(viewHolder);
            viewHolder.avatarView = (ImageView) view.findViewById(R.id.avterView);
            viewHolder.nicknameView = (TextView) view.findViewById(R.id.nickNameView);
            viewHolder.contentView = (TextView) view.findViewById(R.id.commentContentView);
            viewHolder.timeView = (TextView) view.findViewById(R.id.commentTimeView);
            viewHolder.titleView = (TextView) view.findViewById(R.id.commentTitleView);
        } else {
            // A recycled row is expected to come from this adapter and carry a CommentViewHolder
            // tag.
            viewHolder = (CommentViewHolder) view.getTag();
        }

        CommentModel model = comments.get(i);
        // The avatar loads asynchronously with the shared user display options from Utils, while
        // the text fields are set at once.
        ImageLoader.getInstance().displayImage(model.getIcon(), viewHolder.avatarView, Utils.getUserDisplayOption());
        viewHolder.nicknameView.setText(model.getNickname());
        viewHolder.titleView.setText(model.getTitle());
        viewHolder.contentView.setText(model.getComment_body());
        viewHolder.timeView.setText(model.getComment_time());
        return view;
    }

    private class CommentViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView contentView;
        TextView titleView;
        TextView timeView;
    }
}
