/*
 * Shows the home page fragment full-screen: onCreate adds a HomePageFragment built with two null
 * arguments straight into the content root without setting a layout, and the fragment's
 * interaction callback does nothing.
 */
package com.teltelix.cardv.activity;

import android.net.Uri;
import android.os.Bundle;

import com.teltelix.cardv.fragment.HomePageFragment;

public class WoDeSheBeiActivity extends BaseActivity implements HomePageFragment.OnFragmentInteractionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().add(android.R.id.content, HomePageFragment.newInstance(null, null)).commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
