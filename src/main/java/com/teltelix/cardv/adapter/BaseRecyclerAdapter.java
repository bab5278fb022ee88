/*
 * Base RecyclerView adapter that keeps one ItemActionListener for subclasses to use; the listener
 * is null until setClickListener is called.
 */
package com.teltelix.cardv.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter{
    protected ItemActionListener clickListener;

    public void setClickListener(ItemActionListener clickListener) {
        this.clickListener = clickListener;
    }
}
