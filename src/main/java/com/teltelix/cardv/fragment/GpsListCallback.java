/*
 * Parses an XML GPS file listing from the device into GPSItem objects in the fragment's gpsItems.
 * It then binds them to the expandable list through a new GpsExpandableAdapter, with a
 * GpsItemClickListener for child taps. The refresh view is stopped at the start of every call. A
 * null, empty or unparsable result, or a listing with no NAME tag, turns the empty view on
 * instead.
 */
package com.teltelix.cardv.fragment;

import android.util.Xml;

import com.teltelix.cardv.adapter.GpsExpandableAdapter;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.GPSItem;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

class GpsListCallback implements StringResultCallback {
	final ResGroupFragment fragment;
	
	GpsListCallback(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(String result) {

		// This is stopped before any check, so the spinner ends even when the result is empty or
		// parsing throws.
		fragment.gpsRefreshView.stopRefresh();
		if (result != null && result.length() > 0) {
			ByteArrayInputStream byteVideoIn = null;
			if (result != null && !result.trim().equals("")) {

				byteVideoIn = new ByteArrayInputStream(
						result.getBytes());
			}
			XmlPullParser videoParser = Xml.newPullParser();
			try {
				videoParser.setInput(byteVideoIn, "UTF-8");
				// 从解析起中获取第一个事件码
				int videoEventCode = videoParser.getEventType();
				fragment.gpsItems = new ArrayList<GPSItem>();
				GPSItem gitem = null;
				// 一直解析到文档结束为止
				while (videoEventCode != XmlPullParser.END_DOCUMENT) {
					switch (videoEventCode) {
					// 解析到标签的开头
					case XmlPullParser.START_TAG:
						// 获取当前的标签名
						String videoTagName = videoParser.getName();
						// Each NAME tag starts and stores a new item, so any FPATH, TIME and SIZE
						// tags that follow fill in the item opened by the most recent NAME.
						if (videoTagName.equals("NAME")) {
							gitem = new GPSItem();
							fragment.gpsItems.add(gitem);
							String videoName = videoParser.nextText();
							gitem.setName(videoName);
						} else if (videoTagName.equals("FPATH")) {
							String videoPath = videoParser.nextText();
							gitem.setFpath(videoPath);

						} else if (videoTagName.equals("TIME")) {
							String time = videoParser.nextText();
							gitem.setTime(time);
							// The raw time text is always kept. recordDate is set only when the
							// text parses in the yyyy/MM/dd HH:mm:ss pattern; otherwise the stack
							// trace is printed and recordDate stays unset.
							SimpleDateFormat ft = new SimpleDateFormat(
									"yyyy/MM/dd HH:mm:ss");
							Date d = null;
							try {
								d = ft.parse(gitem.getTime());
							} catch (ParseException ex) {
								ex.printStackTrace();

							}
							if (d != null) {
								gitem.setRecordDate(d);
							}
						} else if (videoTagName.equals("SIZE")) {
							String size = videoParser.nextText();
							gitem.setFileSize(size);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}

					videoEventCode = videoParser.next();
				}

				if (fragment.gpsItems.size() > 0) {
					fragment.gpsRefreshView.enableEmptyView(false);
					fragment.gpsAdapter = new GpsExpandableAdapter(fragment.getActivity(),
							fragment.gpsItems);
					fragment.gpsExpandableList.setAdapter(fragment.gpsAdapter);
					fragment.gpsExpandableList.deferNotifyDataSetChanged();
					fragment.gpsExpandableList
							.setOnChildClickListener(new GpsItemClickListener(this));
				} else {
					fragment.gpsRefreshView.enableEmptyView(true);
				}

			} catch (Exception ex) {
				// Any parser or setter failure shows the empty view. Items parsed before the
				// failure stay in gpsItems but are not bound to the list.
				fragment.gpsRefreshView.enableEmptyView(true);
				ex.printStackTrace();
			}
		} else {
			fragment.gpsRefreshView.enableEmptyView(true);
		}

	}
}
