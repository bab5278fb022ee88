/*
 * Shows background music choices in a RecyclerView, each row an image and a name, with every row's
 * width fixed at one fifth of the screen width minus 50 dp. One ValueAnimator, created once, spins
 * at most one row's image. startRotation resets the previous image and points playingImage at the
 * new row. It then restarts the animator over values 0 to 360 for five seconds, repeating without
 * end, with a RotationAnimatorListener bound to that position. stopRotation cancels the animator
 * and sets the image upright again. Clicks go through GestureViewHolder with the inherited
 * clickListener.
 */
package com.teltelix.cardv.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltelix.cardv.entity.BackGroupMusic;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv4g.R;

import java.util.List;

public class BackGroupMusicAdapter extends BaseRecyclerAdapter {
    private List<BackGroupMusic> musicList;
    private Context context;
    ImageView playingImage;
    private ValueAnimator rotateAnimator;
    float angle;
    private int playingPosition;

    public BackGroupMusicAdapter(List<BackGroupMusic> musicList, Context context) {
        this.musicList = musicList;
        this.context = context;
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder vh;
        View itemView = LayoutInflater.from(context).inflate(R.layout.back_group_music_item, parent, false);
        vh = new GestureViewHolder(itemView, clickListener, context);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageView playView = (ImageView)holder.itemView.findViewById(R.id.img);
        // The row position is kept on the image view's tag and replaced on each bind, because the
        // same views are recycled for other rows.
        playView.setTag(Integer.valueOf(position));
        TextView title = (TextView)holder.itemView.findViewById(R.id.name);
        BackGroupMusic music = musicList.get(position);
        playView.setImageResource(music.getSrcImg());
        title.setText(music.getName());
        LinearLayout musicWarp = (LinearLayout)holder.itemView.findViewById(R.id.warp_linearlayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.itemView.findViewById(R.id.warp_linearlayout).getLayoutParams();
        // The cast requires the adapter's context to be an Activity, otherwise binding any row
        // throws.
        int screenWidth =  Tools.getScreenWidth((Activity)context);
        // density is multiplied before converting to an int, so 1.5 gives 75 px.
        int padingLength = (int)(Tools.getOutMetrice().density*50);
        // Example: a 1080 px screen at density 3 gives 150 px of padding and (1080 - 150) / 5 =
        // 186 px per row.
        params.width = ( screenWidth - padingLength)/5;
        musicWarp.setLayoutParams(params);
    }

    public void stopRotation(){
        // Nothing happens when the animator is not running, so the image is reset here only if a
        // spin was in progress.
        if (rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            if (playingImage != null){
                playingImage.setRotation(0);
                playingImage.clearAnimation();
            }
        }
    }

    public void startRotation(final View itemView,final int position, final RecyclerView recycler) {

        if (playingImage != null) {
            playingImage.setRotation(0);
            playingImage.clearAnimation();
        }
        playingImage = (ImageView) itemView.findViewById(R.id.img);
        this.playingPosition = position;

        rotateAnimator.setDuration(5000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // Clearing first stops listeners from piling up across calls, which would otherwise keep
        // earlier rows receiving updates as well.
        rotateAnimator.removeAllUpdateListeners();
        rotateAnimator.addUpdateListener(new RotationAnimatorListener(this,position, recycler));
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }
}
