/*
 * Shows a recorder's or the phone's recordings in one ViewPager with pages for videos, photos, a
 * second video list and GPS tracks. dataType, read once from the fragment arguments, picks between
 * device mode, which fetches listings over the network, and phone mode, which scans local
 * directories. Tabs and a triangle indicator follow the current page. Select mode turns the tab
 * buttons into delete, store or share and cancel actions on the page's adapter. Download progress
 * from the bound DownloadFileService reaches the grids through ProgressHandler and updateProgress,
 * and EventBus events edit the shown lists.
 */
package com.teltelix.cardv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.adapter.CommonPagerAdapter;
import com.teltelix.cardv.adapter.GpsExpandableAdapter;
import com.teltelix.cardv.adapter.LocalVideoGridAdapter;
import com.teltelix.cardv.adapter.PhotoGridAdapter2;
import com.teltelix.cardv.adapter.RecVideoGridAdapter;
import com.teltelix.cardv.adapter.SelectableItemAdapter;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.LocalVideoCallback;
import com.teltelix.cardv.entity.CaptureSuccess;
import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.entity.GPSItem;
import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.entity.ThumbnailerModel;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.service.DownloadFileService;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.ToastUtil;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv.utils.VideoSurfaceConst;
import com.teltelix.cardv.utils.YMComparator;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.GPSRefreshHeadView;
import com.teltelix.cardv.widget.stickygridheaders.PullToRefreshGridHeadersView;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page index drives almost every decision here: 0 is the video grid, 1 photos, 2 the record or
 * locked-video grid and 3 GPS. Both getCurrentAdapter and enterSelectMode map these indices to
 * adapters differently in device and phone mode.
 */
public class ResGroupFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, LocalVideoCallback {
    private static final int VIEW_MODE_LIST = 0;
    private static final int VIEW_MODE_GRID = 1;

    static final String TAG = "ResGroupFragment";
    public static final String PHONT_LIST = "phont_list";

    /**
     * Values of dataType. initViews sets phone mode only when the "DataType" argument equals 1, so
     * missing arguments or any other value leave device mode.
     */
    protected static final int DATA_TYPE_DEVICE = 0;
    protected static final int DATA_TYPE_PHONE = 1;

    /**
     * Message codes handled by ProgressHandler: 1, 2 and 5 forward a progress value, 3 shows a
     * failure toast before forwarding, and 4 re-registers the download listener.
     */
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 3;
    private static final int STATE_FOUR = 4;
    private static final int STATE_FIVE = 5;

    /**
     * Scale applied by updateTabScale to the tab that stops being current; the current tab is
     * restored to 1.0.
     */
    private static final float INACTIVE_SCALE = 0.8f;

    private static int initialPage = 1;
    private static int initialTab = 1;

    private LinearLayout videoItem;
    private LinearLayout pictureItem;
    private LinearLayout lockItem;
    private LinearLayout gpsItem;

    /**
     * Filled in initViews in page order (video, picture, lock, gps), so tabItems.get(i) is the tab
     * for pager page i.
     */
    private ArrayList<LinearLayout> tabItems;

    /**
     * Index of the tab drawn at full scale; updateTabScale compares it with the pager's current
     * item to know which tab to shrink.
     */
    private int currentTab;

    private ImageView tapVideoImage;
    private TextView tapVideoText;

    ImageView tapPictureImage;
    private TextView tapPictureText;

    private ImageView tapLockImage;
    private TextView tapLockText;

    private ImageView triangleIndicator;

    TextView rightText;
    Button toggleVideoBtnFirst;
    Button toggleVideoBtnSecond;

    private MediaPlayer mediaPlayer;

    /**
     * Pager pages in index order; this order defines the page numbers used throughout the class.
     */
    private List<View> pageViews;
    private View rootView2, videoListView, photoListView, recordListView;
    private View gpsListView;
    ExpandableListView gpsExpandableList;
    XRefreshView gpsRefreshView;

    PhotoGridAdapter2 photoAdapter;
    private ArrayList<Photo> photoList;

    LocalVideoGridAdapter localVideoAdapter;
    private List<LocalVideo> localVideoList;
    private VideoSurfaceConst.Thumbnailer thumbnailer;
    LocalVideoGridAdapter lockVideoAdapter;

    RecVideoGridAdapter videoAdapter;
    PullToRefreshGridHeadersView pullRefreshVideoView;
    private GridView videoGrid;

    PullToRefreshGridHeadersView pullRefreshRecordView;
    private GridView recordGrid;

    private RecVideoGridAdapter recordAdapter;
    private LocalVideo selectedLocalVideo;

    /**
     * Adapter chosen by enterSelectMode and used by delete, store, download and the selection
     * counter. getCurrentAdapter does not change it; only enterSelectMode and onFileOperation
     * assign it.
     */
    SelectableItemAdapter currentAdapter;

    /**
     * Written as a side effect on every getCurrentAdapter call; it always holds that method's last
     * result.
     */
    SelectableItemAdapter activeAdapter;
    ProgressDialog progressDialog;

    GpsExpandableAdapter gpsAdapter;
    ArrayList<GPSItem> gpsItems;

    /**
     * Device photo list; created in onCreateView if null and filled from DeviceSingleton by
     * loadNewPictures and from capture events.
     */
    List<Photo> photos;
    List<Item> allVideos;
    /**
     * Device video list on page 0; when a two-camera listing is split it holds only one camera's
     * videos, and the full list stays in videoListBackup.
     */
    List<Video> localVideos;
    /**
     * Device list on page 2; split the same way as localVideos, with the full list kept in
     * pendingRefreshList.
     */
    List<Video> recordVideos;
    List<Video> downloadQueue;
    /**
     * Collects items that deleteLocalFile actually removed from disk.
     */
    ArrayList<Item> deletedItems;

    private String currentVideoName;
    private long videoDuration;
    Video currentVideo;
    private BroadcastReceiver pictureReceiver;
    private int currentPage;
    DownloadFileService downloadService;
    ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;
    PullToRefreshGridHeadersView pullRefreshPhotoView;
    private GridView photoGrid;

    TextView jlyTitle;
    TextView phoneTitle;
    ImageButton imgBack;
    private int defaultPage = 1;
    boolean isSelectMode = false;

    /**
     * Chooses which camera refreshLocalList shows after a split: false gives type 1, true gives
     * every other type.
     */
    boolean showSecondaryVideos = false;
    /**
     * Full two-camera video list saved by refreshLocalList on the first split, so later toggles
     * re-split from it instead of from the already filtered localVideos.
     */
    List<Video> videoListBackup = new ArrayList<>();
    /**
     * Counterpart of showSecondaryVideos for the page 2 list in refreshRecordList.
     */
    boolean pendingRefresh = false;
    /**
     * Counterpart of videoListBackup for the page 2 list; refreshRecordList reads it before
     * recordVideos whenever it is non-empty.
     */
    List<Video> pendingRefreshList = new ArrayList<>();

    private Map<String, Integer> nameIndexMap = new HashMap<>();
    private Map<String, Integer> photoIndexMap = new HashMap<>();
    private Map<String, Integer> recordIndexMap = new HashMap<>();
    private Map<String, Integer> lockIndexMap = new HashMap<>();

    LinearLayout picturesEmptyView;
    LinearLayout videoEmptyView;
    LinearLayout recordEmptyView;
    LinearLayout gpsEmptyView;
    private boolean firstVisible = true;
    /**
     * Set in onPause and cleared in onCreateView and onResume; updateProgress ignores all updates
     * while it is true.
     */
    private boolean isPaused = false;
    /**
     * 0 for device mode, 1 for phone mode; see DATA_TYPE_DEVICE and DATA_TYPE_PHONE.
     */
    int dataType = 0;
    ArrayList<LocalVideo> lockedVideos = new ArrayList<>();
    /**
     * Bound to the download service at the end of initViews and unbound in onDestroy.
     */
    private ServiceConnection serviceConnection = new ResGroupServiceConnection(this);

    /**
     * Receives download state messages; the Handler's no-argument constructor binds it to the
     * looper of the thread that constructs the fragment.
     */
    ProgressHandler progressHandler = new ProgressHandler();
    private RecVideoGridAdapter.RecVideoItemListener videoAdapterListener = new ItemSelectListener(this);
    private View.OnClickListener headerClickListener = new TabClickListener(this);

    /**
     * Starts at 0, so the first refreshDevice call is always far more than a minute after it and
     * sends the recorder command.
     */
    long lastRefreshTime = 0;

    @Override
    public void onClick(View v) {
        // Only the back button is handled; the triangle indicator also uses this listener but
        // falls through to default.
        switch (v.getId()) {

            case R.id.img_back: {
                getActivity().finish();
                break;
            }
            default:
                break;

        }
    }

    /**
     * Places the triangle at the centre of the tab for a position, minus 16 px. With four device
     * tabs the centres sit at 1/8, 3/8, 5/8 and 7/8 of the screen width; with three phone tabs at
     * 1/6, 1/2 and 5/6. Example: device mode, width 1080, position 1 gives 1080 * 3 / 8 - 16 =
     * 389. Phone mode has no fourth tab, so position 3 there leaves the matrix at the origin.
     */
    private void moveIndicator(int position) {

        // Screen width in pixels, converted to float so the divisions below keep their fractions.
        float offset = (float) Tools.getScreenWidth(getActivity());
        Matrix matrix = new Matrix();

        switch (position) {
            case 0 : {
                if (dataType == DATA_TYPE_DEVICE)
                    matrix.setTranslate(offset / 8 -16, 0);
                else
                    matrix.setTranslate(offset / 6 -16, 0);
                break;
            }
            case 1 : {
                if (dataType == DATA_TYPE_DEVICE)
                    matrix.setTranslate(offset * 3 / 8 -16, 0);
                else
                    matrix.setTranslate(offset / 2 -16, 0);
                break;
            }
            case 2 : {
                if (dataType == DATA_TYPE_DEVICE)
                    matrix.setTranslate(offset * 5  / 8 -16 , 0);
                else
                    matrix.setTranslate(offset * 5 / 6 -16, 0);
                break;
            }
            case 3 : {
                if (dataType == DATA_TYPE_DEVICE)
                    matrix.setTranslate(offset * 7 / 8 -16, 0);
                break;
            }

        }

        triangleIndicator.setImageMatrix(matrix);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        float offset2 = (float) Tools.getScreenWidth(getActivity());
        Matrix matrix = new Matrix();

        switch (position) {
            case 0 : {
                if (dataType == DATA_TYPE_DEVICE)
                    matrix.setTranslate(offset2 / 8 - 28, 0);
                else
                    matrix.setTranslate(offset2 / 6 -28, 0);

                break;
            }
            case 1 : {
                if (dataType == DATA_TYPE_DEVICE)
                    matrix.setTranslate(offset2 * 3 / 8 -28, 0);
                else
                    matrix.setTranslate(offset2 / 2 -28, 0);

                break;
            }
            case 2 : {
                if (dataType == DATA_TYPE_DEVICE)
                    matrix.setTranslate(offset2 * 5  / 8 -28 , 0);
                else
                    matrix.setTranslate(offset2 * 5 / 6 -28, 0);

                break;
            }
            case 3 : {
                if (dataType == DATA_TYPE_DEVICE)
                    matrix.setTranslate(offset2 * 7 / 8 -28, 0);

                break;
            }

        }

        // The device view has four tabs, the phone view three
        float thirdOffset = offset2 / 3 * offset;
        matrix.postTranslate(dataType == DATA_TYPE_DEVICE ? offset2 / 4 * offset : thirdOffset, 0);

        triangleIndicator.setImageMatrix(matrix);
    }

    @Override
    public void onPageSelected(int selected) {
        if (currentPage != selected) {
            currentPage = selected;
            updateHeader();
            stopRefreshing();
        }
    }

    /**
     * Brings the header in line with the current page. It leaves select mode first, rescales the
     * tabs, then shows rightText only when the page has something to select. getCurrentAdapter
     * returns videoAdapter for page 3, so the GPS page is judged by gpsItems rather than by an
     * adapter. With no adapter at all, rightText is hidden.
     */
    final void updateHeader() {
        if (isSelectMode) {
            resetSelectMode();
        }

        updateTabScale();

        if (getCurrentAdapter() != null) {
            if (currentPage == 3) {
                if (gpsItems != null && gpsItems.size() > 0) {
                    rightText.setVisibility(View.VISIBLE);
                }
                else {
                    rightText.setVisibility(View.GONE);
                }
            } else if (getCurrentAdapter().items.size() > 0) {
                rightText.setVisibility(View.VISIBLE);
            }
            else {
                rightText.setVisibility(View.GONE);
            }
        }
        else {
            rightText.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing when the pager is already on currentTab. Otherwise it shrinks the old tab to
     * INACTIVE_SCALE, enlarges the new one and records the new index.
     */
    private void updateTabScale() {
        if (viewPager.getCurrentItem() != currentTab) {
            LinearLayout oldTab = tabItems.get(currentTab);
            LinearLayout newTab = tabItems.get(viewPager.getCurrentItem());
            oldTab.setScaleX(INACTIVE_SCALE);
            oldTab.setScaleY(INACTIVE_SCALE);
            newTab.setScaleX(1.0f);
            newTab.setScaleY(1.0f);
            currentTab = viewPager.getCurrentItem();
        }
    }

    void changeTab(int index) {
    }

    /**
     * Moves photos that arrived in DeviceSingleton.pictureNamesList into photos, creating photos
     * if needed.
     */
    final void loadNewPictures() {
        String recent_photo_text = getResources().getString(
                R.string.recent_photo_time);
        ArrayList<Photo> newPhotos = DeviceSingleton.getSingleton().pictureNamesList;

        // Photos are appended without checking for duplicates. Clearing the shared list afterwards
        // means the next call only appends photos that arrived since this one.
        if ( newPhotos.size() > 0) {
            for (Photo photo : newPhotos) {
                if (photos == null) {
                    photos = new ArrayList<>();
                }
                photos.add(photo);
            }
            newPhotos.clear();
        }

        // The newest photo is taken to be the last element of photos.
        if (photos != null && photos.size() > 0) {
            int lastOne = photos.size();
            String recent_date_text = photos.get(lastOne - 1).getTime();
            recent_photo_text = recent_photo_text + recent_date_text;
            String url = Const.hostString + "/CARDV/PHOTO/"
                    + photos.get(lastOne - 1).getName();
        }
    }

    /**
     * Removes only entries whose name contains ".JPG" (case-sensitive), relying on Photo.equals to
     * match. It then pulls in any photos waiting in the shared list.
     */
    public void removePhotos(List<Photo> photoList) {
        if (photos != null) {
            for (Photo photo : photoList) {
                if (photo.getName().contains(".JPG")) {
                    photos.remove(photo);
                }
            }
        }
        loadNewPictures();

    }

    /**
     * Keeps one root view for the life of the fragment. On later calls it detaches rootView2 from
     * its old parent instead of inflating again, so initViews, with its listeners and service
     * binding, runs only once. The EventBus check avoids a double registration when the view is
     * recreated. The thumbnailer, by contrast, is rebuilt on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        thumbnailer = new VideoSurfaceConst.Thumbnailer(getActivity(), getActivity()
                .getWindowManager().getDefaultDisplay());
        isPaused = false;

        if (rootView2 != null) {
            ViewGroup group2 = (ViewGroup) rootView2.getParent();
            if (group2 != null) {
                group2.removeView(rootView2);
            }
        } else {
            rootView2 = inflater.inflate(R.layout.fragment_res_group, container, false);
            initViews(rootView2, inflater);
        }

        // Lists are created only when null, so data loaded earlier survives view recreation.
        if (photos == null) {
            photos = new ArrayList<>();
        }

        if (localVideos == null) {
            localVideos = new ArrayList<>();
        }
        if (recordVideos == null) {
            recordVideos = new ArrayList<>();
        }
        if (deletedItems == null) {
            deletedItems = new ArrayList<>();
        }


        // Registers at most once per fragment instance; registerPictureReceiver returns early when
        // a receiver already exists.
        registerPictureReceiver();

        initRightButton();

        return rootView2;
    }

    @Override
    public void onResume() {
        isPaused = false;
        super.onResume();

        if (DeviceSingleton.getSingleton().localVideoNeedRefresh) {
            loadLocalVideos();
        }
        if(thumbnailer != null) {
            thumbnailer.start(this);
        }


        // The flag is cleared first, so the post-format handling runs once per format.
        if (DeviceSingleton.getSingleton().isAfterFormat) {
            DeviceSingleton.getSingleton().isAfterFormat = false;

            exitSelectMode();

            // Lists are cleared only when allVideos has entries; with allVideos null or empty, the
            // flag is consumed and nothing else changes.
            if (allVideos != null && allVideos.size() > 0) {
                if (localVideos != null && localVideos.size() > 0) {
                    localVideos.clear();
                    videoListBackup.clear();
                }
                if (photos != null && photos.size() > 0) {
                    photos.clear();
                    loadNewPictures();
                }
                if ( recordVideos != null && recordVideos.size() > 0) {
                    recordVideos.clear();
                    pendingRefreshList.clear();
                }
                // Rebuilding the adapters over the cleared lists makes the grids show their empty
                // views.
                sortPhotos();

                refreshLocalList();
                refreshRecordList();

            }

        }

        if( downloadService != null) registerDownloadListener();
    }

    @Override
    public void onPause() {
        if( thumbnailer != null) {
            thumbnailer.stop();
        }
        isPaused = true;

        if( downloadService != null) {
            downloadService.removeDownloadCallback();
            Video currentVid = downloadService.getCurrentVideo();
            if (videoAdapter != null && currentVid != null) {
                int position = -1;
                for (int i = 0; i < localVideos.size(); i++) {
                    if (localVideos.get(i).getName().equals(currentVid.getName())) {
                        position = i;
                        break;
                    }
                }
                if (position > -1) {
                    // The video keeps 200, the value updateProgress treats together with 150 as
                    // the end of a download, while the adapter is shown 100.
                    localVideos.get(position).setProgress(200);
                    videoAdapter.updateProgress(position, 100);
                }
            }
        }
        super.onPause();
        // Runs after super.onPause, so the fragment always resumes outside select mode.
        resetSelectMode();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Maps the page to its adapter: device pages 0 to 2 give video, photo and record adapters, and
     * phone pages give local video, photo and locked-video adapters. Page 3 and any other value
     * fall back to videoAdapter in both modes. In phone mode refreshLocalList never builds
     * videoAdapter, so this fallback can return null there.
     */
    public SelectableItemAdapter getCurrentAdapter() {
        activeAdapter = videoAdapter;

        if (dataType == DATA_TYPE_DEVICE) {
            switch (currentPage) {
                case 0:
                    activeAdapter = videoAdapter;
                    break;
                case 1:
                    activeAdapter = photoAdapter;
                    break;
                case 2:
                    activeAdapter = recordAdapter;
                    break;
            }
        } else {
            switch (currentPage) {
                case 0:
                    activeAdapter = localVideoAdapter;
                    break;
                case 1:
                    activeAdapter = photoAdapter;
                    break;
                case 2:
                    activeAdapter = lockVideoAdapter;
                    break;
            }
        }
        return activeAdapter;
    }

    /**
     * Rebuilds the page 2 adapter in device mode; phone mode is untouched here.
     */
    final void refreshRecordList() {
        if (dataType == DATA_TYPE_DEVICE) {

            List<Video> list = new ArrayList<>();
            // The saved full list, when present, takes priority over recordVideos, so a filtered
            // recordVideos is never split again.
            list = pendingRefreshList.size() > 0 ? pendingRefreshList : recordVideos;

            // A doubleVideoType above zero on the first item marks a two-camera listing. Type 1
            // goes to the first list and every other type to the second. pendingRefresh picks
            // which list is shown.
            if ( list.size() > 0 && list.get(0).doubleVideoType > 0) {
                // The first two-camera listing is saved whole. Example: [A type 1, B type 2, C
                // type 1] gives recordVideos [A, C] when pendingRefresh is false and [B] when it
                // is true.
                if (pendingRefreshList.size() == 0) {
                    pendingRefreshList = list;
                }

                List<Video> typeOneList = new ArrayList<>();
                List<Video> typeTwoList = new ArrayList<>();
                ListIterator<Video> it = list.listIterator();
                Video item;
                while (it.hasNext()) {
                    item = it.next();
                    if (item.doubleVideoType == 1)
                        typeOneList.add(item);
                    else
                        typeTwoList.add(item);
                }
                if (pendingRefresh) {
                    recordVideos = typeTwoList;
                } else {
                    recordVideos = typeOneList;
                }

                toggleVideoBtnSecond.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on every call, sorted with YMComparator. restoreProgress then
            // shows the running download's progress again on it.
            if (recordVideos.size() > 0) {
                Collections.sort(recordVideos, new YMComparator());

                recordAdapter = new RecVideoGridAdapter(getActivity(), recordVideos, recordGrid, videoAdapterListener);
                recordGrid.setAdapter(recordAdapter);
                if (downloadQueue != null) videoAdapter.videos = downloadQueue;
                if( downloadService != null) recordAdapter.setDownloadService(downloadService);
                recordEmptyView.setVisibility(View.GONE);
                restoreProgress(recordVideos);
            } else {
                recordAdapter = new RecVideoGridAdapter(getActivity(), recordVideos, recordGrid, videoAdapterListener);
                recordGrid.setAdapter(recordAdapter);

                recordEmptyView.setVisibility(View.VISIBLE);
                // The toggle button is hidden only when the full list is empty; an empty
                // single-camera list keeps it visible so the other camera can still be chosen.
                if ( list.size()== 0 ) toggleVideoBtnSecond.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Rebuilds the page 0 adapter in device mode, splitting two-camera listings the same way
     * refreshRecordList does but with videoListBackup and showSecondaryVideos.
     */
    final void refreshLocalList() {
        if (dataType == DATA_TYPE_DEVICE) {

            List<Video> list = new ArrayList<>();
            list = videoListBackup.size() > 0 ? videoListBackup : localVideos;

            // Only the first item's doubleVideoType is checked, so the whole list is treated as
            // one- or two-camera from it.
            if (list.size() > 0 && list.get(0).doubleVideoType > 0) {
                if (videoListBackup.size() == 0) {
                    videoListBackup = list;
                }
                List<Video> typeOneList = new ArrayList<>();
                List<Video> typeTwoList = new ArrayList<>();
                ListIterator<Video> it = list.listIterator();
                Video item;
                while (it.hasNext()) {
                    item = it.next();
                    if (item.doubleVideoType == 1)
                        typeOneList.add(item);
                    else
                        typeTwoList.add(item);
                }
                if (showSecondaryVideos) {
                    localVideos = typeTwoList;
                } else {
                    localVideos = typeOneList;
                }

                toggleVideoBtnFirst.setVisibility(View.VISIBLE);

            }
            if (localVideos.size() > 0) {
                Collections.sort(localVideos, new YMComparator());

                // The old adapter's timeout is cancelled before it is replaced.
                if(videoAdapter != null) videoAdapter.cancelTimeout();
                videoAdapter = new RecVideoGridAdapter(getActivity(), localVideos, videoGrid, videoAdapterListener);

                if (downloadQueue != null) videoAdapter.videos = downloadQueue;

                videoGrid.setAdapter(videoAdapter);
                if( downloadService != null) videoAdapter.setDownloadService(downloadService);
                videoEmptyView.setVisibility(View.GONE);
                // rightText is shown here directly, without going through updateHeader.
                rightText.setVisibility(View.VISIBLE);

                restoreProgress(localVideos);

            } else {
                videoAdapter = new RecVideoGridAdapter(getActivity(), localVideos, videoGrid, videoAdapterListener);
                videoGrid.setAdapter(videoAdapter);
                videoEmptyView.setVisibility(View.VISIBLE);
                if ( list.size()== 0 ) toggleVideoBtnFirst.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the running download by name in the given list and replays its progress through
     * updateProgress. Nothing happens when the service is unbound, idle, or the video is not in
     * the list. updateProgress applies the value to the current page's adapter, not to the list
     * passed here.
     */
    private void restoreProgress(List<Video> list) {
        Video currentVid = downloadService != null ? downloadService.getCurrentVideo() : null;
        if( downloadService != null && currentVid != null ) {
            int index = -1;
            for( int i=0;i<list.size();i++){
                if (list.get(i).getName().equals(currentVid.getName())){
                    index = i;
                    break;
                }
            }
            if (index > -1)
                updateProgress(index, currentVid.getProgress());
        }
    }


    private void showVideoList() {
    }

    /**
     * Fills page 2 in phone mode from LOCK_VIDEO_PATH. It first clears earlier thumbnail jobs,
     * then queues one job per video that has no stored thumbnail. A new adapter is set in both
     * branches, so an empty directory still replaces the previous grid contents.
     */
    final void loadLockedVideos() {
        recordEmptyView.setVisibility(View.GONE);
        lockedVideos = scanVideoDirectory(Const.LOCK_VIDEO_PATH);

        if ( lockedVideos.size() > 0) {
            if(thumbnailer != null) thumbnailer.clearJobs();
            ListIterator<LocalVideo> iterator = lockedVideos.listIterator();
            LocalVideo video;
            while(iterator.hasNext()) {
                video = iterator.next();
                if (ThumbnailerModel.thumbnailByVideo(video.getFpath()) == null) {
                    thumbnailer.addJob(video);
                }
            }

            lockVideoAdapter = new LocalVideoGridAdapter(getActivity(), lockedVideos,
                    recordGrid, this);

            recordGrid.setAdapter(lockVideoAdapter);
            recordEmptyView.setVisibility(View.GONE);
        } else {
            lockVideoAdapter = new LocalVideoGridAdapter(getActivity(), lockedVideos,
                    recordGrid, this);
            recordGrid.setAdapter(lockVideoAdapter);
            recordEmptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills page 0 in phone mode from VIDEO_PATH and consumes
     * DeviceSingleton.localVideoNeedRefresh up front. Thumbnail jobs are queued the same way as in
     * loadLockedVideos.
     */
    final void loadLocalVideos() {
        videoEmptyView.setVisibility(View.GONE);
        DeviceSingleton.getSingleton().localVideoNeedRefresh = false;
        localVideoList = scanVideoDirectory(Const.VIDEO_PATH);

        if ( localVideoList.size() > 0) {
            // The singleton receives this same list object, and only when it is non-empty.
            DeviceSingleton.getSingleton().localVideos = (ArrayList) localVideoList;

            if(thumbnailer != null) thumbnailer.clearJobs();
            ListIterator<LocalVideo> iterator = localVideoList.listIterator();
            LocalVideo video;
            while(iterator.hasNext()) {
                video = iterator.next();
                if (ThumbnailerModel.thumbnailByVideo(video.getFpath()) == null) {
                    thumbnailer.addJob(video);
                }
            }

            localVideoAdapter = new LocalVideoGridAdapter(getActivity(), localVideoList,
                    videoGrid, this);

            videoGrid.setAdapter(localVideoAdapter);
            localVideoAdapter.notifyDataSetChanged();
            videoEmptyView.setVisibility(View.GONE);
        } else {
            localVideoAdapter = new LocalVideoGridAdapter(getActivity(), localVideoList,
                    videoGrid, this);
            videoGrid.setAdapter(localVideoAdapter);
            videoEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists the .mov, .mp4 and .ts files of a directory as local videos.
     */
    private ArrayList scanVideoDirectory(String baseDir) {
        // File.list returns null when the path is not a readable directory; that case yields an
        // empty list.
        File videoDirectory = new File(baseDir);
        String[] fileNames = videoDirectory.list();

        ArrayList videos = new ArrayList<>();
        if (fileNames != null && fileNames.length > 0) {
            for (String name : fileNames) {
                // The extension test is case-insensitive: a name ending ".MP4" or ".Ts" is
                // accepted.
                if (name != null
                        && (name.toLowerCase().endsWith(".mov")
                        || name.toLowerCase().endsWith(".mp4") || name.toLowerCase()
                        .endsWith(".ts"))) {

                    LocalVideo v = new LocalVideo();
                    v.setName(name);
                    v.islocalVideo = true;
                    // The path is a plain concatenation, so baseDir must end with a separator.
                    v.setFpath(baseDir + name);
                    v.setDate(formatDate(name));

                    // File names start with the recording time
                    if (name.length() >= 14) {
                        // The first 14 characters are parsed as yyyyMMddHHmmss. A parse failure is
                        // only printed and leaves the begin date unset, and names shorter than 14
                        // characters skip parsing.
                        String begain= name.substring(0,14);
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        try {
                            v.setBegainDate(format.parse(begain));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // Only videos from VIDEO_PATH are marked as non-clip; every other directory,
                    // such as LOCK_VIDEO_PATH, gives clip videos.
                    if( baseDir.equals(Const.VIDEO_PATH))
                        v.isClipVideo=false;
                    else
                        v.isClipVideo =true;

                    videos.add(v);
                }
            }
        }

        return videos;
    }

    /**
     * Builds a localized date from a file name: year from characters 0 to 3, month from 5 to 6 and
     * day from 7 to 8, with character 4 skipped. A null or empty name, or any name too short for a
     * substring, falls back to 1970, 1, 1, because day is assigned last and keeps its default when
     * an earlier substring throws.
     */
    private String formatDate(String name) {
        String year = "1970";
        String month = "1";
        String day = "1";
        if (TextUtils.isEmpty(name)) {

        } else {

            try {
                year = name.substring(0, 4);
                month = name.substring(5, 7);
                day = name.substring(7, 9);

            } catch (Exception e) {
                year = "1970";
                month = "1";
            }
        }

        return year + getResources().getString(R.string.year) + month
                + getResources().getString(R.string.month) + day
                + getResources().getString(R.string.day);
    }

    @Override
    public void onDestroy() {
        if(thumbnailer != null){
            thumbnailer.clearJobs();
        }
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        unregisterPictureReceiver();
        ResGroupFragment.this.getActivity().unbindService(this.serviceConnection);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {

            if (pullRefreshVideoView != null) {

                if (firstVisible) {
                    firstVisible = false;
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initRightButton() {

        rightText = (TextView) rootView2.findViewById(R.id.right_txt);
        rightText.setOnClickListener(new RefreshClickListener2(this));
        rightText.setVisibility(View.GONE);
    }

    /**
     * Writes the normal header state: tab icons and labels, no gray filter on the picture tab, the
     * "choose" label and a visible indicator. It is called from updateHeader and onPause whether
     * or not select mode is active. Only currentAdapter is taken out of select mode.
     */
    final void resetSelectMode() {
        isSelectMode = false;
        tapVideoImage.setImageResource(R.drawable.video_item);
        tapVideoText.setText(getResources().getString(R.string.video_top_item));
        tapPictureImage.setImageResource(R.drawable.picture_item);
        tapPictureImage.setColorFilter(null);
        tapPictureText.setText(getResources().getString(R.string.image_top_item));
        tapLockImage.setImageResource(R.drawable.urgent_item);
        tapLockText.setText(getResources().getString(R.string.locked_video));
        if (currentAdapter != null)
            currentAdapter.setSelectMode(0);
        rightText.setText(R.string.choose);
        triangleIndicator.setVisibility(View.VISIBLE);

    }

    /**
     * Turns the video tab into delete and the lock tab into cancel, and hides the indicator. The
     * picture tab becomes store-to-phone in device mode or share in phone mode. The current page's
     * adapter is put in select mode 1 and kept in currentAdapter. Any page other than 0 or 1, page
     * 3 included, uses the record or locked-video adapter.
     */
    final void enterSelectMode() {
        isSelectMode = true;
        tapVideoImage.setImageResource(R.drawable.delete_item);
        tapVideoText.setText(getResources().getString(R.string.delete));
        tapLockImage.setImageResource(R.drawable.cancel_item);
        tapLockText.setText(getResources().getString(R.string.cancel));
        triangleIndicator.setVisibility(View.GONE);
        int current = viewPager.getCurrentItem();
        int stringRstore = R.string.store_to_phone;
        switch (dataType) {
            case DATA_TYPE_DEVICE: {
                if (current == 0) {
                    videoAdapter.setSelectMode(1);
                    currentAdapter = videoAdapter;
                } else if (current == 1) {
                    photoAdapter.setSelectMode(1);
                    currentAdapter = photoAdapter;

                } else {
                    recordAdapter.setSelectMode(1);
                    currentAdapter = recordAdapter;
                }

                tapPictureImage.setImageResource(R.drawable.down_item);
                tapPictureText.setText(getResources().getString(stringRstore));
                String selectStr = getResources()
                        .getString(R.string.has_select);
                // The counter starts at zero of ten; updateSelectionCount rewrites it as the
                // selection changes.
                rightText.setText("(0/10)");
                break;
            }
            case DATA_TYPE_PHONE: {
                int str = R.string.share_video;
                if (current == 0) {
                    localVideoAdapter.setSelectMode(1);
                    currentAdapter = localVideoAdapter;
                } else if (current == 1) {
                    photoAdapter.setSelectMode(1);
                    currentAdapter = photoAdapter;
                    str = R.string.share_text;
                } else {
                    lockVideoAdapter.setSelectMode(1);
                    currentAdapter = lockVideoAdapter;
                }
                tapPictureImage.setImageResource(R.drawable.share_item);
                tapPictureText.setText(getResources().getString(str));
                // If rightText already reads "select all" on entry, every item is selected
                // immediately. The share icon is then grayed when more than one item is selected.
                if (getResources().getString(R.string.select_all).equals(rightText.getText())) {
                    currentAdapter.selectAll();

                    if (currentAdapter.getSelectedItems().size() > 1) {
                        tapPictureImage.setColorFilter(Color.GRAY);
                    } else {
                        tapPictureImage.setColorFilter(null);
                    }
                }

                rightText.setText(R.string.select_all);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Asks before deleting phone files; an empty or null selection returns without a dialog.
     * deletePhoto only switches the dialog texts. The selection list is handed to
     * ItemActionClickListener as it is now. The dialog cannot be dismissed without choosing a
     * button.
     */
    void confirmDeletePhone(boolean deletePhoto) {
        ArrayList<Item> selectedItems = currentAdapter.getSelectedItems();
        if (selectedItems == null || selectedItems.size() <= 0)
            return;
        int messageId = R.string.delete_video_title;
        int contentId = R.string.delete_video_content;

        if (deletePhoto) {
            messageId = R.string.delete_pic_title;
            contentId = R.string.delete_pic_content;
        }
        new CustomerDialog(getActivity()).build().setTitle(
                getResources().getString(messageId)).setMessage(
                getResources().getString(contentId)).setCancelable(false)
                .setPositiveButton(
                        getResources().getString(R.string.conform),
                        new ItemActionClickListener(this, selectedItems))
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new PlaceholderClickListener(this)).show();
    }

    /**
     * Same confirmation as confirmDeletePhone, but the positive button goes to
     * BatchSelectClickListener for device-side deletion.
     */
    void confirmDeleteDevice(boolean deletePhoto) {
        ArrayList<Item> selectedItems = currentAdapter.getSelectedItems();
        if (selectedItems == null || selectedItems.size() <= 0)
            return;
        int messageId = R.string.delete_video_title;
        int contentId = R.string.delete_video_content;

        if (deletePhoto) {
            messageId = R.string.delete_pic_title;
            contentId = R.string.delete_pic_content;
        }
        new CustomerDialog(getActivity()).build().setTitle(
                getResources().getString(messageId)).setMessage(
                getResources().getString(contentId)).setCancelable(false)
                .setPositiveButton(
                        getResources().getString(R.string.conform),
                        new BatchSelectClickListener(this, selectedItems))
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new IdleClickListener(this)).show();

    }

    /**
     * Deletes only regular files. The item joins deletedItems only when File.delete reports
     * success, so a missing file or a directory leaves it out.
     */
    void deleteLocalFile(Item item) {
        boolean deleted = false;
        String realPath = item.getFpath();
        File f=new File(realPath);
        if(f.isFile()){
            deleted = f.delete();
        }
        if (deleted) {
            deletedItems.add(item);
        }
    }

    /**
     * Asks the recorder to delete the item. Every backslash in the item's path becomes a forward
     * slash before it is appended as the str parameter. ItemDeleteCallback receives the item to
     * act on the reply.
     */
    void deleteFromDevice(Item item) {
        String URL = item.pathOnSever();
        URL += "?del=1";


        String string = item.getFpath();
        string = string.replace("\\", "/");
        String deleteUrl = Const.deleteFileCmd + "&str=" + string;
        NetworkGet.netword(getActivity(), deleteUrl,
                new ItemDeleteCallback(this, item));
    }

    /**
     * Saves selected device photos from the ImageLoader disk cache into ALBUM_PATH under each
     * photo's name. Every selected item is cast to Photo, so the selection must come from the
     * photo page. A cache file that does not exist is skipped and does not count as a failure.
     */
    final void storeToPhone() {

        ArrayList<Item> selectedItems = currentAdapter.selectedItems;

        File file = new File(Const.ALBUM_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        boolean allStored = true;
        if (selectedItems.size() > 0) {
            for (Item item : selectedItems) {
                Photo photo = (Photo) item;
                String URL = photo.pathOnSever();

                String newPath = "";
                ImageLoader instance = ImageLoader.getInstance();
                File cacheFile = instance.getDiskCache().get(URL);

                newPath = cacheFile.getPath();

                // Move the cached image into the album
                File file_old = new File(newPath);
                if (file_old.exists()) {

                    // The ImageLoader disk-cache file is moved into the album when possible, so that
                    // cache entry is gone afterwards; otherwise it is copied.
                    if (!file_old.renameTo(new File(Const.ALBUM_PATH
                            + photo.getName()))
                            && !Tools.copyFile(newPath, Const.ALBUM_PATH + photo.getName())) {
                        allStored = false;
                    }

                }
            }
        }

        Toast.makeText(getActivity(),
                getResources().getString(allStored ? R.string.store_success : R.string.store_failed),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Downloads exactly one selected video: none does nothing, and more than one shows a toast.
     * When the service is idle the item is deselected and the download starts at once. Otherwise
     * the user is asked whether to stop the running download, and VideoDeleteClickListener gets
     * the chosen item.
     */
    final void downloadSelected() {

        ArrayList<Item> selectedItems = currentAdapter.selectedItems;
        if (selectedItems.size() != 0) {
            if (selectedItems.size() > 1) {

                Toast.makeText(
                        getActivity(),
                        getActivity().getResources().getString(
                                R.string.download_file_too_much),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            final Video selectedItem = (Video) currentAdapter.selectedItems.get(0);

            // DownloadFileService.idle is a static flag, so it reflects the service state without
            // going through downloadService.
            if (DownloadFileService.idle) {
                if (isSelectMode) {
                    currentAdapter.toggleVideoSelection(selectedItem);
                }
                downloadService.startDownload(selectedItem);
                return;
            } else {

                final Activity activity = getActivity();
                new CustomerDialog(activity)
                        .build()
                        .setTitle(
                                activity.getString(R.string.tip))
                        .setMessage(
                                activity.getString(R.string.stop_other_download_file))
                        .setCancelable(true)
                        .setPositiveButton(
                                activity.getString(R.string.conform),
                                new VideoDeleteClickListener(this, selectedItem))
                        .setNegativeButton(activity.getString(R.string.cancel),
                                null).show();
                return;
            }
        }

    }

    /**
     * In device mode the counter reads "(n/10)"; in both modes the picture tab icon turns gray
     * once more than one item is selected.
     */
    final void updateSelectionCount() {
        final ArrayList<Item> selectedItems = (ArrayList<Item>) currentAdapter
                .getSelectedItems();

        if (dataType == DATA_TYPE_DEVICE) {
            rightText.setText("(" + selectedItems.size() + "/10)");
        }
        viewPager.getCurrentItem();
        if (selectedItems.size() > 1) {
            tapPictureImage.setColorFilter(Color.GRAY);
        } else {
            tapPictureImage.setColorFilter(null);
        }

    }

    /**
     * Only clears the flag and videoAdapter's select mode; tab icons and labels keep whatever
     * state they had.
     */
    private void exitSelectMode() {
        isSelectMode = false;
        if (videoAdapter != null)
            videoAdapter.setSelectMode(0);
    }

    @SuppressLint("InflateParams")
    private View initViews(View parent, LayoutInflater inflater) {

        jlyTitle = (TextView) parent.findViewById(R.id.jly_title);
        phoneTitle = (TextView) parent.findViewById(R.id.phone_title);
        jlyTitle.bringToFront();
        jlyTitle.setOnClickListener(this.headerClickListener);
        phoneTitle.setOnClickListener(this.headerClickListener);
        imgBack = (ImageButton) parent.findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        // Arguments are optional; without them the fragment stays in device mode.
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            int type = arguments.getInt("DataType");
            if (type == DATA_TYPE_PHONE) {
                dataType = DATA_TYPE_PHONE;
            }
        }

        if (dataType == DATA_TYPE_DEVICE) {
            imgBack.setVisibility(View.VISIBLE);
            jlyTitle.setVisibility(View.VISIBLE);
            phoneTitle.setVisibility(View.GONE);
        } else {
            imgBack.setVisibility(View.GONE);
            jlyTitle.setVisibility(View.GONE);
            phoneTitle.setVisibility(View.VISIBLE);
        }

        // The video and record pages inflate the same layout, so each gets its own empty view,
        // grid and toggle button, looked up inside its own inflated view.
        videoListView = inflater.inflate(R.layout.video_list, null);
        videoEmptyView = (LinearLayout) videoListView.findViewById(R.id.empty_view);
        pullRefreshVideoView = (PullToRefreshGridHeadersView) videoListView.findViewById(R.id.pull_refresh_grid);

        toggleVideoBtnFirst = (Button) videoListView.findViewById(R.id.toogleVideoBtn);
        toggleVideoBtnFirst.setVisibility(View.GONE);

        // The toggle buttons start hidden and become visible only when a two-camera listing is
        // split.
        toggleVideoBtnFirst.setOnClickListener(new ResGroupCameraSwitchListener(this));



        recordListView = inflater.inflate(R.layout.video_list, null);
        toggleVideoBtnSecond = (Button) recordListView.findViewById(R.id.toogleVideoBtn);
        toggleVideoBtnSecond.setVisibility(View.GONE);
        toggleVideoBtnSecond.setOnClickListener(new ResGroupFlagToggleListener(this));

        recordEmptyView = (LinearLayout) recordListView.findViewById(R.id.empty_view);
        recordEmptyView.setClickable(false);

        pullRefreshRecordView = (PullToRefreshGridHeadersView) recordListView.findViewById(R.id.pull_refresh_grid);
        recordGrid = (GridView) pullRefreshRecordView.getRefreshableView();

        recordGrid.setOnItemClickListener(new ResGroupItemClickListener(this));

        // videoGrid is set only if the pull view was found, while the listener calls just below
        // use pullRefreshVideoView without a check.
        if (pullRefreshVideoView != null) {
            videoGrid = (GridView) pullRefreshVideoView.getRefreshableView();

            videoGrid.requestFocus();
            videoGrid.setFocusable(true);
            videoGrid.setFocusableInTouchMode(true);
            videoGrid.setOnItemClickListener(new ResGroupFileItemClickListener(this));
        }


        pullRefreshVideoView.setOnRefreshListener(new ResGroupPullDownListener(this));
        pullRefreshVideoView.setOnPullEventListener(new ResGroupPullEventListener(this));

        pullRefreshRecordView.setOnRefreshListener(new ResGroupRefreshListener(this));
        pullRefreshRecordView.setOnPullEventListener(new ResGroupGridPullEventListener(this));



        photoListView = inflater.inflate(R.layout.photo_list, null);
        gpsListView = inflater.inflate(R.layout.gps_list, null);
        gpsExpandableList = (ExpandableListView) gpsListView.findViewById(R.id.gps_listView);
        gpsEmptyView = (LinearLayout) gpsListView.findViewById(R.id.empty_view);
        // The GPS page starts with its empty view shown, and gpsRefreshView takes it as its empty
        // view.
        gpsEmptyView.setVisibility(View.VISIBLE);

        gpsRefreshView = (XRefreshView) gpsListView.findViewById(R.id.gpsRefreshView);
        GPSRefreshHeadView gpsRefreshHeadView = new GPSRefreshHeadView(this.getActivity() );
        gpsRefreshView.setCustomHeaderView(gpsRefreshHeadView);
        gpsRefreshView.setEmptyView(gpsEmptyView);
        gpsRefreshView.setPullRefreshEnable( true);

        gpsRefreshView.setXRefreshViewListener( new ResGroupXRefreshListener(this));


        // Starts a refresh on the video grid as soon as the views exist. firstVisible is cleared
        // here, so setUserVisibleHint has nothing left to do.
        pullRefreshVideoView.autoRefresh();
        firstVisible = false;


        initPhotoView();

        // Phone mode fills the locked-video page right away; the other phone pages are loaded
        // elsewhere.
        if (dataType == DATA_TYPE_PHONE) {
            loadLockedVideos();
        }


        // Four pages are added in both modes; phone mode only hides the GPS tab, so page 3 still
        // exists in the pager.
        pageViews = new ArrayList<>();
        pageViews.add(videoListView);
        pageViews.add(photoListView);
        pageViews.add(recordListView);
        pageViews.add(gpsListView);

        viewPager = (ViewPager) parent.findViewById(R.id.newContent);
        pagerAdapter = new CommonPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);



        triangleIndicator = (ImageView) parent.findViewById(R.id.triangle_indicator);
        triangleIndicator.setOnClickListener(this);
        // The indicator starts on tab 0, matching currentTab below.
        moveIndicator(0);

        ResGroupMenuClickListener menuClickListener = new ResGroupMenuClickListener(this);

        tabItems = new ArrayList<>();
        videoItem = (LinearLayout) parent
                .findViewById(R.id.video_item);
        videoItem.setOnClickListener(menuClickListener);
        pictureItem = (LinearLayout) parent
                .findViewById(R.id.picture_item);
        pictureItem.setOnClickListener(menuClickListener);
        lockItem = (LinearLayout) parent
                .findViewById(R.id.lock_item);
        lockItem.setOnClickListener(menuClickListener);
        gpsItem = (LinearLayout) parent
                .findViewById(R.id.gps_item);
        gpsItem.setOnClickListener(menuClickListener);
        tabItems.add(videoItem);
        tabItems.add(pictureItem);
        tabItems.add(lockItem);
        tabItems.add(gpsItem);

        currentTab = 0;

        if (dataType == DATA_TYPE_PHONE) {
            gpsItem.setVisibility(View.GONE);
        }


        tapVideoImage = (ImageView) parent.findViewById(R.id.tap_video_image);
        tapVideoText = (TextView) parent.findViewById(R.id.tap_video_text);

        tapPictureImage = (ImageView) parent
                .findViewById(R.id.tap_picture_image);
        tapPictureText = (TextView) parent
                .findViewById(R.id.tap_picture_text);

        tapLockImage = (ImageView) parent
                .findViewById(R.id.tap_lock_image);
        tapLockText = (TextView) parent
                .findViewById(R.id.tap_lock_text);

        viewPager.addOnPageChangeListener(this);

        // Binds the download service by the action name from VersionInfo, limited to this app's
        // package. BIND_AUTO_CREATE creates the service if it is not running.
        // ResGroupServiceConnection handles the connection.
        Intent intent = new Intent();
        intent.setAction(VersionInfo.downloadServiceIntentName());
        intent.setPackage(getActivity().getPackageName());
        this.getActivity().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        return parent;
    }

    /**
     * Disables the empty view while the GPS list request is pending; GpsListCallback handles the
     * reply.
     */
    final void refreshGps() {
        gpsRefreshView.enableEmptyView( false);
        NetworkGet.netword(getActivity(), Const.ApiGetGPSFIle,
                new GpsListCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileOperation(FileOperationTool operationTool) {

        final Item element1 = operationTool.getItem();

        if (getCurrentAdapter() != null )
        {
            // The cast requires the adapter's items to be an ArrayList.
            ArrayList<Item> arrayList = (ArrayList<Item>) getCurrentAdapter().items;
            Item element2 = null;
            for (Item item2 : arrayList) {
                if (item2 instanceof LocalVideo){
                    if (item2.getFpath().equals(element1.getFpath())) {
                        element2 = item2;
                        break;
                    }
                }
                else {
                    if (item2.equals(element1)) {
                        element2 = item2;
                        break;
                    }
                }
            }


            if (element2 != null) {
                // 0: file deleted, 1: file to be downloaded
                if (operationTool.getOperationType() == 0) {
                    arrayList.remove(element2);
                    // The event's item is also dropped from both saved two-camera lists, by
                    // equals, so a later camera toggle does not bring it back.
                    if (videoListBackup.contains(element1)) videoListBackup.remove(element1);
                    if(pendingRefreshList.contains(element1)) pendingRefreshList.remove(element1);
                    getCurrentAdapter().notifyDataSetChanged();

                    if (arrayList.size() == 0) {
                        switch (viewPager.getCurrentItem()) {
                            case 0 : {
                                videoEmptyView.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 1 : {
                                picturesEmptyView.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 2 : {
                                recordEmptyView.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }

                } else if (operationTool.getOperationType() == 1) {

                    // downloadSelected sees this item plus anything already selected; with more
                    // than one it shows the too-many toast instead of downloading.
                    currentAdapter = getCurrentAdapter();
                    currentAdapter.selectedItems.add(element2);
                    downloadSelected();

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaptureSuccess(CaptureSuccess captureSuccess) {

        Photo addPhoto = captureSuccess.getAddPhoto();
        if (addPhoto != null) {

            Iterator<Photo> iterator = photos.iterator();
            Photo photo = null;
            while (iterator.hasNext()) {
                Photo next = iterator.next();
                if (next.getFpath().equals(addPhoto.getFpath())) {
                    photo = next;
                    break;
                }
            }
            if (photo == null) {
                photos.add(addPhoto);
                picturesEmptyView.setVisibility(View.GONE);
            }
            if (!isSelectMode && photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Sets up the photo page. It starts a refresh as soon as the grid exists, and routes item
     * clicks, refreshes and pull events to their listeners.
     */
    private void initPhotoView() {
        pullRefreshPhotoView = (PullToRefreshGridHeadersView) photoListView.findViewById(R.id.photo_pull_refresh_grid);
        photoGrid = (GridView) pullRefreshPhotoView.getRefreshableView();
        pullRefreshPhotoView.autoRefresh();
        picturesEmptyView = (LinearLayout) photoListView.findViewById(R.id.empty_view);
        if (photoGrid != null) {
            photoGrid.requestFocus();
            photoGrid.setFocusable(true);
            photoGrid.setFocusableInTouchMode(true);
        }

        photoGrid
                .setOnItemClickListener(new PhotoItemClickListener(this));

        pullRefreshPhotoView.setOnRefreshListener(new PullRefreshListener(this));
        pullRefreshPhotoView.setOnPullEventListener( new PullEventListener(this));
    }

    /**
     * Same name-to-date rule as formatDate: year from characters 0 to 3, month from 5 to 6, day
     * from 7 to 8, and 1970, 1, 1 for empty or short names.
     */
    private String formatPhotoDate(String name) {
        String year = "1970";
        String month = "1";
        String day = "1";
        if (TextUtils.isEmpty(name)) {

        } else {

            try {
                year = name.substring(0, 4);
                month = name.substring(5, 7);
                day = name.substring(7, 9);
            } catch (Exception e) {
                year = "1970";
                month = "1";
            }
        }

        return year + getResources().getString(R.string.year) + month
                + getResources().getString(R.string.month) + day
                + getResources().getString(R.string.day);
    }

    /**
     * Listens for the "pictureChange" broadcast; the null check keeps it to one registration per
     * fragment instance.
     */
    private void registerPictureReceiver() {
        if (pictureReceiver != null) {
            return;
        }
        pictureReceiver = new PictureChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter("pictureChange");
        getActivity().registerReceiver(pictureReceiver, intentFilter);
    }

    private void unregisterPictureReceiver() {
        if (pictureReceiver != null)
            getActivity().unregisterReceiver(pictureReceiver);
    }

    /**
     * Hides the empty view while a refresh of an empty video list is running. A refresh requested
     * within 60000 ms of lastRefreshTime only posts RefreshEmptyTask after 1500 ms. Example: 30000
     * ms since the last refresh is under 60000, so no command is sent.
     */
    final void refreshDevice() {

        if (localVideos.size() == 0) {
            videoEmptyView.setVisibility(View.GONE);
        }
        // Refreshed less than a minute ago: only delay, don't query the device again
        if ((System.currentTimeMillis() - lastRefreshTime) < 60000) {
            new Handler().postDelayed(new RefreshEmptyTask(this), 1500);
        } else {
            sendRecorderCommand();
        }
    }

    /**
     * Sends the recorder command with argument "0"; OperationResultCallback handles the reply.
     */
    private void sendRecorderCommand() {

        String recorderCmd = Const.recorder_command + "0";
        NetworkGet.netword(getActivity(), recorderCmd,
                new OperationResultCallback(this));
    }

    @Override
    public void toogleCallBack(int result) {

        super.toogleCallBack(result);

        switch (result) {
            case 1:
            case 2:
            case 6:
            case 8:
                onDeviceDisconnected();
                break;
            case 5:
                String recorderCmd = Const.recorder_command + "0";
                NetworkGet.netword(getActivity(), recorderCmd,
                        new RetryResultCallback(this));
                break;
            case 9:
                stopRefreshing();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the empty view on the three grid pages, rebuilds the header, ends the spinners and
     * tells the user the device is gone.
     */
    private void onDeviceDisconnected() {
        recordEmptyView.setVisibility(View.VISIBLE);
        picturesEmptyView.setVisibility(View.VISIBLE);
        videoEmptyView.setVisibility(View.VISIBLE);
        updateHeader();
        stopRefreshing();
        Toast.makeText(getActivity(),
                getResources().getString(R.string.disconnect_device),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the playback mode change, through the application context, and then requests the SD
     * file listing, which VideoListParser handles.
     */
    final void switchPlaybackMode() {
        String changeModeSD = Const.playBackModeChange;

        NetworkGet.netword(CarDvApplication.instance, changeModeSD,
                new EmptyResultCallback(this));

        NetworkGet.netword(getActivity(), Const.chakanSD_file_url,
                new VideoListParser(this));
    }

    /**
     * Fills the phone photo page from ALBUM_PATH with .jpg and .png files, matched
     * case-insensitively. The adapter is built over the new photoList, not over the device list
     * photos.
     */
    final void loadLocalPhotos() {

        picturesEmptyView.setVisibility(View.GONE);
        photoList = new ArrayList<>();

        String[] names = new File(Const.ALBUM_PATH).list();
        if (names != null && names.length > 0) {

            for (String name : names) {
                if (name != null
                        && (name.toLowerCase().endsWith(".jpg")
                        || name.toLowerCase().endsWith(".png"))) {

                    Photo p = new Photo();
                    p.setName(name);
                    p.setFpath(Const.ALBUM_PATH + name);
                    p.isLocalPhoto=true;
                    p.setDate(formatPhotoDate(name));
                    photoList.add(p);
                }
            }

        }

        photoAdapter = new PhotoGridAdapter2(getActivity(), photoGrid, photoList);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        if(photoList.size() >0) {
            picturesEmptyView.setVisibility(View.GONE);
        }
        else {
            picturesEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Device mode only: sorts photos with YMComparator and then reverses them, so the grid shows
     * the opposite of the comparator's order. An empty list still gets a fresh adapter so the grid
     * drops old entries.
     */
    final void sortPhotos() {
        if (dataType == DATA_TYPE_DEVICE) {
            if (photos.size() > 0) {
                Collections.sort(photos, new YMComparator());
                Collections.reverse(photos);
                photoAdapter = new PhotoGridAdapter2(getActivity(), photoGrid, photos);
                photoGrid.setAdapter(photoAdapter);
                picturesEmptyView.setVisibility(View.GONE);
            } else {
                picturesEmptyView.setVisibility(View.VISIBLE);
                photoAdapter = new PhotoGridAdapter2(getActivity(), photoGrid, photos);
                photoGrid.setAdapter(photoAdapter);
                picturesEmptyView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Ends the refresh state on the video, photo and record grids, but not on the GPS view.
     */
    final void stopRefreshing() {
        pullRefreshVideoView.onRefreshComplete();
        pullRefreshPhotoView.onRefreshComplete();
        pullRefreshRecordView.onRefreshComplete();
    }

    /**
     * Returns -1 when the list has not been created yet, so callers can tell that apart from an
     * empty list, which gives 0.
     */
    public int getPhotoCount() {
        return photos != null ? photos.size() : -1;
    }

    public int getVideoCount() {
        return localVideos != null ? localVideos.size() : -1;
    }

    /**
     * Device names put a separator between month and day, so the day comes from characters 8 to 9,
     * not 7 to 8. The name must be at least 10 characters long, otherwise the result falls back to
     * 1970, 1, 1.
     */
    final String formatDeviceDate(String name) {
        String year = "1970";
        String month = "1";
        String day = "1";
        if (TextUtils.isEmpty(name)) {

        } else {

            try {
                year = name.substring(0, 4);
                month = name.substring(5, 7);
                day = name.substring(8, 10);
            } catch (Exception e) {
                year = "1970";
                month = "1";
            }
        }

        return year + getResources().getString(R.string.year) + month
                + getResources().getString(R.string.month) + day
                + getResources().getString(R.string.day);
    }

    @Override
    public StickyGridHeadersGridView getGridView() {
        return (StickyGridHeadersGridView)videoGrid;
    }

    @Override
    public void onVideoSelected(LocalVideo video) {
        selectedLocalVideo = video;
    }

    /**
     * Page 0 updates the local video adapter and any other page the locked-video adapter.
     */
    private void addSelectedLocalVideo() {
        if (viewPager.getCurrentItem() == 0) {
            localVideoAdapter.updateVideo(selectedLocalVideo);
        } else {
            lockVideoAdapter.updateVideo(selectedLocalVideo);
        }
    }

    /**
     * Applies a download progress value to the current page. While paused, it does nothing. If
     * page 0 or 2 has no adapter, it detaches the download callback. On pages 1 and 3 no item is
     * updated, but the end-of-download step below still runs. The position must lie inside the
     * adapter's list.
     */
    private void updateProgress(int position, int progress) {
        ArrayList<Item> items = null;
        Log.d(TAG, "updateProgress position\uff1a[" + position + "], progress:" + progress);
        if (!isPaused) {
            int currentItem = viewPager.getCurrentItem();
            if (this.videoAdapter == null && currentItem == 0) {
                downloadService.setDownloadCallback((ProgressListener) null);
            } else if (recordAdapter == null && currentItem == 2) {
                downloadService.setDownloadCallback((ProgressListener) null);
            } else {
                RecVideoGridAdapter adapter;
                if (currentItem == 0) {
                    adapter = this.videoAdapter;
                } else if (currentItem == 2) {
                    adapter = recordAdapter;
                } else {
                    adapter = null;
                }
                if (adapter != null) {
                    items = (ArrayList) adapter.items;
                }
                if (items != null && items.size() > position && position > -1) {
                    Video video = (Video) items.get(position);
                    adapter.notifyDataSetChanged();
                    adapter.updateProgress(position, progress);
                    video.setProgress(progress);
                    // 150: download finished
                    if (progress == 150) {
                        currentVideoName = video.getName();
                        String thumbnailUrl = adapter.getVideoUrl(video);
                        String path = ImageLoader.getInstance().getDiskCache().get(thumbnailUrl).getPath();
                        File file = new File(path);
                        if (file.exists()) {
                            String thumbnailPath = Const.CACHE_THUMBNAIL + file.getName();
                            if (Tools.copyFile(path, thumbnailPath)) {
                                ThumbnailerModel.storeThumbnail(Const.VIDEO_PATH + currentVideoName, thumbnailPath);
                            }
                        }
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            String videoPath = Const.VIDEO_PATH + currentVideoName;
                            retriever.setDataSource(videoPath);
                            // The duration metadata is a millisecond string. A missing value
                            // throws inside the try, so the media store insert is skipped and the
                            // retriever is still released.
                            videoDuration = Integer.valueOf(retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION)).intValue();
                            insertVideoToMediaStore(currentVideoName, videoDuration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Finished or stopped: start the next queued download
                if (progress == 150 || progress == 200) {
                    // The queued video is kept by videoAdapter whatever page is shown, and it is
                    // cleared once started.
                    Video next = this.videoAdapter.getPendingVideo();
                    if (next != null) {
                        if (downloadService != null) {
                            downloadService.startDownload(next);
                        }
                        this.videoAdapter.clearPendingVideo();
                    }
                }
            }
        }
    }

    /**
     * Finds a video in the current device list: page 0 uses localVideos, page 2 recordVideos. The
     * stored position is tried first and the list is searched only when the name there differs.
     * originName is preferred over the name when set. Example: stored position 3, list of 5, name
     * at index 1 gives a mismatch at 3 and then 1. A stored position past the end, phone mode or
     * another page gives -1.
     */
    private int findVideoPosition(Video video) {
        final int oldPos = video.getPosition();

        String name = video.getName();

        if (video.originName() != null)
            name = video.originName();

        Log.i(TAG, "video name = " + name + "old position" + oldPos);
        final int currentPage = viewPager.getCurrentItem();

        ArrayList<Video> items = null;
        if (dataType == DATA_TYPE_DEVICE) {
            if (currentPage == 0) items = (ArrayList<Video>) localVideos;
            if (currentPage == 2) items = (ArrayList<Video>) recordVideos;
        }
        if (items != null && items.size() > oldPos && name != null) {
            if (name.equals(items.get(oldPos).getName()))
                return oldPos;
            else {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    if (name.equals(items.get(i).getName())) return i;
                }
            }
        }

        return -1;
    }

    /**
     * Stops the running download when the service reports it is not idle; when idle it does
     * nothing.
     */
    public void startDownload() {
        if (!DownloadFileService.idle) {
            downloadService.stopDownload();
        }
    }

    /**
     * Only the video grid's refresh state is checked; a toast tells the user when the file list is
     * still refreshing.
     */
    public boolean checkRefreshing() {
        boolean refreshing = pullRefreshVideoView.isRefreshing();
        if (refreshing)
            Toast.makeText(getActivity(),getResources().getString(R.string.filelist_isrefresh), Toast.LENGTH_SHORT).show();
        return refreshing;
    }

    /**
     * Installs a new ProgressUpdateListener on every call; downloadService must already be bound,
     * which callers check first.
     */
    public void registerDownloadListener() {
        downloadService.setDownloadCallback(new ProgressUpdateListener(this));
    }

    /**
     * Registers a downloaded video with the media store, giving its size, duration and full path.
     * The same values are written again with update after insert. Any exception returns null
     * instead of a Uri.
     */
    protected Uri insertVideoToMediaStore(String videoName, long duration) {

        ContentResolver resolver = (ContentResolver) getActivity().getContentResolver();

        ContentValues values = new ContentValues();
        File i = new File(Const.VIDEO_PATH + videoName);
        values.put(MediaStore.Video.VideoColumns.SIZE, i.length());

        values.put( MediaStore.Video.Media.DURATION, duration);
        values.put( MediaStore.Video.Media.DATA, Const.VIDEO_PATH + videoName);

        Uri currentVideoUri = null;
        try {
            currentVideoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            Log.i("InsertVideoTable", "开始插入数据");
            int result = resolver.update(currentVideoUri, values, null, null);
            Log.i("InsertVideoTable", "插入数据 result" + result);
        } catch (final Exception e) {
            Log.e(TAG, "failed to add video to media store", e);
            currentVideoUri = null;
            return null;
        } finally {
            Log.v(TAG, "Current video URI: " + currentVideoUri);
        }

        return currentVideoUri;
    }

    /**
     * msg.obj carries the Video and msg.arg1 the progress. Every position-based case drops the
     * message when findVideoPosition returns -1.
     */
    public class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case STATE_ONE: {

                    int pross = msg.arg1;
                    Video video = (Video) msg.obj;
                    int curpos = findVideoPosition(video);
                    if (curpos >= 0)
                        updateProgress(curpos, pross);
                    break;
                }
                case STATE_FOUR: {
                    registerDownloadListener();
                    break;
                }
                case STATE_TWO:
                case STATE_FIVE:
                {
                    Video video = (Video) msg.obj;
                    int curpos = findVideoPosition(video);
                    Log.d(TAG, "handleMessage curpos:" + curpos + ",pross=" + msg.arg1);
                    if (curpos >= 0)
                        updateProgress(curpos, msg.arg1);

                    break;
                }
                case STATE_THREE:
                {
                    ToastUtil.show(getActivity(),getResources().getString(R.string.download_failed));
                    Video video = (Video) msg.obj;
                    int curpos = findVideoPosition(video);
                    Log.d(TAG, "handleMessage curpos:" + curpos + ",pross=" + msg.arg1);
                    if (curpos >= 0)
                        updateProgress(curpos, msg.arg1);
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shape of the callback that the download service reports progress through;
     * setDownloadCallback takes this type.
     */
    public interface ProgressListener {
        void onVideoProgress(Video video, int progress);
    }

}
