/*
 * Turns a thumbnail tap into handleItemClick, using the position that getView stored on the Video
 * set as the thumbnail's tag.
 */
package com.teltelix.cardv.adapter;

import android.util.Log;
import android.view.View;

import com.teltelix.cardv.entity.Video;

class VideoClickListener implements View.OnClickListener {
    final RecVideoGridAdapter adapter;
    VideoClickListener(RecVideoGridAdapter _adapter) {
        adapter = _adapter;
    }

    @Override
    public void onClick(View v) {
        // Relies on getView having tagged the thumbnail with its Video; an untagged view throws
        // here.
        Video video = (Video) v.getTag();
        Log.d("RecVideoGridAdapter", "onClick itemPos=" + video.getPosition());
        adapter.handleItemClick(video.getPosition());
    }
}
