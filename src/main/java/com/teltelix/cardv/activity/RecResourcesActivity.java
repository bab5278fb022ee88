/*
 * Main media screen for the connected recorder: a two-page pager holding a video grid and a photo
 * summary, inside a slide menu that links to other screens. onCreate sends a heartbeat, builds the
 * views, binds the download service, and then requests the recorder's lists over the network
 * behind a loading dialog. UpdateHandler receives download progress, completion and failure
 * messages and writes percentages into recorderVideoList, refreshing the video adapter.
 * syncDownloadProgress does the same for the service's current video. Selecting the photo page
 * fills in the latest remote photo and photo count, plus a preview and count of the locally saved
 * album files.
 */
package com.teltelix.cardv.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.adapter.CommonPagerAdapter;
import com.teltelix.cardv.adapter.RecVideoGridAdapter;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.service.DownloadFileService;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.SlideMenu;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.widget.stickygridheaders.PullToRefreshGridHeadersView;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecResourcesActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "RecResourcesActivity";
    private ImageView videoUnderline;
    private ImageView imageUnderline;
    private TextView videoTab;
    private TextView imageTab;
    private ViewPager contentPager;
    private List<View> pageViews;
    private View recorderPage;
    private View photoPage;
    private PullToRefreshGridHeadersView pullRefreshView;
    RecVideoGridAdapter videoAdapter;
    /**
     * Index of the page the underline animation starts from. It is updated only after each
     * animation has been set up.
     */
    private int currentPage;
    /**
     * Each underline step is a quarter of this width.
     */
    private float pageWidth;
    DownloadFileService downloadService;
    private ServiceConnection downloadConnection = new RecResourcesServiceConnection(this);
    GridView recorderGrid;
    ProgressDialog loadingDialog;

    private RelativeLayout deviceItem;
    private ImageView deviceLogo;
    private TextView deviceNameView;
    private Button resourceButton;
    private Button justLookButton;
    private Button mallButton;
    private Button settingButton;

    List<Video> videoList;
    List<Video> photoList;
    List<Video> recorderVideoList;
    /**
     * Date-to-section map; nextGroupId is static and therefore shared by every instance in the
     * process.
     */
    Map<String, Integer> dateSectionMap = new HashMap<String, Integer>();
    static int nextGroupId = 1;

    private ImageView menuSelectIcon;
    private ImageView previewIcon;
    Video currentVideo;

    SlideMenu slideMenu;
    private RelativeLayout videoHead;

    public class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message codes work as follows. Code 1 carries a list position in arg1 and a
            // percentage in arg2. Code 2 marks position arg1 complete at 100, and code 3 marks it
            // failed by resetting it to 0. Code 4 calls getGridView, and any other code is
            // ignored.
            switch (msg.what) {
                case 1:
                    int pos = msg.arg1;
                    int percentage = msg.arg2;
                    setDownloadProgress(pos, percentage);
                    break;
                case 2:
                    int filePos = msg.arg1;
                    setDownloadProgress(filePos, 100);
                    break;
                case 3:
                    int failedPos = msg.arg1;
                    setDownloadProgress(failedPos, 0);
                    break;
                case 4:
                    System.out.println("ok");
                    getGridView();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Built during construction on the main thread; the implicit no-argument Handler constructor
     * binds to that thread's looper, so adapter updates in handleMessage run where views may be
     * touched.
     */
    UpdateHandler updateHandler = new UpdateHandler();

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tabItemVideo:
            case R.id.tabItemImage:
                // Each tab's tag must be a numeric string holding its page index. updateUnderline
                // runs before currentPage changes, so the animation starts from the old page.
                int pos = Integer.parseInt((String) v.getTag());
                updateUnderline(pos);
                contentPager.setCurrentItem(pos);
                currentPage = pos;
                break;
            case R.id.device:
                // Returns to feature selection and closes this screen, while the other menu
                // entries leave it on the back stack.
                intent.setClass(this, FeatureSelectActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.dvResource:
                // Toggles the slide menu: it opens when the main screen is showing and closes
                // otherwise.
                if (slideMenu.isMainScreenShowing()) {
                    slideMenu.openMenu();
                } else {
                    slideMenu.closeMenu();
                }
                break;
            case R.id.justlook:
                intent.setClass(this, SuiBianKanKanActivity.class);
                startActivity(intent);
                break;
            case R.id.dvmall:
                intent.setClass(this, CarDvMallActivity.class);
                startActivity(intent);
                break;
            case R.id.setting:
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        if (currentPage != pos) {
            updateUnderline(pos);
            currentPage = pos;
        }

        if (pos == 0) {
            videoUnderline.setVisibility(View.VISIBLE);
            imageUnderline.setVisibility(View.GONE);
        } else {
            final String timeFormteStr = "最近拍照时间:";

            videoUnderline.setVisibility(View.GONE);
            imageUnderline.setVisibility(View.VISIBLE);

            int photoSize = 0;
            String maxTime = timeFormteStr;
            String currentPhotoBaseUrl = Const.hostString + "/CARDV/PHOTO/";
            // With no photos, the URL stays the bare photo directory, the time label ends at its
            // prefix, and the count shows 0.
            if (photoList != null && !photoList.isEmpty()) {
                photoSize = photoList.size();
                // The last element supplies both the time shown and the file name appended to the
                // base URL; with 3 photos, that is index 2.
                maxTime = timeFormteStr + photoList.get(photoSize - 1).getTime();
                currentPhotoBaseUrl += photoList.get(photoSize - 1).getName();
            }

            TextView textView;
            ImageView imageView;

            final String sizeUnitString;
            imageView = (ImageView)photoPage.findViewById(R.id.video_titleimg);
            DisplayImageOptions options = Utils.getDisplatOption();
            ImageLoader.getInstance().displayImage(currentPhotoBaseUrl, imageView, options);

            textView = (TextView)photoPage.findViewById(R.id.photo_time);
            textView.setText(maxTime);

            sizeUnitString = getResources().getString(R.string.photo_unit);
            textView =(TextView)photoPage.findViewById(R.id.photo_count);
            textView.setText(Integer.toString(photoSize) + sizeUnitString);

            LinearLayout ll  = (LinearLayout)photoPage.findViewById(R.id.ll_layout);
            ll.setOnClickListener(new RecResourcesOpenThumbNailListener(this));

            refreshCollectPreview();
        }
    }

    /**
     * Reads the album directory each time the photo page is selected, so the count includes files
     * saved since the last visit.
     */
    private void refreshCollectPreview() {
        LinearLayout collectLayout = (LinearLayout)photoPage.findViewById(R.id.collect);
        collectLayout.setOnClickListener(new RecResourcesLocalPhotoListener(this));

        ImageView imageView;
        String collectPath = Const.ALBUM_PATH;
        String[] collectFiles = new File(Const.ALBUM_PATH).list();
        // The album folder does not exist until a photo has been saved.
        if (collectFiles == null) {
            collectFiles = new String[0];
        }
        int fileCount = collectFiles.length;
        String fileName;

        imageView = (ImageView)photoPage.findViewById(R.id.video_collect);
        if (fileCount > 0) {
            // File.list gives no ordering guarantee, so the preview shows whichever name is last
            // in the returned array. The name is wrapped as a file URI for the image loader.
            fileName = collectPath + collectFiles[fileCount - 1];
            String imageUri = ImageDownloader.Scheme.FILE.wrap(fileName);
            DisplayImageOptions options = Utils.getDisplatOption();
            ImageLoader.getInstance().displayImage(imageUri, imageView, options);
        } else {
            imageView.setImageResource(R.drawable.default_photo);
        }

        TextView textView = (TextView)photoPage.findViewById(R.id.collect_size);
        final String unitString = getResources().getString(R.string.photo_unit);
        // For example, 4 files show "4" followed by the unit string.
        textView.setText(Integer.toString(fileCount) + unitString);
    }

    @Override
    protected void onCreate(Bundle cardvInstance) {
        super.onCreate(cardvInstance);
        setContentView(R.layout.slidemenu);
        // Order of setup: heartbeat first, then views and service binding, then the two list
        // requests.
        startHeartBeat();
        initViews();
        loadRemoteLists();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        slideMenu = (SlideMenu)findViewById(R.id.slide_menu);

        deviceItem = (RelativeLayout)slideMenu.findViewById(R.id.device);
        deviceItem.setOnClickListener(this);
        deviceLogo = (ImageView)slideMenu.findViewById(R.id.device_logo);
        deviceNameView = (TextView)slideMenu.findViewById(R.id.device_name);

        resourceButton = (Button)slideMenu.findViewById(R.id.dvResource);
        resourceButton.setOnClickListener(this);

        justLookButton = (Button)slideMenu.findViewById(R.id.justlook);
        justLookButton.setOnClickListener(this);

        mallButton = (Button)slideMenu.findViewById(R.id.dvmall);
        mallButton.setOnClickListener(this);

        settingButton = (Button)slideMenu.findViewById(R.id.setting);
        settingButton.setOnClickListener(this);

        videoTab = (TextView)findViewById(R.id.tabItemVideo);
        videoTab.setOnClickListener(this);
        imageTab = (TextView)findViewById(R.id.tabItemImage);
        imageTab.setOnClickListener(this);
        videoUnderline = (ImageView)findViewById(R.id.underline);
        imageUnderline = (ImageView)findViewById(R.id.underline1);

        contentPager = (ViewPager)findViewById(R.id.newContent);
        menuSelectIcon = (ImageView)findViewById(R.id.menu_select);
        previewIcon = (ImageView)findViewById(R.id.preview);

        LayoutInflater inflater = getLayoutInflater();
        recorderPage = inflater.inflate(R.layout.activity_recorder, null);
        pullRefreshView = (PullToRefreshGridHeadersView)recorderPage.findViewById(R.id.pull_refresh_grid);
        if (pullRefreshView != null) {
            // Takes the inner GridView from the pull-to-refresh wrapper and gives it focus,
            // including in touch mode.
            recorderGrid = pullRefreshView.getRefreshableView();
            recorderGrid.requestFocus();
            recorderGrid.setFocusable(true);
            recorderGrid.setFocusableInTouchMode(true);
        }

        pullRefreshView.setOnRefreshListener(new RecResourcesPullToRefreshListener(this));

        videoHead = (RelativeLayout)recorderPage.findViewById(R.id.video_head);
        videoHead.setOnClickListener(new RecResourcesLocalVideoListener(this));

        photoPage = inflater.inflate(R.layout.activity_photo, null);

        pageViews = new ArrayList<View>();
        pageViews.add(recorderPage);
        pageViews.add(photoPage);

        // Page 0 is the recorder video page and page 1 the photo page; onPageSelected and the tab
        // tags rely on this order.
        contentPager.setAdapter(new CommonPagerAdapter(pageViews));
        contentPager.setOnPageChangeListener(this);

        bindPreviewListeners();

        // setPackage limits the action intent to this app and makes it explicit, which current
        // Android requires for bindService. BIND_AUTO_CREATE starts the service if it is not
        // already running.
        Intent downloadServiceIntent = new Intent("com.teltelix.cardv.service.DownloadFileService").setPackage(getPackageName());
        bindService(downloadServiceIntent, downloadConnection, Context.BIND_AUTO_CREATE);
    }

    public void updateUnderline(int pos) {
        // With pageWidth 1080 each step is 270 pixels, so moving from page 0 to page 1 translates
        // from 0 to 270. setFillAfter keeps the line at the end position.
        float updateAnimationWidth = pageWidth / 4.0f;
        TranslateAnimation animation = new TranslateAnimation(currentPage * updateAnimationWidth, updateAnimationWidth * pos, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        // The video underline gets the animation attached for its next draw, while the image
        // underline starts it immediately.
        videoUnderline.setAnimation(animation);
        imageUnderline.startAnimation(animation);
    }

    private void loadRemoteLists() {
        // Kept in a field so the dialog can be dismissed once loading finishes.
        loadingDialog = ProgressDialog.show(this, null, "正在加载...");
        // Appends the digit 0 to the command string. The two requests are issued back to back
        // without waiting for each other.
        String recorder_url = Const.recorder_command + 0;
        NetworkGet.netword(activity, recorder_url, new RecResourcesLogCallback(this));
        NetworkGet.netword(activity, Const.chakanSD_file_url, new RecResourcesVideoListCallback(this));
    }

    /*
     * Shows the progress of the service's current download in the video list.
     */
    final void syncDownloadProgress() {
        // Returns early while no service is bound or the service has no current video. Matching is
        // by name, and the first match wins; a name missing from recorderVideoList changes
        // nothing.
        if (downloadService == null) {
            return;
        }
        Video video = downloadService.getCurrentVideo();
        if (video == null) {
            return;
        }
        int pos = -1;
        for (int index = 0; index < recorderVideoList.size(); index++) {
            if (recorderVideoList.get(index).getName().equals(video.getName())) {
                pos = index;
                break;
            }
        }
        if (pos > -1) {
            setDownloadProgress(pos, video.getProgress());
        }
    }

    /**
     * Expects input laid out as YYYY?MM?DD. Characters 0–3, 5–6 and 8–9 become the year, month and
     * day, each followed by its localized suffix. Input shorter than 10 characters makes substring
     * throw.
     */
    String formatDate(String date) {
        String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);
        String yearString = getResources().getString(R.string.year);
        String monthString = getResources().getString(R.string.month);
        String dayString = getResources().getString(R.string.day);
        return year + yearString + month + monthString + day + dayString;
    }

    private void bindPreviewListeners() {
        previewIcon.setOnClickListener(new RecResourcesNoOpClickListener(this));
        menuSelectIcon.setOnClickListener(new RecResourcesMenuToggleListener(this));
    }

    /**
     * The index must be valid for recorderVideoList. notifyDataSetChanged must run on the main
     * thread, which UpdateHandler provides.
     */
    private void setDownloadProgress(int currentVideoNumber, int percentage) {
        recorderVideoList.get(currentVideoNumber).setProgress(percentage);
        videoAdapter.notifyDataSetChanged();
    }

    RecVideoGridAdapter.RecVideoItemListener videoItemCallback = new RecResourcesAdapterListener(this);

    public void getGridView() {}

    /**
     * Sends the heartbeat command to the recorder.
     */
    private void startHeartBeat() {
        // Const.getSingleton() runs before Const.heartBeat is read, and the reply goes to
        // RecResourcesSyncCallback.
        Const.getSingleton();
        NetworkGet.netword(this, Const.heartBeat, new RecResourcesSyncCallback(this));
    }

    /**
     * Sends the phone's current date and time to the recorder.
     */
    @SuppressLint("SimpleDateFormat")
    final void syncDateTime() {
        // One Date instance feeds both formatters, so the date and time describe the same instant.
        // Both patterns use the default locale.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");

        String data = sdf.format(date);
        String time = sdf1.format(date);

        // The date is sent before the time, each in its own call using the application context.
        CarDvApplication.getInstance();
        Utils.synchronizeData(CarDvApplication.appContext, data);

        CarDvApplication.getInstance();
        Utils.synchronizeTime(CarDvApplication.appContext, time);
    }
}
