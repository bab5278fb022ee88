/*
 * Builds follower rows, each with an avatar loaded through ImageLoader and a nickname. A view
 * holder kept in each row's tag lets recycled rows skip the view lookups.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.entity.FansModel;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class FansAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The backing list is read by position; changes to it need notifyDataSetChanged before they
     * show.
     */
    private ArrayList<FansModel> fans;

    public FansAdapter(Context context, ArrayList<FansModel> fans) {
        this.context = context;
        this.fans = fans;
        inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return fans.size();
    }

    public Object getItem(int index) {
        // Returns the position rather than the model, and getItemId below reports 0 for every row.
        return index;
    }

    public long getItemId(int index) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FansViewHolder viewHolder = null;
        if(convertView == null) {
            // Inflating against the parent without attaching lets the layout's own layout
            // parameters apply.
            convertView = inflater.inflate(R.layout.fans_avter_layout, parent, false);
            viewHolder  = new FansViewHolder();
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avter_image);
            viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickNameTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FansViewHolder) convertView.getTag();
        }
        FansModel model = fans.get(position);
        viewHolder.nicknameView.setText(model.getNickname());
        // The avatar loads asynchronously using the shared user display options from Utils.
        ImageLoader.getInstance().displayImage(model.getIcon(), viewHolder.avatarView, Utils.getUserDisplayOption());
        return convertView;
    }

    class FansViewHolder {
        ImageView avatarView;
        TextView nicknameView;
    }
}
