/*
 * Presents GPS items in an expandable list grouped by date: each group header shows a date and
 * each child shows an item's full time string. The constructor sorts the given list with
 * GPSComparator, then splits a copy into two parallel lists. dates holds one date per group, and
 * groups holds the items for the date at the same index. The group and child views read only these
 * two lists, which are built once and not updated if the items change later.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltelix.cardv.entity.GPSItem;
import com.teltelix.cardv.utils.GPSComparator;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.Collections;

public class GpsExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<GPSItem> items;
    private ArrayList<GPSItem> ungroupedItems;
    private ArrayList<String> dates;
    private ArrayList<ArrayList<GPSItem>> groups;
    private final LayoutInflater inflater;

    public GpsExpandableAdapter(Context context, ArrayList<GPSItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.sortAndGroup(items);
    }

    private void sortAndGroup(ArrayList<GPSItem> items) {
        // Sorts the caller's list in place, so the list passed to the constructor is reordered as
        // well.
        Collections.sort(items, new GPSComparator());
        dates = new ArrayList<String>();
        // A copy is grouped because groupByDate removes items from the list it is given, which
        // leaves the sorted items list intact.
        ungroupedItems = new ArrayList<GPSItem>(items);
        groups = new ArrayList<ArrayList<GPSItem>>();
        this.groupByDate(ungroupedItems);
    }

    // groups items by the date part of their time, one date per group
    private void groupByDate(ArrayList<GPSItem> ungroupedItems) {
        // Recursion ends when every item has been placed; each call removes at least the first
        // item, so the depth equals the number of distinct dates.
        if (ungroupedItems.size() <= 0) return;

        ArrayList<GPSItem> group = new ArrayList<GPSItem>();
        GPSItem firstItem = ungroupedItems.get(0);
        group.add(firstItem);
        // The date is the text before the first space in the time string.
        String date = firstItem.getTime().split(" ")[0];
        dates.add(date);

        // Matches are gathered from the whole remaining list, not only from adjacent items. For
        // times "A 1", "B 2" and "A 3", this gives group A with two items and group B with one, in
        // order of first appearance.
        for (int i = 1; i < ungroupedItems.size(); i++) {
            GPSItem item = ungroupedItems.get(i);
            if (date.equals(item.getTime().split(" ")[0])) {
                group.add(item);
            }
        }
        groups.add(group);
        ungroupedItems.removeAll(group);
        groupByDate(ungroupedItems);
    }

    @Override
    public int getGroupCount() {
        return dates.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dates.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gps_group, parent, false);
        }

        String date = dates.get(groupPosition);

        TextView dateView = (TextView) convertView.findViewById(R.id.gps_date_group);
        dateView.setText(date);
        ImageView groupView = (ImageView) convertView.findViewById(R.id.gps_group_imageview);
        // Giving the icon a click listener makes it clickable, so taps on the icon itself are
        // consumed and do nothing.
        groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        if (isExpanded) {
            groupView.setImageResource(R.mipmap.spread);
        } else {
            groupView.setImageResource(R.mipmap.modify_shezhi);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gps_item, parent, false);
        }
        GPSItem item = groups.get(groupPosition).get(childPosition);
        TextView textView = (TextView) convertView.findViewById(R.id.gps_time_group);
        textView.setText(item.getTime());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
