/*
 * Backs a single-choice list in which each row shows an item's text and a checkbox that is checked
 * only on the selected row. The selection lives in selectedPosition. A row click through
 * onItemClick or a checkbox click through ChoiceClickListener changes it, refreshes the rows and
 * tells the OnSelectionListener. setSelectedPosition changes it and only refreshes the rows.
 * Without a supplied list, the adapter shows three built-in string labels.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
    private LayoutInflater inflater;
    private Context context;
    private List<T> items = new ArrayList<T>();
    /**
     * Zero means the checkbox keeps its default button drawable.
     */
    private int checkDrawable = 0;
    private OnSelectionListener listener = null;
    /**
     * Package-private so that ChoiceClickListener can write it directly. The default selects the
     * first row.
     */
    int selectedPosition = 0;

    private String[] defaultItems = new String[]{"全高清1080p)", "高清(720p)", "标清(480p)"};

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns the same value as getSelectedPosition.
     */
    public int getCurrentPosition() {
        return selectedPosition;
    }

    /**
     * Refreshes the rows but does not call the selection listener.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Removes every item, the built-in labels included.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public ChoiceAdapter(Context context, int checkDrawable) {
        init(context, checkDrawable);
    }

    /**
     * A null list keeps the built-in labels, and a non-null list replaces them. A selectedPosition
     * of -1 keeps the default of 0.
     */
    public ChoiceAdapter(Context context, List<T> items, int checkDrawable, int selectedPosition) {
        init(context, checkDrawable);
        if (items != null)
            this.items = items;
        if (selectedPosition != -1)
            this.selectedPosition = selectedPosition;
    }

    private void init(Context context, int checkDrawable) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.checkDrawable = checkDrawable;
        for (int i = 0; i < defaultItems.length; i++) {
            // Unchecked cast: the labels are Strings, so T must accept String for code that reads
            // them back through getItem.
            items.add((T) defaultItems[i]);
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_choice_list_item_layout, null);
            holder = new ChoiceViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textView);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
            if (checkDrawable != 0)
                holder.checkBox.setButtonDrawable(checkDrawable);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }
        // A new listener is created on each bind, so a recycled checkbox reports the row it now
        // shows.
        holder.checkBox.setOnClickListener(new ChoiceClickListener(this, position));
        holder.checkBox.setChecked(selectedPosition == position);
        T t = getItem(position);
        // CharSequence items are shown as they are, which keeps any styling; other items fall back
        // to toString.
        if (t instanceof CharSequence) {
            holder.titleView.setText((CharSequence) t);
        } else {
            holder.titleView.setText(t.toString());
        }
        return convertView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the row that is already selected does not notify. A new selection refreshes
        // the rows so the checkboxes follow it.
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
            notifySelectionChanged();
        }
    }

    /**
     * Reports the current selectedPosition, or does nothing when no listener is set.
     */
    final void notifySelectionChanged() {
        if (listener != null) {
            listener.onSelected(selectedPosition);
        }
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionListener {
        void onSelected(int index);
    }

    public static class ChoiceViewHolder {
        public TextView titleView;
        public CheckBox checkBox;
    }
}
