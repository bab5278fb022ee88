/*
 * Parses the device's XML file listing and rebuilds the fragment's media lists from it. Each File
 * tag starts a new Video in fragment.currentVideo, its child tags fill it in, and ATTR adds it to
 * allVideos. Names containing .mov, .mp4 or .ts become videos, split into downloadQueue,
 * recordVideos or localVideos; all others become Photo entries. Every exit ends with sortPhotos,
 * refreshLocalList, refreshRecordList and stopRefreshing, including an empty result, a non-success
 * Status and an exception.
 */
package com.teltelix.cardv.fragment;

import android.util.Log;
import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

class VideoListParser implements StringResultCallback{
	private final ResGroupFragment fragment;
	
	VideoListParser(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(String result) {
		try {

			// allVideos is cleared first. After an empty reply or a non-success Status it holds at
			// most the entries parsed so far, while the other lists keep their previous contents.
			if (fragment.allVideos == null) {
				fragment.allVideos = new ArrayList<Item>();
			} else {
				fragment.allVideos.clear();
			}

			if (result != null && !result.trim().equals("")) {
				ByteArrayInputStream byteInput = new ByteArrayInputStream(
						result.getBytes());
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(byteInput, "UTF-8");

				int eventCode = parser.getEventType();
				StringBuffer sb = null;
				while (eventCode != XmlPullParser.END_DOCUMENT) {
					switch (eventCode) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:
						// 获取当前的标签名

						String tagName = parser.getName();
						if ("File".equals(tagName)) {
							sb = new StringBuffer();
							fragment.currentVideo = new Video();
						} else if ("NAME".equals(tagName)) {
							String name = parser.nextText();
							fragment.currentVideo.setName(name);
							sb.append(" " + name + " ");
							// Only the part before the first dot is checked, and its last
							// character decides the type. "CLIP_0001V.MP4" is a little video.
							// "CLIP_0001A.MP4" gets doubleVideoType 1 and "CLIP_0001B.MP4" gets 2.
							String nametemp = name.split("\\.")[0];
							String lastTemp = nametemp.substring(nametemp
									.length() - 1);
							Log.i("ResGroupFragment", nametemp + "last" + lastTemp);
							if (lastTemp.equals("V")) {
								fragment.currentVideo.setLittleVideo(true);
							} else {
								fragment.currentVideo.setLittleVideo(false);
							}
							if (lastTemp.equals("A")) {
								fragment.currentVideo.doubleVideoType = 1;
							} else if (lastTemp.equals("B")) {
								fragment.currentVideo.doubleVideoType = 2;
							}
						} else if ("FPATH".equals(tagName)) {
							String fPath = parser.nextText();
							fragment.currentVideo.setFpath(fPath);
							sb.append(" " + fPath + " ");
						} else if ("SIZE".equals(tagName)) {
							String size = parser.nextText();
							fragment.currentVideo.setSize(size);
							sb.append(" " + size + " ");
						} else if ("TIMECODE".equals(tagName)) {
							String timeCode = parser.nextText();
							fragment.currentVideo.setTimecode(timeCode);
							sb.append(" " + timeCode + " ");
						} else if ("TIME".equals(tagName)) {
							String time = parser.nextText();
							fragment.currentVideo.setTime(time);
							String date = fragment.formatDeviceDate(time);
							fragment.currentVideo.setDate(date);
							sb.append(" " + time + " ");
						} else if ("ATTR".equals(tagName)) {
							String attr = parser.nextText();
							fragment.currentVideo.setAttr(attr);
							sb.append(" " + attr + " ");
							// The video is added when its ATTR tag is read. A File entry without
							// ATTR is never added, and tags after ATTR still change the object
							// already in the list.
							fragment.allVideos.add(fragment.currentVideo);
						}

						// Status is checked on every start tag, separately from the chain above.
						// Any value other than Const.Success ends parsing before the output lists
						// are rebuilt.
						if ("Status".equals(tagName)) {
							String status = parser.nextText();
							if (!status.equals(Const.Success)) {

								fragment.sortPhotos();

								fragment.refreshLocalList();

								fragment.refreshRecordList();

								fragment.stopRefreshing();

								return;
							}
						}
						break;

					case XmlPullParser.END_TAG:
						break;

					}
					eventCode = parser.next();
				}

			} else {
				fragment.sortPhotos();

				fragment.refreshLocalList();

				fragment.refreshRecordList();

				fragment.stopRefreshing();

				return;
			}

			// Each output list is created on first use and cleared otherwise. Clearing localVideos
			// and recordVideos also clears videoListBackup and pendingRefreshList, which
			// TabClickListener checks to decide whether the toggle buttons are shown.
			if (fragment.localVideos == null) {
				fragment.localVideos = new ArrayList<Video>();
			} else {
				fragment.localVideos.clear();
				fragment.videoListBackup.clear();
			}
			if (fragment.recordVideos == null) {
				fragment.recordVideos = new ArrayList<Video>();
			} else {
				fragment.recordVideos.clear();
				fragment.pendingRefreshList.clear();
			}
			if (fragment.downloadQueue == null) {
				fragment.downloadQueue = new ArrayList<Video>();
			} else {
				fragment.downloadQueue.clear();
			}
			if (fragment.photos == null) {
				fragment.photos = new ArrayList<Photo>();
			} else {
				fragment.photos.clear();
			}
			DeviceSingleton.getSingleton().pictureNamesList.clear();
			Iterator<Item> iterator = fragment.allVideos.iterator();
			while (iterator.hasNext()) {
				Item item = iterator.next();
				// The check uses contains on the lowercased name, so "clip.MP4" counts as a video,
				// and so does any name with ".ts" anywhere in it.
				if (item.getName().toLowerCase().contains(".mov")
						|| item.getName().toLowerCase().contains(".mp4")
						|| item.getName().toLowerCase().contains(".ts")) {
					Video mVideo = (Video) item;
					if (mVideo.isLittleVideo()) {
						// Every list inserts at index 0, which reverses the listing order: entries
						// listed A, B, C end up as C, B, A.
						fragment.downloadQueue.add(0, (Video) item);
					} else {
						String[] temp = item.getFpath()
								.split("\\\\");
						String fileAttr = ((Video) item).getAttr();
						// Videos that are not little videos go to recordVideos when ATTR is
						// exactly "33" and to localVideos for any other ATTR.
						if (fileAttr.equals("33")) {
							fragment.recordVideos.add(0, (Video) item);
						} else {
							fragment.localVideos.add(0, (Video) item);
						}
					}
				} else { // 图片
					fragment.photos.add(0, new Photo(item));
				}
			}

			fragment.sortPhotos();

			fragment.refreshLocalList();

			fragment.refreshRecordList();

			// lastRefreshTime is updated only when the listing produced at least one entry.
			if (fragment.allVideos.size() > 0) {
				fragment.lastRefreshTime = System.currentTimeMillis();
			}

			fragment.stopRefreshing();

		} catch (Exception e) {
			e.printStackTrace();

			fragment.sortPhotos();

			fragment.refreshLocalList();

			fragment.refreshRecordList();

			fragment.stopRefreshing();
		}

	}

}
