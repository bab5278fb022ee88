/*
 * Opens DrivingRecordActivity for a tapped GPS child row, passing the row's path and name as the
 * "FilePath" and "FileName" extras.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.teltelix.cardv.activity.DrivingRecordActivity;
import com.teltelix.cardv.entity.GPSItem;

class GpsItemClickListener implements ExpandableListView.OnChildClickListener {
	private final GpsListCallback parent;

	GpsItemClickListener(GpsListCallback parent) {
		this.parent = parent;
	}

	@Override
	public boolean onChildClick(ExpandableListView listView, View view, int groupPosition,
			int childPosition, long id) {
		// The adapter is reached through the owning GpsListCallback's fragment, so this uses
		// whichever gpsAdapter is current when the click happens. Returning true marks the click
		// as handled.
		GPSItem gitem = (GPSItem) parent.fragment.gpsAdapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent(parent.fragment.getActivity(),
				DrivingRecordActivity.class);
		intent.putExtra("FilePath", gitem.getFpath());
		intent.putExtra("FileName", gitem.getName());
		parent.fragment.getActivity().startActivity(intent);
		return true;
	}

}
