/*
 * Debounced click handler bound via PersonContentFragment$$ViewBinder: DebouncingOnClickListener
 * ignores rapid repeat clicks, and doClick passes each accepted click's view directly on to
 * fragment.onClick.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonContentClick8 extends DebouncingOnClickListener {
    final PersonContentFragment$$ViewBinder.FragmentUnbinder binder;
    final PersonContentFragment fragment;
    PersonContentClick8(PersonContentFragment$$ViewBinder.FragmentUnbinder binder,PersonContentFragment fragment){
        this.binder=binder;
        this.fragment=fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
