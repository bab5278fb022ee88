/*
 * Parses the camera's XML file listing for RecResourcesActivity and rebuilds its grid. Each File
 * element starts a new Video, which its NAME, FPATH, SIZE, TIMECODE, TIME and ATTR children fill,
 * and the ATTR tag adds it to videoList. Names containing ".MOV" go to recorderVideoList and the
 * rest to photoList. The recordings are sorted with YMComparator, reversed, given a section number
 * per date, and shown through a new RecVideoGridAdapter, after which download progress is synced.
 * The code reads and writes the activity's videoList, currentVideo, dateSectionMap and the static
 * nextGroupId.
 */
package com.teltelix.cardv.activity;

import android.util.Xml;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.adapter.RecVideoGridAdapter;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.YMComparator;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.ListIterator;

import org.xmlpull.v1.XmlPullParser;

class RecResourcesVideoListCallback implements StringResultCallback {
    final RecResourcesActivity activity;

    RecResourcesVideoListCallback(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run(String result) {
        // videoList is replaced before the empty check. An empty reply therefore leaves videoList
        // empty while recorderVideoList and photoList keep their old contents.
        activity.videoList = new ArrayList();
        if (result == null || result.trim().equals("")) {
            activity.loadingDialog.dismiss();
            return;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(bais, "UTF-8");
            int i = pullParser.getEventType();
            StringBuffer sbContent = null;
            while (i != XmlPullParser.END_DOCUMENT) {
                switch (i) {
                    case XmlPullParser.START_TAG:
                        String startLabel = pullParser.getName();
                        // A File tag must open before its children. NAME and the other child tags
                        // write to currentVideo and sbContent, which are null or belong to the
                        // previous file until then; a null there throws and ends in the catch.
                        if ("File".equals(startLabel)) {
                            sbContent = new StringBuffer();
                            activity.currentVideo = new Video();
                        } else if ("NAME".equals(startLabel)) {
                            String name = pullParser.nextText();
                            activity.currentVideo.setName(name);
                            sbContent.append((new StringBuilder(" ")).append(name).append(" ").toString());
                        } else if ("FPATH".equals(startLabel)) {
                            String fpath = pullParser.nextText();
                            activity.currentVideo.setFpath(fpath);
                            sbContent.append((new StringBuilder(" ")).append(fpath).append(" ").toString());
                        } else if ("SIZE".equals(startLabel)) {
                            String size = pullParser.nextText();
                            activity.currentVideo.setSize(size);
                            sbContent.append((new StringBuilder(" ")).append(size).append(" ").toString());
                        } else if ("TIMECODE".equals(startLabel)) {
                            String timecode = pullParser.nextText();
                            activity.currentVideo.setTimecode(timecode);
                            sbContent.append((new StringBuilder(" ")).append(timecode).append(" ").toString());
                        } else if ("TIME".equals(startLabel)) {
                            String dateorg = pullParser.nextText();
                            activity.currentVideo.setTime(dateorg);
                            // The TIME tag stores both the raw string and a formatted date. The
                            // formatted date is the key that groups recordings into sections
                            // below.
                            String datetime = activity.formatDate(dateorg);
                            activity.currentVideo.setDate(datetime);
                            sbContent.append((new StringBuilder(" ")).append(dateorg).append(" ").toString());
                        } else if ("ATTR".equals(startLabel)) {
                            String attr = pullParser.nextText();
                            activity.currentVideo.setAttr(attr);
                            sbContent.append((new StringBuilder(" ")).append(attr).append(" ").toString());
                            // A Video is listed only when its ATTR tag appears. Fields that come
                            // after ATTR still land on the same object, because the list holds the
                            // reference. A File without ATTR is dropped, and two ATTR tags would
                            // add it twice.
                            activity.videoList.add(activity.currentVideo);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        String endLabel = pullParser.getName();
                        if ("File".equals(endLabel)) {
                            Iterator iterator = activity.videoList.iterator();
                            for (; iterator.hasNext(); ) {
                                Video videoEnd = (Video) iterator.next();
                                if (videoEnd.getName().contains(".JPG")) {

                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // 通过next方法取得下一个事件
                i = pullParser.next();
            }
            // The dialog closes as soon as parsing ends, before the filtering, sorting and adapter
            // setup.
            activity.loadingDialog.dismiss();
            activity.recorderVideoList = new ArrayList();
            activity.photoList = new ArrayList();
            Iterator filterIterator = activity.videoList.iterator();
            do {
                if (!filterIterator.hasNext()) {
                    break;
                }
                Video filterVideo = (Video) filterIterator.next();
                // The test is a case-sensitive substring match. "A.MOV" is a recording, while
                // "B.JPG" and "C.mov" both go to photoList.
                if (filterVideo.getName().contains(".MOV")) {
                    activity.recorderVideoList.add(filterVideo);
                } else {
                    activity.photoList.add(filterVideo);
                }
            } while (true);
            // Sorting with YMComparator and then reversing gives the opposite of that comparator's
            // order.
            Collections.sort(activity.recorderVideoList, new YMComparator());
            Collections.reverse(activity.recorderVideoList);
            // Give every distinct date its own section index
            ListIterator iterator = activity.recorderVideoList.listIterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Video itemVideo = (Video) iterator.next();
                String itemDate = itemVideo.getDate();
                // dateSectionMap and nextGroupId are not reset here, so dates from earlier loads
                // keep their sections and new dates continue the count. nextGroupId is static, so
                // all instances share it. For example, with nextGroupId at 0 and dates D1, D1, D2,
                // the sections are 0, 0, 1 and nextGroupId ends at 2.
                if (!activity.dateSectionMap.containsKey(itemDate)) {
                    itemVideo.setSection(RecResourcesActivity.nextGroupId);
                    activity.dateSectionMap.put(itemDate, RecResourcesActivity.nextGroupId);
                    RecResourcesActivity.nextGroupId++;
                } else {
                    // The map stores boxed Integers, and the cast unboxes the section assigned
                    // when this date was first seen.
                    int currentGroupIndex = (Integer) activity.dateSectionMap.get(itemDate);
                    itemVideo.setSection(currentGroupIndex);
                }
            } while (true);
            // A new adapter is built on every load instead of updating the old one, and it shares
            // the recorderVideoList reference held by the activity.
            activity.videoAdapter = new RecVideoGridAdapter(activity, activity.recorderVideoList, activity.recorderGrid,
                    activity.videoItemCallback);
            activity.recorderGrid.setAdapter(activity.videoAdapter);
            // syncDownloadProgress runs only after the new adapter has been attached to the grid.
            activity.syncDownloadProgress();
        } catch (Exception e) {
            // Any failure is printed and the loading dialog closed; the grid keeps its previous adapter.
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }
    }
}
