/*
 * Lists WifiItemInfo entries as rows, each showing the SSID and an icon chosen by signal strength.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltelix.cardv.entity.WifiItemInfo;
import com.teltelix.cardv4g.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter
{
	LayoutInflater	inflater;
	List<WifiItemInfo> wifiList;
	public WifiListAdapter(Context context,List<WifiItemInfo> wifiList)
	{
		inflater=LayoutInflater.from(context);
		this.wifiList=wifiList;
	}

	
	@Override
	public int getCount()
	{
		return wifiList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position rather than the WifiItemInfo.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup view2)
	{
		View v=inflater.inflate(R.layout.item_wifi_list, null);
		// Reads the entry at this position from the list as given, so changes to that list appear
		// when the list view next asks for rows.
		WifiItemInfo wifiItemInfo=wifiList.get(position);
		
		TextView wifi_name= (TextView) v.findViewById(R.id.textView_wifiname);
		wifi_name.setText(wifiItemInfo.getSSID());
		
		ImageView image=(ImageView) v.findViewById(R.id.imageView_wifi);
		// calculateSignalLevel treats getLevel as an RSSI value and maps it into 4 buckets, 0 to
		// 3. For example, bucket 2 picks iconfont_wifi3, and bucket 3 falls to the final else and
		// gets iconfont_wifi4.
		int signalLevel = WifiManager.calculateSignalLevel(wifiItemInfo.getLevel(), 4);
		if(signalLevel==0){
			image.setBackgroundResource(R.drawable.iconfont_wifi1);
		}else if(signalLevel==1){
			image.setBackgroundResource(R.drawable.iconfont_wifi2);
		}else if(signalLevel==2){
			image.setBackgroundResource(R.drawable.iconfont_wifi3);
		}else{
			image.setBackgroundResource(R.drawable.iconfont_wifi4);
		}
		return v;
	}

}
