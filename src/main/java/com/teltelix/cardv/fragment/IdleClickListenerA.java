/*
 * Click listener tied to a PersonContentFragment whose onClick is empty, so clicks have no effect.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class IdleClickListenerA implements View.OnClickListener
{

    final PersonContentFragment fragment;

    IdleClickListenerA(PersonContentFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
