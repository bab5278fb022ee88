/*
 * Lists QueryWeiZhangItem records; each row shows the car number, the city, the points both as a
 * bare number and as text, and the fine. The adapter itself is the click listener for four views
 * per row. Each of these views carries its row position as a tag that is refreshed on every bind.
 * onClick forwards the clicked view's id as the action code, together with that position, to an
 * OnItemActionListener.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltelix.cardv.http.responsebean.QueryWeiZhangItem;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class QueryWeiZhangAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    ArrayList<QueryWeiZhangItem> items;
    private OnItemActionListener listener;

    /**
     * Takes a raw list, so its elements are assumed to be QueryWeiZhangItem and are treated as
     * such when rows are bound.
     */
    public QueryWeiZhangAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeiZhangViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.weizhang_item_layout, null);
            holder = new WeiZhangViewHolder();
            holder.carNumView = (TextView) convertView.findViewById(R.id.car_num);
            holder.cityView = (TextView) convertView.findViewById(R.id.weizhang_address);
            holder.pointsTextView = (TextView) convertView.findViewById(R.id.koufen_textview);
            holder.pointsCircleView = (TextView) convertView.findViewById(R.id.koufen_cricle);
            holder.fineView = (TextView) convertView.findViewById(R.id.fakuan_textview);
            holder.checkView = (TextView) convertView.findViewById(R.id.weizhang_check_view);

            // Listeners are set only when a row is inflated; recycled rows keep them, and only
            // their tags change.
            holder.carNumView.setOnClickListener(this);
            holder.checkView.setOnClickListener(this);

            holder.detailView = (TextView) convertView.findViewById(R.id.checkDetailView);
            holder.modifyView = (TextView) convertView.findViewById(R.id.modifyInfoView);
            holder.detailView.setOnClickListener(this);
            holder.modifyView.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (WeiZhangViewHolder) convertView.getTag();
        }
        QueryWeiZhangItem item = items.get(position);
        holder.carNumView.setText(item.getCarNum());
        // The tags hold the position for onClick. Resetting them on each bind keeps a recycled row
        // from reporting the row it showed before.
        holder.carNumView.setTag(position);
        holder.cityView.setText(item.getCity_name());
        // Concatenating with an empty string turns the value into text, so setText takes the
        // CharSequence form and does not look up a resource id if getFen returns an int.
        holder.pointsCircleView.setText("" + item.getFen());
        holder.pointsTextView.setText("扣分 " + item.getFen() + "分");
        holder.fineView.setText("罚款 " + item.getMoney() + "元");
        holder.checkView.setTag(position);
        holder.modifyView.setTag(position);
        holder.detailView.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Every view with this listener has an Integer tag, so the cast unboxes it. For example,
        // tapping modifyInfoView on row 2 calls onAction(R.id.modifyInfoView, 2).
        int pos = (int) v.getTag();
        int viewId = v.getId();
        // With no listener set, the click is dropped.
        if(getListener() != null){
            getListener().onAction(viewId,pos);
        }
    }

    public OnItemActionListener getListener() {
        return listener;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    private class WeiZhangViewHolder {
        public TextView carNumView;
        public TextView cityView;
        public TextView pointsTextView;
        public TextView pointsCircleView;
        public TextView fineView;
        public TextView checkView;
        public TextView modifyView;
        public TextView detailView;
    }
    public interface OnItemActionListener{
        void onAction(int actionCode,int position);
    }
}
