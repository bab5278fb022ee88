/*
 * Base for adapters that supply child views and data to VerticalBannerView. It holds the item list
 * and tells one registered listener when the list is replaced.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

import com.teltelix.cardv.view.VerticalBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * createView创建子视图，bindView绑定数据，与RecyclerView#Adapter类似
 *
 * @param <T> 数据类型
 */
public abstract class VerticalBannerAdapter<T> {
    private List<T> items;

    /**
     * Rejects a null or empty list with a RuntimeException.
     */
    public VerticalBannerAdapter(List<T> items) {
        this.items = items;
        if (items == null || items.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public VerticalBannerAdapter(T[] items) {
        // Copies the array into a new ArrayList, so later changes to the array do not reach the
        // adapter.
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Replaces the list and calls the listener, so setListener must have been called first.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataChanged();
    }

    public abstract void bindView(View view, T t);

    public abstract View createView(VerticalBannerView parent);

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    void notifyDataChanged() {
        listener.onChanged();
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    private OnDataChangedListener listener;

    public void setListener(OnDataChangedListener dataChangedListener) {
        listener = dataChangedListener;

    }

    public T getItem(int index) {
        return items.get(index);
    }
}
