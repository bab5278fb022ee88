/*
 * Shows a paged list of media posts for one tag, with pull-to-refresh, and plays one video inline
 * at a time. The network-state callback starts page requests, and the refresh and scroll listeners
 * work the same pageNo/isRefreshing pair. mediaList is the same list object the adapter draws, so
 * every removal or load must be followed by a notify. Playback builds a new LibVLC player for each
 * start and renders into a SurfaceView handed in by the adapter. Player events push progress and
 * end-of-video back to the adapter. A delete event on the EventBus removes the matching post.
 */
package com.teltelix.cardv.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.adapter.PublishListAdapter;
import com.teltelix.cardv.entity.DeleteTopicSuccess;
import com.teltelix.cardv.entity.MediaDetailInfo;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.CheckCollectRequest;
import com.teltelix.cardv.http.requestbean.MoreMediaListRequest;
import com.teltelix.cardv.utils.VLCOptions;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.RefreshFootView;
import com.teltelix.cardv.view.RefreshHeadView;
import com.teltelix.cardv4g.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class PublishListActivity extends BaseActivity implements IVLCVout.Callback, LibVLC.HardwareAccelerationError {


    @BindView(R.id.refreshView)
    XRefreshView refreshView;
    @BindView(R.id.publishListView)
    ListView publishListView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    public static final String TAG_ID_EXTRA = "tagId";
    /**
     * Read from the launching intent in onCreate and sent with every page request; it is null if
     * the extra was not supplied.
     */
    private String tagId;

    /**
     * Shared with mediaAdapter by reference, so edits made here show up only after
     * notifyDataSetChanged.
     */
    ArrayList<MediaDetailInfo> mediaList;
    PublishListAdapter mediaAdapter;
    /**
     * One-based page counter used by requestMediaPage: it is reset to 1 on a refresh and bumped by
     * one for each load-more.
     */
    int pageNo = 1;

    private SurfaceView surfaceView;

    // media player
    private LibVLC libVlc = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * The post that is now playing; isPlayingInRange finds its row by looking it up in mediaList.
     */
    private MediaDetailInfo currentMedia;
    /**
     * Starts true so the first request fetches page 1; false makes the next request ask for the
     * following page.
     */
    boolean isRefreshing = true;

    public static final String TAG = "PublishListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_list_layout);
        ButterKnife.bind(this);
        initBackButton();
        setTitleText("");
        initAdapter();
        tagId =  getIntent().getStringExtra(TAG_ID_EXTRA);
        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(true);
        refreshView.setAutoRefresh(true);
        // Shows the disconnected layout from the start, so the screen is not blank before the
        // first network callback arrives.
        refreshView.setEmptyView(R.layout.disconnect_net_layout);
        refreshView.getEmptyView().setVisibility(View.VISIBLE);
        refreshView.setCustomHeaderView(new RefreshHeadView(this));
        refreshView.setCustomFooterView(new RefreshFootView(this));
        refreshView.setXRefreshViewListener(new PublishListRefreshListener(this));
        refreshView.setOnAbsListViewScrollListener(new PublishListScrollListener(this));
        publishListView.setOnItemClickListener(new PublishListItemClick(this));
        // initialization of player
        initPlayer();
        // event bus register
        if ( !EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback never outlives a visible screen: leaving it frees the player and puts the
        // adapter's video row back to its idle state.
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
        if ( EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it changes the list the adapter draws. The loop keeps
     * the last post whose id matches, and an id that matches nothing leaves the list as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteTopicSuccess(DeleteTopicSuccess deleteTopicSuccess){
        String mediaId = deleteTopicSuccess.getMediaId();
        MediaDetailInfo mediaDetailInfo = null;
        for ( MediaDetailInfo info : mediaList ) {
            if ( info.getId().equals(mediaId) ) {
                mediaDetailInfo = info;
            }
        }
        if ( mediaDetailInfo != null ) {
            mediaList.remove(mediaDetailInfo);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any earlier player is freed first, so at most one LibVLC and MediaPlayer pair is held at a
     * time. If building one throws, only a toast is shown.
     */
    private void initPlayer() {
        releasePlayer();
        try {
            libVlc = new LibVLC(VLCOptions.getLibOptions(this));
            libVlc.setOnHardwareAccelerationError(this);
            mediaPlayer = new MediaPlayer(libVlc);
            mediaPlayer.setEventListener(eventListener);
        } catch (Exception e) {
            Toast.makeText(this, "Error creating player!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses libVlc being null to mean nothing is held, so calling it twice is harmless. The player
     * is stopped and unhooked from its views before the library and the player are freed.
     */
    private void releasePlayer() {
        if (libVlc == null)
            return;
        Log.i("seek","releasePlayer");
        mediaPlayer.stop();
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.removeCallback(this);
        if (vlcVout.areViewsAttached()) {
            vlcVout.detachViews();
        }
        libVlc.release();
        libVlc = null;
        mediaPlayer.release();
        mediaPlayer = null;
    }



    private void initAdapter() {
        mediaList = new ArrayList<>();
        mediaAdapter = new PublishListAdapter(this,mediaList);
        publishListView.setAdapter(mediaAdapter);
        mediaAdapter.setListener(new PublishListMediaClick(this));
    }

    final void showEmptyView() {
        refreshView.setEmptyView(R.layout.disconnect_net_layout);
        refreshView.getEmptyView().setOnClickListener(new PublishListRetryClick(this));
        refreshView.enableEmptyView(true);
    }

    final void hideLoadMore() {
        refreshView.enableEmptyView(false);
    }

    /**
     * Positions past the end of the list are ignored. On the user's own post a one-item menu
     * offers delete. On anyone else's post it asks the server, with the progress HUD shown,
     * whether the post is already collected.
     */
    public void handleItemClick(int position) {
        if ( position < mediaList.size() ) {
            MediaDetailInfo mediaDetailInfo = mediaList.get(position);
            String userId = PersonModel.getSingleton().getUserId();
            boolean isSelf = mediaDetailInfo.getUid().equals(userId);
            if ( isSelf ) {
                String[] options = new String[]{getResources().getString(R.string.delete)};
                new AlertDialog.Builder(this)
                        .setItems(options,new ConfirmDeleteClick(this,isSelf,mediaDetailInfo))
                        .show();
            } else {
                String topicId = mediaDetailInfo.getId();
                CheckCollectRequest request = new CheckCollectRequest(topicId);
                CustomOkHttp.getInstant().formRequest(request,CustomOkHttp.Method.POST,new CheckCollectCallback(this,mediaDetailInfo),progressHud);
            }
        }
    }

    void showDeleteDialog(String topicId){
        new CustomerDialog(this)
                .build()
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.confrim_delete))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.conform), new DeleteTopicClick(this,topicId))
                .setNegativeButton(getString(R.string.cancel), new PublishListEmptyClick(this))
                .show();
    }


    /**
     * With isRefreshing false and pageNo at 3, this sends the tag with page "4"; with it true,
     * page "1" is sent whatever pageNo held.
     */
    private void requestMediaPage() {
        if ( isRefreshing ) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        MoreMediaListRequest request = new MoreMediaListRequest(tagId, pageNo + "");
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new MoreMediaCallback(this));
    }

    /**
     * True when the playing post's row lies in [start, start+count); for start 5 and count 3 that
     * is rows 5 to 7. A post no longer in the list gets index -1 and gives false.
     */
    boolean isPlayingInRange(int start, int count) {
        if ( currentMedia != null ) {
            int position = mediaList.indexOf(currentMedia);
            if ( position >= start && position < start+count ) {
                return true;
            }
        }
        return false;
    }



    /**
     * Each start builds a fresh player, so any video already playing stops before the new one
     * begins.
     */
    public void startPlayback(MediaDetailInfo mediaDetailInfo,SurfaceView surfaceView) {
        this.currentMedia = mediaDetailInfo;
        this.surfaceView = surfaceView;
        initPlayer();
        playVideo();
    }

    /**
     * The adapter is reset only when a player existed; releasePlayer then drops it, so a second
     * call does nothing.
     */
    public void stopPlayback() {
        if ( mediaPlayer != null ) {
            releasePlayer();
            mediaAdapter.resetVideoView();
        }
    }

    public void resumePlayback() {
        if(mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.play();
        }
    }

    public void pausePlayback() {
        if ( mediaPlayer != null ) {
            if ( mediaPlayer.isPlaying() ) {
                mediaPlayer.pause();
            }
        }
    }


    /**
     * The views are attached before the media is set so that output has a surface. The local Media
     * handle is released once the player has been given it.
     */
    private void playVideo() {
        if ( currentMedia != null ) {
            final IVLCVout vout = mediaPlayer.getVLCVout();
            vout.setVideoView(this.surfaceView);
            vout.addCallback(this);
            vout.attachViews();
            String playUrl = currentMedia.getVideo_url();
            Log.i(TAG,"playUrl = " + playUrl);
            Media media = new Media(libVlc,Uri.parse(playUrl));
            media.setHWDecoderEnabled(true,false);
            mediaPlayer.setMedia(media);
            media.release();
            mediaPlayer.play();
        }
    }

    @Override
    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // The video's frame size and aspect ratio are passed to the adapter, which sizes the
        // playing row's surface to match.
        mediaAdapter.setVideoSize(width,height,visibleWidth,visibleHeight,sarNum,sarDen);
    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {

    }

    @Override
    public void eventHardwareAccelerationError() {
        Log.e(TAG, "Error with hardware acceleration");
        // Handle errors with hardware acceleration
        releasePlayer();
        Toast.makeText(this, "Error with hardware acceleration", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the time and length in milliseconds, cast to int, and hands both to the adapter. For
     * example 12345 of 60000 calls updateProgress(60000, 12345). It returns 0 when no player
     * exists.
     */
    private int syncProgress() {
        int progressMs;
        if ( mediaPlayer == null ) {
            progressMs = 0;
        } else {
            progressMs = (int) mediaPlayer.getTime();
            int totalMs = (int) mediaPlayer.getLength();
            mediaAdapter.updateProgress(totalMs,progressMs);
        }
        return progressMs;
    }


    @Override
    public void toogleCallBack(int network) {
        super.toogleCallBack(network);

        // states 6 and 7 load the list, every other state except 3 shows the retry view
        switch ( network ) {
            case 3:
                break;
            case 6:
            case 7:
                requestMediaPage();
                break;
            default:
                // Ends any pull-to-refresh animation still running before the retry view replaces
                // the list.
                refreshView.stopRefresh();
                showEmptyView();
                break;
        }
    }

    /**
     * An inner class, so it calls the activity's adapter and playback methods directly. Playing
     * hides the loading indicator, PositionChanged pushes progress, EndReached frees the player
     * and resets the row, and all other events are ignored.
     */
    private class PlayerEventListener implements MediaPlayer.EventListener {
        private WeakReference<PublishListActivity> activityRef;

        public PlayerEventListener(PublishListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            PublishListActivity activity = activityRef.get();
            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    mediaAdapter.hideLoading();
                    break;
                case MediaPlayer.Event.PositionChanged:
                    syncProgress();

                    break;
                case MediaPlayer.Event.EndReached:
                    Log.i(TAG,"MediaPlayerEndReached");
                    stopPlayback();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Set when the activity is constructed, before onCreate, so it already exists when initPlayer
     * attaches it to each new player.
     */
    private PlayerEventListener eventListener = new PlayerEventListener(this);

}
