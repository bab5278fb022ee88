/*
 * Fills a list with three fixed rows drawn from parallel label, count, date and icon arrays.
 * Recycled row views are reused through a ViewHolder stored in the view's tag.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltelix.cardv4g.R;

public class ListViewAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    /**
     * getCount reads only labels, so every parallel array must be at least as long as labels, or
     * getView throws for the missing index.
     */
    private String[] labels = new String[] { "拍照", "收藏", "停车记录"};
    private String[] dates = new String[]{ "2015-11-3 15:30", "", "2015-11-3 15:30"};
    private int[] icons = new int[]{ R.mipmap.banner1, R.mipmap.banner1, R.mipmap.banner1 };
    private String[] counts = new String[] { "3", "2", "34" };
    
    private TextView firstView, secondView, thirdView;
    private ImageView iconView;
    
    private Context context;

    public ListViewAdapter(Context context)
    {
    	System.out.println("fffffffffffffffffffffffffffff");
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount()
    {
        return labels.length;
    }

    @Override
    public Object getItem(int position)
    {
        return labels[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	ViewHolder viewHolder = null;
        if (convertView == null)
        {
        	System.out.println("$$$$$$$");
            // Inflating with a null root means the row root's layout attributes get no parent
            // params. The holder caches the four child views so later binds skip findViewById.
            convertView = inflater.inflate(R.layout.zhaopian_item, null);
            viewHolder = new ViewHolder();
            viewHolder.sizeView =  (TextView) convertView.findViewById(R.id.size);
            viewHolder.descView =  (TextView) convertView.findViewById(R.id.des);
            viewHolder.timeView =  (TextView) convertView.findViewById(R.id.shijian);
            viewHolder.imageView =  (ImageView) convertView.findViewById(R.id.imgs);
            convertView.setTag(viewHolder);
            
        }
        else
        {
            // A recycled view already carries the holder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        System.out.println(labels.length+"$$$$$$$");
        viewHolder.descView.setText(labels[position]);
        viewHolder.sizeView.setText(counts[position]);
        viewHolder.timeView.setText(dates[position]);
        viewHolder.imageView.setImageResource(icons[position]);
        
        return convertView;
    }

    /**
     * Caches one row's child views and lives in that row's tag for as long as the view exists.
     */
    private class ViewHolder
    {
    	TextView sizeView, descView, timeView;
        ImageView imageView;
    }

}
