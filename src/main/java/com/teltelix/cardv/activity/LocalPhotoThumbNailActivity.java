/*
 * Lists the JPEG files in the album folder as a thumbnail grid grouped into date sections.
 * onCreate finds the grid and empty views before loadPhotos runs, because loading sets the adapter
 * and toggles the empty view. loadPhotos takes each photo's date from its file name, sorts the
 * photos with YMComparator, then numbers the sections. When a child screen returns result code 1
 * with a photo name, that entry is dropped and this screen sets result 2 with collect_change.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.teltelix.cardv.adapter.PhotoGridAdapter2;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.YMComparator;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class LocalPhotoThumbNailActivity extends BaseActivity{
	PhotoGridAdapter2 thumbAdapter;
	private List<Photo> photos;
	private GridView gridView;
	private LinearLayout emptyView;
	private Map<String, Integer> dateSections = new HashMap<String, Integer>();
	/**
	 * Static, so numbering carries on across instances while dateSections starts empty each time.
	 * A first visit might number sections 1 and 2, and the next visit then starts at 3.
	 */
	private static int sectionCounter = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localpic);
		
		getGridView();
		loadPhotos();

        initBackButton();
        setTitleText(getResources().getString(R.string.shoucang));
	}

    /**
     * Same parsing as the list screen: characters 0-3, 5-6 and 7-8 give year, month and day, and
     * names too short for this fall back to 1970, 1, 1.
     */
    private String formatDate(String file) {
        String year = "1970";
        String month = "1";
        String day = "1";
        if (!TextUtils.isEmpty(file)) {
            try {
                year = file.substring(0, 4);
                month = file.substring(5, 7);
                day = file.substring(7, 9);
            } catch (Exception e) {
                year = "1970";
                month = "1";
            }
        }
        return year + getResources().getString(R.string.year) + month
                + getResources().getString(R.string.month) + day
                + getResources().getString(R.string.day);
    }

	private void getGridView() {
		emptyView = (LinearLayout)findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		gridView = (GridView)findViewById(R.id.collect_cnt);
	}

	private void loadPhotos(){
        photos = new ArrayList<>();

        File dir = new File(Const.ALBUM_PATH);
        String[] files = dir.list();
        if (files != null && files.length > 0){
            for (String file : files) {
                if(file!=null && (file.endsWith(".JPG") || file.endsWith(".jpg"))){
                    Photo photo = new Photo();
                    photo.setName(file);
                    // The grid reads album photos from ALBUM_PATH by name.
                    photo.isLocalPhoto = true;
                    photo.setDate(formatDate(file));
                    photos.add(photo);
                }
            }

            // Sorting comes first, so section numbers follow the sorted order.
            Collections.sort(photos, new YMComparator());

            // Photos with the same date share one section number
            ListIterator<Photo> itr = photos.listIterator();
            while(itr.hasNext()){
                Photo p = itr.next();
                String k = p.getDate();
                // Example on a first visit: dates A, A, B in that order give sections 1, 1, 2.
                if (!dateSections.containsKey(k)){
                    p.setSection(sectionCounter);
                    dateSections.put(k, sectionCounter);
                    sectionCounter++;
                }else{
                    p.setSection(dateSections.get(k));
                }

            }

            thumbAdapter = new PhotoGridAdapter2(this, photos);
            gridView.setAdapter(thumbAdapter);
            gridView.setOnItemClickListener(new LocalPhotoItemClickListener(this));
            // The folder can hold files without any .JPG or .jpg among them, which leaves the list
            // empty.
            if (photos.isEmpty()){
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only result code 1 is handled. The first photo whose name matches is removed, and result
		// 2 with collect_change is set even when no name matched.
		if(resultCode==1){
			Bundle bundle = intent.getExtras();
			if (bundle!=null){
	    		String photoName = bundle.getString("photo_name");
	    		
				if(photoName!=null){
					for (int i = 0; i < photos.size(); i++) {
						if (photoName.equals(photos.get(i).getName())){
							photos.remove(i);
							thumbAdapter.notifyDataSetChanged();
                            if (photos.size()==0){
                                emptyView.setVisibility(View.VISIBLE);
                            }
							break;
						}
					}
				}
			}
            Intent i = new Intent();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("collect_change", true);
            i.putExtras(bundle2);
            setResult(2, i);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
