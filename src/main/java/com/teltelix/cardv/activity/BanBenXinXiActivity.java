/*
 * Shows a screen whose version button gets a VersionCheckClickListener, and sets up the back
 * button and title inherited from BaseActivity; findViewById in getGridView needs setContentView
 * to have run first.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.widget.Button;

import com.teltelix.cardv4g.R;

public class BanBenXinXiActivity extends BaseActivity {
    private Button versionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruanjianshengji);
        getGridView();
        initBackButton();
        setTitleText(this.getResources().getString(R.string.ruanjianshengji));
    }

    public void getGridView(){
        versionButton = (Button)findViewById(R.id.btn_version);
        versionButton.setOnClickListener(new VersionCheckClickListener(this));
    }
}
