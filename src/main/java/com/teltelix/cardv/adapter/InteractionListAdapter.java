/*
 * Shows the response's medias list as rows, each an inflated item with the medium's title and
 * image. The adapter keeps the response itself and reads its list again on every call. Images load
 * asynchronously through Universal Image Loader with the display options from Utils.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.http.responsebean.InteractionMediaModel;
import com.teltelix.cardv.http.responsebean.InteractionResponse;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

/**
 * Rows of the interaction feed: one picture and title per medium of the response.
 */
public class InteractionListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Every method reads getMedias() from this object on each call.
     */
    private final InteractionResponse response;

    public InteractionListAdapter(Context context, InteractionResponse response) {
        inflater = LayoutInflater.from(context);
        this.response = response;
    }

    @Override
    public int getCount() {
        ArrayList<InteractionMediaModel> medias = response.getMedias();
        // A null list counts as zero rows, so getItem and getView are not asked for any position.
        return medias == null ? 0 : medias.size();
    }

    @Override
    public Object getItem(int position) {
        return response.getMedias().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.interaction_list_item, parent, false);
        }
        // A recycled row gets both its title and its image set again, so nothing from its previous
        // item stays.
        InteractionMediaModel media = response.getMedias().get(position);
        ((TextView) convertView.findViewById(R.id.mediaTitleView)).setText(media.getTitle());
        ImageLoader.getInstance().displayImage(media.getImage(),
                (ImageView) convertView.findViewById(R.id.mediaImageView), Utils.getDisplatOption());
        return convertView;
    }
}
