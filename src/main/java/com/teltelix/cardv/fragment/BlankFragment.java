/*
 * Empty Fragment with no overrides, used as RealTimeHostFragment's landscape placeholder.
 */
package com.teltelix.cardv.fragment;

import android.app.Fragment;

public class BlankFragment extends Fragment {
}
