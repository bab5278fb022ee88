/*
 * Lays out media items two per row in a sticky-header list, with every row under one empty header.
 * Row p shows items 2p and 2p+1, and each half's tag holds that item's absolute index. A click
 * passes the index to the IndexCallback set through setItemClickListener. Titles and images come
 * from each MediaModel, with a picture icon for type "0" and a video icon for any other type, and
 * setItems swaps the list and refreshes.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.callback.IndexCallback;
import com.teltelix.cardv.entity.MediaModel;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MediaStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private ArrayList<MediaModel> items;
    private LayoutInflater inflater;
    private Context context;
    private IndexCallback itemClickListener;

    /**
     * Accepts a raw ArrayList that is treated as MediaModel items. The list is kept, not copied,
     * so outside changes need notifyDataSetChanged.
     */
    public MediaStickyAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // Rounds up so an odd last item is not lost: 5 items give 2 + 1 = 3 rows, the last holding
        // only item 4.
        int size = items.size() / 2 + items.size() % 2;

        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the left item of the row.
        return items.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RowHolder rowHolder = null;

        if(convertView == null){
            // Click listeners are attached once at inflation. They read the tag at click time, so
            // a recycled row reports whichever item it shows now.
            convertView = inflater.inflate(R.layout.myinfo_item_layout, parent, false);
            rowHolder = new RowHolder();
            convertView.setTag(rowHolder);
            //左侧
            rowHolder.leftView = (RelativeLayout)convertView.findViewById(R.id.leftView);
            rowHolder.leftThumb = (ImageButton)convertView.findViewById(R.id.leftThumbView);
            rowHolder.leftTitle = (TextView)convertView.findViewById(R.id.leftTitleView);
            rowHolder.leftPraise = (TextView)convertView.findViewById(R.id.leftPraiseView);
            rowHolder.leftType = (ImageView)convertView.findViewById(R.id.leftTypeView);
            //右侧
            rowHolder.rightView = (RelativeLayout)convertView.findViewById(R.id.rightView);
            rowHolder.rightThumb = (ImageButton)convertView.findViewById(R.id.rightThumbView);
            rowHolder.rightTitle = (TextView)convertView.findViewById(R.id.rightTitleView);
            rowHolder.rightPraise = (TextView)convertView.findViewById(R.id.rightPraiseView);
            rowHolder.rightType = (ImageView)convertView.findViewById(R.id.rightTypeView);
            //点击事件
            rowHolder.leftView.setOnClickListener(new ItemClickListener());
            rowHolder.rightView.setOnClickListener(new ItemClickListener());
        }else{
            rowHolder = (RowHolder)convertView.getTag();
        }
        int leftPos = position * 2;
        MediaModel leftModel = items.get(leftPos);

        //设置数据
        rowHolder.leftTitle.setText(leftModel.getTitle());
        // The thumbnail is loaded by ImageLoader straight from the model's image string with the
        // shared display options.
        ImageLoader.getInstance().displayImage(leftModel.getImage(), rowHolder.leftThumb, Utils.getDisplatOption());
        String leftType = leftModel.getType();
        rowHolder.leftView.setTag(leftPos);
        int resIcon = R.mipmap.media_picture;
        if (!leftType.equals("0")) {
            resIcon = R.mipmap.media_video;
        }
        rowHolder.leftType.setImageResource(resIcon);
        //右边数据处理
        if (leftPos + 1  > items.size()-1) {
            rowHolder.rightView.setVisibility(View.GONE);
        } else {
            rowHolder.rightView.setVisibility(View.VISIBLE);
            MediaModel rightModel = items.get(leftPos + 1);
            rowHolder.rightTitle.setText(rightModel.getTitle());
            ImageLoader.getInstance().displayImage(rightModel.getImage(), rowHolder.rightThumb, Utils.getDisplatOption());
            String rightType = rightModel.getType();
            resIcon = R.mipmap.media_picture;
            if (!rightType.equals("0")) {
                resIcon = R.mipmap.media_video;
            }
            rowHolder.rightType.setImageResource(resIcon);
            rowHolder.rightView.setTag(leftPos+1);
        }
        return convertView;

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // A bare empty View serves as the header. With getHeaderId fixed at 0 every row shares
            // it, so the header never changes while scrolling.
            convertView = new View(context);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {

        return 0;
    }

    public ArrayList<MediaModel> getItems() {
        return items;
    }

    /**
     * Replaces the backing list and refreshes, so getCount and getView read the new list at once.
     */
    public void setItems(ArrayList<MediaModel> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public IndexCallback getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(IndexCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // The tag is the absolute item index, 2p or 2p+1, not the row position.
            int position = (Integer)view.getTag();
            if (getItemClickListener() != null) {
                getItemClickListener().onIndexChanged(position);
            }

        }
    }

    /**
     * Holds both halves of a row's views; it is created once per inflated row and kept in that
     * row's tag.
     */
    private class RowHolder{
        private ImageButton leftThumb;
        private TextView leftTitle;
        private TextView leftPraise;
        private ImageView leftType;
        private RelativeLayout leftView;
        private RelativeLayout rightView;
        private ImageButton rightThumb;
        private TextView rightTitle;
        private TextView rightPraise;
        private ImageView rightType;

    }
    private class ButtonHolder{
        private Button leftButton;
        private Button rightButton;

    }
}
