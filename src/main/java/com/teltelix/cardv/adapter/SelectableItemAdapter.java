/*
 * Keeps a multi-select state over a list of Item objects for a GridView. Each selection change
 * updates the item's own bSelect flag and the selectedItems list together, then calls
 * notifyDataSetChanged and postInvalidate on the grid. Switching back to normal mode clears the
 * whole selection. The selection methods rely on gridView and selectedItems, which only the
 * GridView constructor sets.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SelectableItemAdapter extends BaseAdapter {
    // adapters to support select mode

    // modes of select
    public static final int MODE_NORMAL = 0;
    public static final int MODE_MULTI_SELECT = 1;
    /**
     * Either MODE_NORMAL or MODE_MULTI_SELECT; only multi-select lets toggleItemSelection change
     * anything.
     */
    public int selectMode;
    public List<Item> items;
    public ArrayList<Item> selectedItems;
    public GridView gridView;
    private Context context;



    public SelectableItemAdapter(Context context, List items) {
        this.selectMode = MODE_NORMAL;
        this.context = context;
        this.items = items;
    }

    public SelectableItemAdapter(GridView gridView, List items) {
        this.selectMode = MODE_NORMAL;
        this.gridView = gridView;
        this.items = items;
        selectedItems = new ArrayList<Item>();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
        // postInvalidate queues a redraw of the grid and can be called off the UI thread.
        gridView.postInvalidate();
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        if (this.selectMode == MODE_NORMAL) {
            clearSelection();
        }
    }

    public void clearSelection() {
        // Each selected item has its flag reset before the list is emptied, so no item stays
        // marked after clearing.
        ListIterator<Item> iterator = selectedItems.listIterator();
        while (iterator.hasNext()) {
            iterator.next().setbSelect(false);
        }
        selectedItems.clear();
        notifyDataSetChanged();
        gridView.postInvalidate();
    }

    public void selectAll() {
        for(Item item:this.items) {
            item.setbSelect(true);
            // The contains check keeps items that were already selected from being added twice.
            if(!selectedItems.contains(item)) selectedItems.add(item);
        }
        notifyDataSetChanged();
        gridView.postInvalidate();
    }

    /**
     * Toggle the selection at a given position
     */
    public void toggleItemSelection(int position) {
        if (selectMode == MODE_MULTI_SELECT) {
            Item item = (Item) getItem(position);
            // The flag is flipped first and the list is then updated from its new value, so the
            // flag and the list stay in step.
            item.setbSelect(!item.isbSelect());
            if (item.isbSelect()) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
            notifyDataSetChanged();
            gridView.postInvalidate();
        }
    }

    public void toggleVideoSelection(Video video) {
        // Unlike toggleItemSelection, this applies in any mode.
        video.setbSelect(!video.isbSelect());
        if (video.isbSelect()) {
            selectedItems.add(video);
        } else {
            selectedItems.remove(video);
        }
        notifyDataSetChanged();
        // 通知UI重新绘制
        gridView.postInvalidate();
    }

    public ArrayList<Item> getSelectedItems() {
        return selectedItems;
    }

    // When remove an item, use this method
    public void removeItem(Item item) {
        // Removing the item from both lists keeps a deleted item out of the selection.
        if (selectedItems.contains(item))
            selectedItems.remove(item);
        if (items.contains(item))
            items.remove(item);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
