package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.CyclicTimeAdapter;

class CyclicTimeSelectListener implements CyclicTimeAdapter.OnSelectionListener {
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
