package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltelix.cardv.http.responsebean.SystemNotifyModel;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

/**
 *  系统消息适配器
 */
public class SystemNotifyAdapter extends BaseAdapter{
    /**
     * Shows system notifications from a list of SystemNotifyModel entries, one row per entry with
     * title, body and time text. Rows are inflated once and reused through a holder tag, and each
     * bind sets all three fields from the entry at that position.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SystemNotifyModel> notifications;

    /**
     * The raw ArrayList is held as it is, and its elements are treated as SystemNotifyModel when
     * rows are bound.
     */
    public SystemNotifyAdapter(Context context, ArrayList notifacations) {
        this.context = context;
        this.notifications = notifacations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.system_notify_item,null);
            holder = new NotifyViewHolder();
            // Setting the tag before the lookups works because the tag is the same holder object
            // that the lookups then fill.
            convertView.setTag(holder);

            holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            holder.contentView = (TextView) convertView.findViewById(R.id.contentView);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
        }else {
            holder = (NotifyViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so a reused row never keeps text from another
        // entry.
        SystemNotifyModel notify = notifications.get(position);
        holder.titleView.setText(notify.getTitle());
        holder.contentView.setText(notify.getBody());
        holder.timeView.setText(notify.getTime());
        return convertView;
    }

    private class NotifyViewHolder{
        public TextView titleView;
        public TextView contentView;
        public TextView timeView;
    }
}
