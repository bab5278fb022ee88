/*
 * Renders a brand picker list from BrandItem entries, drawing each row by its type: 1 a title, 2 a
 * grid of large brand logos, 3 a separator, 4 an index letter, and 5 or 6 a small brand entry.
 * Every call inflates a new view for the row type instead of reusing the recycled one. Grid cells
 * report a flat brand index to the brand click listener. Small rows are the only rows the list
 * treats as selectable.
 */
package com.teltelix.cardv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.activity.SelectBrandActivity;
import com.teltelix.cardv.entity.BrandItem;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.lang.reflect.Field;
import java.util.List;

public class BrandListAdapter extends BaseAdapter {

    private List<BrandItem> brandItems;
    private LayoutInflater inflater;
    private SelectBrandActivity activity;
    public SelectBrandActivity.OnBrandClickListener brandClickListener;

    public BrandListAdapter(SelectBrandActivity context, List<BrandItem> items) {
        this.brandItems = items;
        activity = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return brandItems.size();
    }

    @Override
    public Object getItem(int i) {
        return brandItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        BrandItem item = (BrandItem) getItem(position);
        // Titles, grids, separators and letters return false, so tapping them does nothing; small
        // brand rows defer to the base class.
        if (item.getRowType() == 5 || item.getRowType() == 6) {
            return super.isEnabled(position);
        }
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BrandItem item = (BrandItem) getItem(position);
        if (item.getRowType() == 1) {
            view = inflater.inflate(R.layout.brand_title, viewGroup, false);
            TextView textView = (TextView) view.findViewById(R.id.brand_title);
            textView.setText(item.titleString);
        } else if (item.getRowType() == 2) {
            view = inflater.inflate(R.layout.brand_big_grid, viewGroup, false);
            // The grid gets position - 1 as its row index, so a grid at position 3 numbers its
            // brands as grid row 2.
            this.bindBigBrandGrid(view, item, position - 1);
        } else if (item.getRowType() == 3) {
            view = inflater.inflate(R.layout.brand_separate_view, viewGroup, false);
        } else if (item.getRowType() == 4) {
            view = inflater.inflate(R.layout.brand_letter_view, viewGroup, false);
            TextView textView = (TextView) view.findViewById(R.id.brand_letter);
            textView.setText(item.titleString);
        } else if (item.getRowType() == 5 || item.getRowType() == 6) {
            view = inflater.inflate(R.layout.brand_small_view, viewGroup, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.brand_small_imageview);
            try {
                // drawable resources are named "small" + row index
                Class<R.drawable> cls = R.drawable.class;
                // Looks up the resource by name through reflection, so rowIndex 12 reads
                // R.drawable.small12; if no such field exists, the exception is swallowed and the
                // layout's default image stays.
                Field smallField = cls.getField("small" + item.rowIndex);
                int id = smallField.getInt(new R.drawable());
                imageView.setImageResource(id);
            } catch (Exception e) {
            }
            TextView textView = (TextView) view.findViewById(R.id.brand_small_textview);
            textView.setText(item.titleString);
            // Type 5 hides the separator row inside the small view, while type 6 keeps it.
            if(item.getRowType() == 5) {
                view.findViewById(R.id.brand_seperate_row).setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Fills one cell per brand name, finding the cell views through R.id fields named with a
     * one-based column suffix. Each cell is sized to a quarter of the screen width and shows its
     * logo through ImageLoader and its name; a tap reports a flat index. A failure in one cell,
     * such as a missing id field or a logo array shorter than the name array, is printed and the
     * loop moves on to the next cell.
     */
    private void bindBigBrandGrid(View item, BrandItem brandItem, int rowIndex) {
        String[] brands = brandItem.strIds;
        String[] logoUrls = brandItem.logoUrl;
        for (int i = 0; i < brands.length; i++) {
            int brand_big_image, brand_bit_text, brand_grid_col;
            try {
                brand_big_image = R.id.class.getField("brand_big_image" + (i + 1)).getInt(new R.id());
                brand_bit_text = R.id.class.getField("brand_bit_text" + (i + 1)).getInt(new R.id());
                brand_grid_col = R.id.class.getField("brand_grid_col" + (i + 1)).getInt(new R.id());

                String item_text = brands[i];
                String logoUrl = logoUrls[i];
                LinearLayout brandLayout = (LinearLayout) item.findViewById(brand_grid_col);
                // The flat brand index is rowIndex * 4 + column, so row 2, column 1 gives 9,
                // matching four cells per grid row.
                brandLayout.setTag(rowIndex * 4 + i);
                brandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (brandClickListener != null) {
                            brandClickListener.onSelect((Integer) v.getTag());
                        }
                    }
                });
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brandLayout.getLayoutParams();
                layoutParams.width = Tools.getScreenWidth(this.activity) / 4;
                brandLayout.setLayoutParams(layoutParams);
                ImageView view = (ImageView) item.findViewById(brand_big_image);
                ImageLoader.getInstance().displayImage(logoUrl, view, Utils.getDisplatOption());


                TextView textView = (TextView) item.findViewById(brand_bit_text);
                textView.setText(item_text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
