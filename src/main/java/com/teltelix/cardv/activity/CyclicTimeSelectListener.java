/*
 * Passes a choice in the cyclic time list to selectCycle only when it differs from selectedIndex,
 * so tapping the active option again sends nothing.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.ChoiceAdapter;

class CyclicTimeSelectListener implements ChoiceAdapter.OnSelectionListener {
    final CyclicTimeActivity activity;

        CyclicTimeSelectListener(CyclicTimeActivity activity) {
            this.activity = activity;
        }

        public void onSelected(int id) {
            if (this.activity.selectedIndex != id) {
                this.activity.selectCycle(id);
            }
        }
    }
