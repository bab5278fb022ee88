/*
 * Feeds a GridView with recorded videos, showing date, time, size, type label, thumbnail,
 * selection mark and download progress in each cell. Taps go from VideoClickListener to
 * handleItemClick, which opens dialogs whose listeners call playOrDownload or playOnline. These
 * either play a complete local file, start a download through DownloadFileService, or stream from
 * the server. Helper listeners in this package read and write its package-private fields: size,
 * the three URL lists, downloadingView, currentName and pendingVideo. setDownloadService must be
 * called before any tap can show a dialog, and updateProgress redraws one visible cell's progress
 * without rebinding the grid.
 */
package com.teltelix.cardv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.activity.ExoPlayVideoActivity;
import com.teltelix.cardv.activity.IJkMediaPlayerActivity;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.service.DownloadFileService;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.ItemCheckBoxView;
import com.teltelix.cardv.view.MyImageView;
import com.teltelix.cardv.view.RoundProgressBar;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecVideoGridAdapter extends SelectableItemAdapter implements Handler.Callback {
    private static final String TAG = "RecVideoGridAdapter";
    private final int mode = 1;
    Activity activity;
    /**
     * Latest measured thumbnail size, overwritten by GridItemSizeListener from any cell.
     */
    Point size = new Point(0, 0);
    /**
     * Video left waiting by VideoPlayConfirmListener, read and cleared through the accessors
     * below.
     */
    Video pendingVideo = null;
    /**
     * Public list searched by findVideoByName. It is separate from the inherited items list that
     * getCount and getView read, and it may be null.
     */
    public List<Video> videos;
    /**
     * Thumbnail URL bookkeeping kept by ImageLoadListener. Each of the three lists holds a URL at
     * most once.
     */
    List<String> startedUrls = new ArrayList<>();
    List<String> loadedUrls = new ArrayList<>();
    List<String> failedUrls = new ArrayList<>();
    /**
     * Stop button view recorded by DownloadCancelClickListener and cleared once the cancel is
     * confirmed.
     */
    View downloadingView = null;
    /**
     * Stays null until setDownloadService is called. While it is null, handleItemClick shows no
     * dialog.
     */
    DownloadFileService downloadService;
    /**
     * Name of the last tapped video. It may be replaced by a matching listed name, and
     * VideoPlayConfirmListener compares and overwrites it.
     */
    String currentName;
    public ItemCheckBoxView.CheckInfoListener checkListener = new ItemCheckListener(this);
    private RecVideoItemListener listener;
    private LayoutInflater inflater;
    private boolean selecting;
    /**
     * Handler routed to this adapter's handleMessage. It is created on the thread that builds the
     * adapter, so that thread needs a Looper.
     */
    private Handler handler = new Handler(this);
    private GridView gridView3;

    public RecVideoGridAdapter(Context context, List<Video> list, GridView gv, RecVideoItemListener callback) {
        super(gv, list);
        inflater = LayoutInflater.from(context);
        gridView3 = gv;
        // The context must be an Activity, because dialogs and activity launches use it; any other
        // context throws on this cast.
        activity = (Activity) context;
        listener = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindViews(VideoViewHolder holder, View view) {
        holder.thumbnail = view.findViewById(R.id.grid_item);
        holder.dateView = view.findViewById(R.id.iv_date);
        holder.timeView = view.findViewById(R.id.iv_time);
        holder.sizeView = view.findViewById(R.id.iv_size);
        holder.progressBar = view.findViewById(R.id.video_download);
        holder.stopButton = view.findViewById(R.id.video_stop);
        holder.typeView = view.findViewById(R.id.double_video_type);
        holder.checkImage = view.findViewById(R.id.checkImageview);
    }

    /**
     * Each new cell gets its own listener objects, all pointing at this adapter.
     */
    private void bindListeners(VideoViewHolder holder) {
        holder.thumbnail.setOnMeasureListener(new GridItemSizeListener(this));
        holder.thumbnail.setOnClickListener(new VideoClickListener(this));
        holder.stopButton.setOnClickListener(new DownloadCancelClickListener(this));
    }

    /**
     * A tap goes to the play dialogs when the video matches the service's current download or when
     * selectMode is not 1. In selectMode 1 with a different video, it goes to the item listener
     * with the video's stored position instead.
     */
    public void handleItemClick(int position) {
        final Video video = (Video) items.get(position);
        currentName = video.getName();
        boolean sameVideo = DownloadFileService.isSameVideo(video.getName());
        if (sameVideo || selectMode != 1) {
            // The name lookup may replace currentName with the first listed video whose name
            // contains this one.
            Video identical = findVideoByName(currentName);
            if (identical != null) currentName = identical.getName();
            boolean downloaded = isVideoDownloaded(video);
            // The positive label is gaoqing_play when a complete local copy exists and
            // gaoqing_video otherwise. The busy-service dialog carries this label on to its
            // follow-up dialog.
            int resId = R.string.gaoqing_video;
            if (downloaded) resId = R.string.gaoqing_play;
            // No dialog appears at all while the download service has not been set.
            if (downloadService != null) {
                Log.d(TAG, "OnClickListener add and start download");
                // A busy service first asks whether to stop the other download; an idle one goes
                // straight to the play-or-download choice.
                if (!downloadService.idle) {
                    new CustomerDialog(activity).build().setTitle(activity.getString(R.string.tip)).setMessage(activity.getString(R.string.stop_other_download_file)).setCancelable(true).setPositiveButton(activity.getString(R.string.conform), new VideoPlayConfirmListener(this,video,identical,resId)).setNegativeButton(activity.getString(R.string.cancel), null).show();
                } else {
                    new CustomerDialog(activity).build().setTitle(activity.getString(R.string.tip)).setMessage(activity.getString(R.string.select_video)).setCancelable(true).setPositiveButton(activity.getString(resId), new PlayVideoListener(this,video)).setNegativeButton(activity.getString(R.string.cancel), new EmptyClickListener(this)).show();
                }
            }
        } else {
            if (listener != null) listener.onItemClick(video.getPosition());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their holder in the view tag. New cells are inflated, sized, bound
        // and given their listeners once.
        VideoViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
            // When the application's pendingRetry flag is set, the cell's frame height is forced
            // to the value from Tools.getGirdItemHeigh.
            if (CarDvApplication.instance.pendingRetry) {
                FrameLayout frameLayout = convertView.findViewById(R.id.grid_item_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                params.height = Tools.getGirdItemHeigh();
                frameLayout.setLayoutParams(params);
            }
            holder = new VideoViewHolder();
            bindViews(holder, convertView);
            convertView.setTag(holder);
            bindListeners(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        Video video = (Video) items.get(position);
        if (!video.isbSelect()) {
            holder.checkImage.setVisibility(View.GONE);
        } else {
            holder.checkImage.setVisibility(View.VISIBLE);
        }

        // The position is written into the Video, and the Video into the thumbnail's tag, on every
        // call. Click handling and findItemView rely on both.
        video.setPosition(position);
        holder.thumbnail.setTag(items.get(position));
        // Text, thumbnail and size are rebound only when this cell now holds a different Video
        // object. Selection and progress are refreshed on every call.
        if (holder.video != video) {
            holder.video = video;
            String date = video.getTime();
            // The time string must contain a space: the part before it shows as the date and the
            // next part as the time. Without a space, str[1] is out of range and throws.
            String[] str = date.split(" ");
            holder.dateView.setText(str[0]);
            holder.timeView.setText(str[1]);

            holder.typeView.setVisibility(View.GONE);
            // doubleVideoType 1 shows the front label and 2 shows the behind label. A value of 0,
            // or any other value, leaves the label hidden.
            switch (video.doubleVideoType) {
                case 0:
                    break;
                case 1:
                    holder.typeView.setVisibility(View.VISIBLE);
                    holder.typeView.setText(R.string.front_video);
                    break;
                case 2:
                    holder.typeView.setVisibility(View.VISIBLE);
                    holder.typeView.setText(R.string.behind_video);
                    break;
            }
            // Type 2 videos get a fixed default image instead of a thumbnail request.
            if (holder.video.doubleVideoType != 2) {
                String url = getVideoUrl(video);
                ImageLoader.getInstance().displayImage(url, holder.thumbnail, Utils.getDisplatOption(), new ImageLoadListener(this));
            } else {
                holder.thumbnail.setImageResource(R.mipmap.back_default);
            }
            String size = video.getSize();
            // The size must be a decimal byte count, or parseLong throws. Each step divides by
            // 1024 only while the value is strictly above 1024, so 1024 stays "1024B". For
            // 5000000, the first step gives 4882 and the second gives "4M", with remainders
            // dropped.
            long inSize = Long.parseLong(size);
            String unit = "B";
            if (inSize > 1024) {
                inSize /= 1024;
                unit = "K";
                if (inSize > 1024) {
                    inSize /= 1024;
                    unit = "M";
                    if (inSize > 1024) {
                        inSize /= 1024;
                        unit = "G";
                    }
                }
            }
            StringBuilder resultBuilder = new StringBuilder();
            resultBuilder.append(Long.toString(inSize));
            resultBuilder.append(unit);
            holder.sizeView.setText(resultBuilder.toString());
        }
        int progress = video.getProgress();
        // A progress of -1 means no download. Values 0 to 99 show the ring and stop button, and
        // 100 or more hides them.
        if (progress != -1 && progress < 100) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.stopButton.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.stopButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * A video counts as downloaded only when a file of its name exists in Const.VIDEO_PATH and its
     * length equals the parsed size exactly, so a partial file fails the check.
     */
    private boolean isVideoDownloaded(Video video) {
        String fileName = video.getName();
        String path = Const.VIDEO_PATH + fileName;
        File videoFile = new File(path);
        Log.d(TAG, "file length：" + videoFile.length() + ", file size:" + video.getSize());
        return (videoFile.exists() && videoFile.length() == Long.parseLong(video.getSize()));
    }

    /**
     * A complete local copy plays locally. Otherwise a small video streams the littleVideo
     * argument, and a full video downloads when the download_big_file preference is on (it
     * defaults to true) and streams when it is off.
     */
    void playOrDownload(Video video, final Video littleVideo) {
        if (isVideoDownloaded(video)) {
            playLocal(video);
        } else {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean downloadBig = preference.getBoolean("download_big_file", true);
            Video downLoadVideo = video;
            if (video.isLittleVideo()) {
                downLoadVideo = littleVideo;
            }
            if (video.isLittleVideo()) {  //小视频，直接在线播放
                playOnline(littleVideo);
            } else if (downloadBig) {
                // downloadService is used here without a null check.
                downloadService.startDownload(downLoadVideo);
            } else {
                playOnline(video);
            }

        }
    }

    /**
     * Starts the IJK player activity with the file name and server path as extras, so playback
     * streams from the server.
     */
    final void playOnline(Video video) {
        Intent intent = new Intent(activity, IJkMediaPlayerActivity.class);
        intent.putExtra("FileName", video.getName());
        intent.putExtra("FilePath", video.pathOnSever()); //线上播放
        activity.startActivity(intent);
    }

    private void playLocal(Video video) {
        // The player activity receives a copy of the video, serialized under videoModel.
        Video orderVideo = video.copyVideo();
        Intent intent = new Intent(activity, ExoPlayVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoModel", orderVideo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private boolean canStartDownload() {
        if (downloadService != null && !(downloadService.idle)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes every ".MOV" from both names and returns the first listed video whose name contains
     * the given one. For example, A.MOV becomes A and matches AB.MOV. Returns null when the list
     * is null or nothing matches.
     */
    private Video findVideoByName(String name) {
        name = name.replace(".MOV", "");
        if (videos != null) {
            for (Video video : videos) {
                if (video.getName().replace(".MOV", "").contains(name)) {
                    return video;
                }
            }
        }
        return null;
    }

    /**
     * Refreshes the progress ring and stop button of the on-screen cell for pos, reading progress
     * from items. When that cell is not on screen, nothing changes.
     */
    public void updateProgress(int pos, int p) {
        int first = gridView3.getFirstVisiblePosition();
        View view = findItemView(pos, 0);
        if (view != null) {
            VideoViewHolder holder = (VideoViewHolder) view.getTag();
            int progress = ((Video) items.get(pos)).getProgress();
            if (progress != -1 && progress < 100) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.stopButton.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(progress);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.stopButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Scans the grid's current children from index first and returns the one whose thumbnail's
     * Video has the given position, or null. Only on-screen cells are children, so off-screen
     * positions give null.
     */
    private View findItemView(int position, int first) {
        int count = gridView3.getChildCount();
        if (count <= first) return null;
        for (int index = first; index < count; index++) {
            View view = gridView3.getChildAt(index);
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof VideoViewHolder) {
                    try {
                        // A thumbnail tag that is null or not a Video throws here. The error is
                        // logged and the scan continues with the next child.
                        if (position == ((Video) ((VideoViewHolder) tag).thumbnail.getTag()).getPosition()) {
                            return view;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "getDownLoadView :" + e.getMessage());
                    }
                }
            }
        }
        return null;
    }

    /**
     * The thumbnail URL is the server path with a fixed query string appended.
     */
    public String getVideoUrl(Video video) {
        StringBuilder builder = new StringBuilder();
        builder.append(video.pathOnSever());
        builder.append("?custom=1&cmd=4001");
        return builder.toString();
    }


    /**
     * Removing any queued message 1 first restarts the 15 second wait instead of stacking timers.
     */
    private void scheduleTimeout() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 15 * 1000);
    }

    /**
     * Message 1 sends the recorder command constant followed by "1", with the reply going to
     * DownloadNotifyCallback. Every message, known or not, is reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                StringBuilder builder = new StringBuilder();
                builder.append(Const.recorder_command);
                builder.append("1");
                NetworkGet.netword(activity, builder.toString(), new DownloadNotifyCallback(this));
                break;
        }
        return true;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public Video getPendingVideo() {
        return pendingVideo;
    }

    public void setPendingVideo(Video video) {
        pendingVideo = video;
    }

    public void clearPendingVideo() {
        pendingVideo = null;
    }

    public void setDownloadService(DownloadFileService downloadService) {
        this.downloadService = downloadService;
    }


    /**
     * Drops a queued timeout so its request is never sent.
     */
    public void cancelTimeout() {
        handler.removeMessages(1);
    }

    public interface RecVideoItemListener {
        void onItemClick(int position);
        void onItemCheck(int position);
    }

    private class TitleHolder {
        public TextView titleView;
    }

    /**
     * Per-cell views plus the Video last bound, which getView compares against to skip rebinding.
     */
    private class VideoViewHolder {
        public MyImageView thumbnail;
        public TextView dateView;
        public TextView timeView;
        public TextView sizeView;
        public RoundProgressBar progressBar;
        public TextView typeView;
        public Video video;
        public ImageButton stopButton;
        public ImageView checkImage;
    }
}
