/*
 * Turns a string array into one android.R.layout.simple_list_item_1 row per entry, and a recycled
 * row only has its text replaced.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One plain text row per item, for the choice lists of AlertDialog.Builder.setAdapter.
 */
public class ChoiceAdapter2 extends BaseAdapter {
    /**
     * The array's length fixes getCount, and positions index it directly.
     */
    private final String[] items;
    private final LayoutInflater inflater;

    public ChoiceAdapter2(String[] items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(items[position]);
        return convertView;
    }
}
