/*
 * Shows a swipeable pager of images and lets the user tick photos to pick, starting from either a
 * URL array extra or a serialized Photo list whose file paths become file URIs. The photos list
 * runs parallel to the pager's URL array, so a pager position indexes both, while selectedPhotos
 * gathers the ticked Photo objects. The tick listener flips the current Photo's flag, updates
 * selectedPhotos and the count label, and posts that Photo on the default EventBus. The page
 * listener redraws the page indicator and the tick icon, and onAction shows or hides the top bar.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.adapter.HackyViewPager;
import com.teltelix.cardv.adapter.ImageFragmentAdapter;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity implements ImageDetailFragment.ImageActionListener {

	private static final String POSITION_KEY = "STATE_POSITION";
	private RelativeLayout topBarView;

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_PHOTO_MODEL = "photo_model";
	private boolean fullScreen = false;
	HackyViewPager viewPager;
	TextView indicator;
	private TextView selectNumTextView;
	private LinearLayout backButton;
	TextView selectView;
	ArrayList<Photo> photos;
	ArrayList<Photo> selectedPhotos;
	private int currentIndex;



	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.image_detail_pager);
		// Falls back to page 0 when the caller passes no index.
		currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX,0);

		selectedPhotos = new ArrayList<>();

		String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);

		if (urls == null) {
			photos = (ArrayList<Photo>) getIntent().getExtras().getSerializable(EXTRA_PHOTO_MODEL);
			urls = new String[photos.size()];
			for (int i = 0; i < photos.size(); i++) {
				Photo photo = photos.get(i);
				String path = photo.getFpath();
				urls[i] = ImageDownloader.Scheme.FILE.wrap(path);
				if (photo.isbSelect()){
					selectedPhotos.add(photo);
				}
			}
		} else {
			// Given URLs get a Photo each, none selected, for the tick and the page check.
			photos = new ArrayList<>();
			for (String url : urls) {
				Photo photo = new Photo();
				photo.setFpath(url);
				photos.add(photo);
			}
		}

		viewPager = (HackyViewPager) findViewById(R.id.pager);
		// Page i shows urls[i], which was built from photos.get(i), so the listeners below can use
		// the pager position directly as an index into photos.
		ImageFragmentAdapter adapter = new ImageFragmentAdapter(getSupportFragmentManager(),urls);
		viewPager.setAdapter(adapter);


		indicator = (TextView) findViewById(R.id.indicator);

		selectNumTextView = (TextView) findViewById(R.id.selectNumTextView);

		topBarView = (RelativeLayout) findViewById(R.id.top_bar_view);
		selectView = (TextView) findViewById(R.id.selectView);
		selectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Photo removed from selectedPhotos is the same instance that was added when
				// it was ticked, and updateSelectCount runs on both branches so the label always
				// matches the list size.
				if (photos.get(viewPager.getCurrentItem()).isbSelect()){
					photos.get(viewPager.getCurrentItem()).setbSelect(false);

					selectView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photo_uncheck_big), null,null,null);
					selectedPhotos.remove(photos.get(viewPager.getCurrentItem()));
					updateSelectCount();


				}else{
					photos.get(viewPager.getCurrentItem()).setbSelect(true);
					selectView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photo_check_big), null,null,null);
					selectedPhotos.add(photos.get(viewPager.getCurrentItem()));
					updateSelectCount();
				}
				// The photo list screen follows the tick (LocalPhotoListActivity.onPhotoRemoved).
				org.greenrobot.eventbus.EventBus.getDefault().post(photos.get(viewPager.getCurrentItem()));
			}
		});

		backButton = (LinearLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		updateSelectCount();
		selectNumTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing while the selection is empty; otherwise it returns result code 100
				// with the selected list under "photo_model", the same key as EXTRA_PHOTO_MODEL,
				// and closes.
				if (selectedPhotos.size() > 0) {

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("photo_model",selectedPhotos);
					intent.putExtras(bundle);
					setResult(100,intent);
					finish();
				}
			}
		});

		// Starts at page 1; when the start index is not 0, the setCurrentItem call at the end
		// changes the page, and onPageSelected rewrites this text.
		final String text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
		indicator.setText(text);
		// Update indicator
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// arg0 is zero-based, so the third page of five shows 3 and 5.
				String text = getString(R.string.viewpager_indicator, arg0 + 1, viewPager.getAdapter().getCount());
				indicator.setText(text);

				if (photos.get(arg0).isbSelect()){
					selectView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photo_check_big), null,null,null);

				}else{
					selectView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photo_uncheck_big), null,null,null);
				}
			}
		});

		if (photos.get(currentIndex).isbSelect()){
			selectView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photo_check_big), null,null,null);

		}else{
			selectView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photo_uncheck_big), null,null,null);
		}

		// After recreation, the position saved in onSaveInstanceState replaces the index from the
		// intent.
		if (bundle != null) {
			currentIndex = bundle.getInt(POSITION_KEY);
		}

		viewPager.setCurrentItem(currentIndex);
	}

	/**
	 * Colours the button as active only when something is selected and appends the count, so two
	 * selected photos end the label with "(2/9)".
	 */
	final void updateSelectCount() {
		if (selectedPhotos.size() > 0) {
			selectNumTextView.setTextColor(getResources().getColor(R.color.publish));
		} else {
			selectNumTextView.setTextColor(getResources().getColor(R.color.text_hint));
		}
		selectNumTextView.setText(getResources().getString(R.string.finish_select_photo) + "(" + selectedPhotos.size() + "/9)");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(POSITION_KEY, viewPager.getCurrentItem());
	}

	/**
	 * Each call flips the flag, so the first call hides the top bar and the next call shows it
	 * again.
	 */
	public void toggleFullScreen(){
		fullScreen = !fullScreen;
		if (fullScreen) {
			topBarView.setVisibility(View.GONE);
		}else{
			topBarView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAction() {
		toggleFullScreen();
	}

	/**
	 * Returns zero pages for a null array, and builds a new ImageDetailFragment for urls[position]
	 * on each request.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] urls;

		public ImagePagerAdapter(FragmentManager fm, String[] urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls == null ? 0 : urls.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = urls[position];
			return ImageDetailFragment.newInstance(url);
		}

	}
}
