/*
 * Lists string labels as text rows, coloring the row at selectedIndex blue and every other row
 * white.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class ResolutionAdapter extends BaseAdapter {
    private ArrayList<String> items;
    private LayoutInflater inflater;
    private Context context;
    private int selectedIndex;

    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the new color to
     * show.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ResolutionAdapter(Context context, ArrayList<String> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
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
        ViewHolder holde = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.resolution_item_layout, null);
            holde = new ViewHolder();
            holde.label = (TextView) convertView.findViewById(R.id.resolution_textview);
            convertView.setTag(holde);
        } else {
            holde = (ViewHolder) convertView.getTag();
        }
        // Items are read by position from the list given to the constructor, which the adapter
        // holds without copying.
        holde.label.setText(items.get(position));
        // White is set first on every bind because a recycled row may still be blue from an
        // earlier selection; only the selected position is then switched to blue.
        holde.label.setTextColor(context.getResources().getColor(R.color.white));
        if (position == getSelectedIndex()) {
            holde.label.setTextColor(context.getResources().getColor(R.color.blue));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView label;
    }
}
