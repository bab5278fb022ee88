package com.teltelix.cardv.activity;

import android.os.Bundle;

public class WoDeSheBeiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
