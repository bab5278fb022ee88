/*
 * Shows the version screen and routes its buttons to other screens. onCreate binds views through
 * ButterKnife, sets up the title bar inherited from BaseActivity and fills the version label from
 * Tools.getVersion. onClick switches on the tapped view id and opens MediaDetailActivity with a
 * cloud address, or ProtocolActivity with a timestamped protocol page. launchWechat searches
 * getGridView's list of non-system packages for an app whose visible label matches a resource
 * string, then launches it, or shows a toast when nothing matches.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate and set back to null on
     * unbind, so it can only be read between those calls.
     */
    @BindView(R.id.version_textview)
    TextView versiontextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must come after setContentView, because binding looks the ids up in the layout just
        // inflated, and the required views would be missing before that.
        ButterKnife.bind(this);
        initBackButton();
        setTitleText(this.getResources().getString(R.string.about_us_title));

        final String aboutVersion = this.getResources().getString(R.string.about_us_version);
        String version = Tools.getVersion(this);

        // The label resource is joined directly to the version string, so any spacing must live in
        // the label itself; the newline then puts the build line underneath.
        String versionString = aboutVersion + version + "\n";
        versionString += "Develop: 2020-5-11 14:52";
        versiontextView.setText(versionString);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 启动微信
     */
    private void launchWechat() {
        PackageManager packageManager=getPackageManager();
        String pkgName=null;

        List<PackageInfo> packList = getGridView();
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo packInfo = packList.get(i);
            // Matching compares the app's displayed label against a localized resource string, not
            // its package name, so the result depends on the device language. The loop stops at
            // the first match.
            String packageName = packageManager.getApplicationLabel(packInfo.applicationInfo).toString();
            if (packageName.equals(this.getResources().getString(R.string.wechat_appname))) {
                pkgName=packInfo.packageName;
                break;
            }
        }

        if(pkgName!=null){
            Intent intent=packageManager.getLaunchIntentForPackage(pkgName);
            startActivity(intent);
            return;
        }
        Toast.makeText(this, this.getResources().getString(R.string.uninstall_wechat), Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.device_set_btn,R.id.weizhang_btn,R.id.help_btn,R.id.about_btn})
    public void onClick(View view) {
        Intent intent;
        // Only device_set_btn and help_btn start anything; about_btn leaves the switch without
        // action, as does any id with no case.
        switch (view.getId()) {
            case R.id.device_set_btn:
                intent=new Intent(this,MediaDetailActivity.class);
                intent.putExtra("webTitle",this.getResources().getString(R.string.app_name));
                intent.putExtra("mediaUrl",Const.cloudVendor);
                startActivity(intent);
                break;
            case R.id.help_btn:
                intent=new Intent(this,ProtocolActivity.class);
                intent.putExtra("webTitle",this.getResources().getString(R.string.xieyi_title));

                // The yyyyMMddHHmm stamp sent as t makes the URL differ from one minute to the
                // next, so requests in different minutes never share the same address.
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
                String timeString = formatter.format(date);
                String urliString = Const.cloudVendor4g + "/protocol_zx.html?t="+timeString;

                intent.putExtra("webUrl",urliString);
                startActivity(intent);
                break;
            case R.id.about_btn:
                break;
        }
    }


    /**
     * Returns the installed packages whose flags lack FLAG_SYSTEM, in the order the package
     * manager lists them; an empty list means no such apps were found.
     */
    public List<PackageInfo> getGridView() {
        List<PackageInfo> apps = new ArrayList<>();
        PackageManager pManager = this.getPackageManager();
        //获取手机内所有应用
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        // FLAG_SYSTEM is a single bit, so the masked value is either zero (kept) or positive
        // (skipped), which makes the <= 0 test the same as == 0.
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = paklist.get(i);
            //判断是否为非系统预装的应用
            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
                apps.add(pak);
        }
        return apps;
    }
}
