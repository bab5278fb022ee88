/*
 * Shows images in a swipeable pager. onCreate reads a comma-separated URL string and a start index
 * from the extras, splits the string into imageUrls, hands them to an ImageFragmentAdapter,
 * selects the start page and writes the position indicator. PageChangeListener,
 * LargeImageCloseListener and DownloadImageClickListener handle paging, the back button and the
 * store button. onAction, the ImageDetailFragment.ImageActionListener callback, toggles the top
 * bar.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelix.cardv.adapter.HackyViewPager;
import com.teltelix.cardv.adapter.ImageFragmentAdapter;
import com.teltelix.cardv.fragment.ImageDetailFragment;
import com.teltelix.cardv4g.R;

/**
 * 放大显示图片的页面
 */
public class LargeImagePagerActivity extends FragmentActivity implements ImageDetailFragment.ImageActionListener {
    public static final String EXTRA_IMAGE_URLS = "imageUrls";
    public static final String EXTRA_IMAGE_INDEX = "imageIndex";
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.pager)
    HackyViewPager mPager;
    @BindView(R.id.top_bar_view)
    RelativeLayout topBarView;
    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.storeBtn)
    Button storeBtn;
    String[] imageUrls;
    int currentIndex;
    private boolean barHidden = false;
    private ImageFragmentAdapter pagerAdapter;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_image_layout);
        ButterKnife.bind(this);
        Bundle args = getIntent().getExtras();
        // The extras and the URL string must both be present, since each is used without a null
        // check. E.g. "a,b,c" gives three pages, and an empty string still yields one empty entry.
        String joinedUrls = args.getString(EXTRA_IMAGE_URLS);
        imageUrls = joinedUrls.split(",");
        currentIndex = args.getInt(EXTRA_IMAGE_INDEX, 0);
        // Must run before setCurrentItem and getAdapter() below; otherwise they would act on a
        // pager with no adapter.
        setupPager();
        btnBack.setOnClickListener(new LargeImageCloseListener(this));
        mPager.setOnPageChangeListener(new PageChangeListener(this));
        mPager.setCurrentItem(currentIndex);
        // Shows the 1-based page and the page count, e.g. index 2 with 5 URLs passes 3 and 5 to
        // viewpager_indicator.
        String total = this.getString(R.string.viewpager_indicator, currentIndex + 1, mPager.getAdapter().getCount());
        indicator.setText(total);
        storeBtn.setOnClickListener(new DownloadImageClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onAction() {
        // Each call flips the bar; GONE rather than INVISIBLE lets the layout reclaim the bar's
        // space.
        barHidden = !barHidden;
        if (barHidden) {
            topBarView.setVisibility(View.GONE);
        } else {
            topBarView.setVisibility(View.VISIBLE);
        }
    }

    private void setupPager() {
        pagerAdapter = new ImageFragmentAdapter(getSupportFragmentManager(), imageUrls);
        mPager.setAdapter(pagerAdapter);
    }
}
