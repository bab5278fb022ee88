/*
 * Lists recorded videos and locked videos from two folders in a RecyclerView grid with 2 columns.
 * onCreate binds the views, creates the thumbnailer and scans both folders into videos. It then
 * starts the thumbnail jobs and gives the list to the adapter; the same list is published as
 * DeviceSingleton's localVideos. The thumbnailer is stopped in onPause and restarted in onResume,
 * and a CloseActivity event on EventBus finishes the screen. Choosing a video stores it in
 * selectedVideo and posts message 0 to handler4.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelix.cardv.adapter.LocalVideoRecyclerAdapter;
import com.teltelix.cardv.callback.LocalVideoCallback;
import com.teltelix.cardv.entity.CloseActivity;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.ThumbnailerModel;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.VideoSurfaceConst;
import com.teltelix.cardv.view.recyclerview.GridDividerDecoration;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalVideoListActivity extends BaseActivity implements LocalVideoCallback {
    ArrayList<LocalVideo> videos;

    @BindView(R.id.video_recyler)
    RecyclerView videoRecyler;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    LocalVideoRecyclerAdapter adapter;
    private VideoSurfaceConst.Thumbnailer thumbnailer;
    LocalVideo selectedVideo;

    private Handler handler4 = new VideoListRefreshHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_list);
        // Must run before loadVideos, which shows or hides emptyView and videoRecyler.
        ButterKnife.bind(this);

        initBackButton();
        setTitleText(getResources().getString(R.string.video_top_item));
        // Created before loadVideos because the scan queues thumbnail jobs on it. start follows so
        // the queued jobs begin.
        thumbnailer = new VideoSurfaceConst.Thumbnailer(this, getWindowManager()
                .getDefaultDisplay());

        loadVideos();
        if (thumbnailer!=null) {
            thumbnailer.start(this);
        }
        adapter = new LocalVideoRecyclerAdapter(this, videos);
        videoRecyler.setAdapter(adapter);

        GridDividerDecoration gridDividerDecoration = new GridDividerDecoration(this,2);
        gridDividerDecoration.setDividerSize(1);
        gridDividerDecoration.setDividerDrawable(R.drawable.itme_divider);
        videoRecyler.addItemDecoration(gridDividerDecoration);
        videoRecyler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        adapter.setClickListener(new ClipVideoItemListener(this));

        // EventBus throws if the same subscriber registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause stops the thumbnailer; the jobs still queued go on from here.
        if (thumbnailer!=null) {
            thumbnailer.start(this);
        }
    }

    @Override
    protected void onPause() {
        if (thumbnailer!=null) {
            thumbnailer.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public StickyGridHeadersGridView getGridView() {
        // This screen draws its list in a RecyclerView, so it has no sticky grid to hand back.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseActivity(CloseActivity closeActivity) {
        finish();
    }

    @Override
    public void onVideoSelected(LocalVideo video) {
        selectedVideo = video;
        // selectedVideo is set before the message is sent, so it is already in place when handler4
        // handles message 0.
        handler4.sendEmptyMessage(0);
    }

    private void loadVideos() {
        // Cleared because the list is about to be rebuilt from disk.
        DeviceSingleton.getSingleton().localVideoNeedRefresh = false;
        videos = new ArrayList<LocalVideo>();
        //添加正常录制的视频
        scanFolder(Const.VIDEO_PATH);
        //添加锁定录像
        scanFolder(Const.LOCK_VIDEO_PATH);
        // Shares the list object itself, so later changes to videos show through DeviceSingleton.
        DeviceSingleton.getSingleton().localVideos = videos;
        if (videos.size() > 0) {
            emptyView.setVisibility(View.GONE);
            videoRecyler.setVisibility(View.VISIBLE);
            if (thumbnailer!=null) {
                // Old jobs are dropped before the new list queues its own.
                thumbnailer.clearJobs();
            }
            ListIterator<LocalVideo> videoListIterator = videos.listIterator();
            while (videoListIterator.hasNext()) {
                LocalVideo localVideo = videoListIterator.next();
                // Section 2 marks videos from the locked folder and section 1 marks normal
                // recordings, following isClipVideo as scanFolder set it.
                if (localVideo.isClipVideo) {
                    localVideo.setSection(2);//俩种视频的标识不同
                } else {
                    localVideo.setSection(1);//俩种视频的标识不同
                }
                // Only videos without a cached thumbnail get a job.
                if (ThumbnailerModel.thumbnailByVideo(localVideo.getFpath()) == null){
                    thumbnailer.addJob(localVideo);
                }

            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            videoRecyler.setVisibility(View.GONE);
        }
    }

    private void scanFolder(String path) {
        // list() returns null when the path is not a readable directory, and the check below
        // treats that like an empty folder.
        String[] videoArray = new File(path).list();
        if (videoArray != null && videoArray.length > 0) {
            for (String filename : videoArray) {
                // The suffix match is case-sensitive: .MOV, .MP4 and .mp4 pass, while for example
                // .mov or .Mp4 are skipped.
                if (filename != null
                        && (filename.endsWith(".MOV")||filename.endsWith(".MP4")||filename.endsWith(".mp4"))) {
                    LocalVideo localVideo = new LocalVideo();
                    localVideo.setName(filename);
                    // Path and name are joined with nothing between them, so each folder constant
                    // has to end with a separator.
                    localVideo.setFpath(path + filename);
                    localVideo.setDate(formatDate(filename));
                    // The first 16 characters follow yyyy_MMdd_HHmmss (4+1+4+1+6 characters). A
                    // name that fails to parse just leaves the begin date unset.
                    if (filename.length()>=16) {
                        String str_now1 = filename.substring(0, 16);
                        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy_MMdd_HHmmss");
                        try {
                            localVideo.setBegainDate(localSimpleDateFormat.parse(str_now1));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Anything not from VIDEO_PATH, which here means the locked folder, counts as
                    // a clip video.
                    if (path.equals(Const.VIDEO_PATH)) {
                        localVideo.isClipVideo = false;
                    } else {
                        localVideo.isClipVideo = true;
                    }
                    videos.add(localVideo);
                }
            }
        }
    }

    private String formatDate(String name) {
        String year = "1970";
        String month = "1";
        String day = "1";
        if (TextUtils.isEmpty(name)) {
            return year
                    + getResources().getString(R.string.year)
                    + month
                    + getResources().getString(R.string.month)
                    + day
                    + getResources().getString(R.string.day);
        }
        try {
            // The indices follow yyyy_MMdd: characters 0-3 are the year, 5-6 the month and 7-8 the
            // day. A 6-character name such as ab.MOV throws at the month substring, so the year is
            // reset and the result reads 1970, 1, 1.
            year = name.substring(0, 4);
            month = name.substring(5, 7);
            day = name.substring(7, 9);
        } catch (Exception e) {
            year = "1970";
            month = "1";
        }
        return year
                + getResources().getString(R.string.year)
                + month
                + getResources().getString(R.string.month)
                + day
                + getResources().getString(R.string.day);
    }
}
