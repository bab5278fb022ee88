/*
 * Shows the photo list passed in the starting intent as a grid of thumbnails grouped by date, or
 * an empty-state view when that list is null or empty. onCreate reads the list, and getGridView
 * orders it, stamps each photo with a section number per distinct date, and attaches the adapter
 * and click listener. onActivityResult handles results from the screen opened by a grid click.
 * Result code 1 moves the photo at the reported position into a collected list and refreshes the
 * grid. Codes 1 and 2 both update what this activity returns to its own caller, always with result
 * code 2.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.teltelix.cardv.adapter.PhotoGridAdapter2;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.YMComparator;
import com.teltelix.cardv4g.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class RecPhotoThumbNailActivity extends BaseActivity {
    private List<Photo> photoList;
    private List<Photo> collectedPhotos;
    private GridView photoGrid;
    private LinearLayout emptyView;
    PhotoGridAdapter2 thumbnailAdapter;
    private Bundle resultBundle;
    private Intent resultIntent;

    /**
     * Maps each date string to the section number first given to it, so photos sharing a date
     * share one header.
     */
    private Map<String, Integer> dateSectionMap = new HashMap<String, Integer>();
    /**
     * Static, so numbering continues from where earlier instances of this activity in the same
     * process stopped, instead of restarting at 1.
     */
    private static int sectionCounter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recimage);
        resultIntent = new Intent();
        resultBundle = new Bundle();
        emptyView = (LinearLayout) findViewById(R.id.empty_view);

        Intent startIntent = getIntent();
        photoList = (List<Photo>) startIntent.getSerializableExtra("phont_list");
        collectedPhotos = new ArrayList<Photo>();
        if (photoList == null || photoList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            this.photoGrid = (GridView) this.findViewById(R.id.photo_cnt);
            getGridView();
        }
        initBackButton();
        setTitleText(getResources().getString(R.string.paizhao));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            boolean collectChange;
            Bundle bundle = data.getExtras();
            // A result without an extras bundle counts as no collect change.
            if (bundle != null) {
                collectChange = bundle.getBoolean("collect");
            } else {
                collectChange = false;
            }

            switch (resultCode) {
                case 1:
                    int position = bundle.getInt("position");
                    if (collectChange) {
                        resultBundle.putBoolean("collect_change", true);
                    }
                    // The removed photo leaves the grid and joins the collected list. The whole
                    // collected list is returned each time, so the caller gets every photo moved
                    // during this visit.
                    Photo photo = photoList.remove(position);
                    collectedPhotos.add(photo);
                    resultBundle.putSerializable("phont_list", (Serializable) collectedPhotos);
                    // resultIntent and resultBundle live as long as the activity, so a
                    // collect_change flag set once stays true in every later result.
                    resultIntent.putExtras(resultBundle);
                    setResult(2, resultIntent);
                    thumbnailAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (collectChange) {
                        resultBundle.putBoolean("collect_change", true);
                    }
                    resultIntent.putExtras(resultBundle);
                    setResult(2, resultIntent);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getGridView() {
        // Sorts with YMComparator and then reverses that order, so section numbers are handed out
        // in the reversed order.
        Collections.sort(photoList, new YMComparator());
        Collections.reverse(photoList);
        ListIterator<Photo> listIterator = photoList.listIterator();
        while(listIterator.hasNext()) {
            Photo photo = listIterator.next();
            String date = photo.getDate();
            // A date seen for the first time takes the next counter value. For example, dates A,
            // A, B with the counter at 1 give sections 1, 1, 2 and leave the counter at 3.
            if (!dateSectionMap.containsKey(date)) {
                photo.setSection(sectionCounter);
                dateSectionMap.put(date, sectionCounter);
                sectionCounter++;
            } else {
                int sec = dateSectionMap.get(date);
                photo.setSection(sec);
            }
        }
        thumbnailAdapter = new PhotoGridAdapter2(this, photoList);
        photoGrid.setAdapter(thumbnailAdapter);
        photoGrid.setOnItemClickListener(new RecPhotoThumbNailItemClickListener(this));
    }
}
