/*
 * Shows how much of the device's storage is used, as two bars scaled to the screen width plus a
 * total-size label. getGridView fires its requests together: a stop-recording call answered by
 * StorageRefreshCallback, then free space, capture number and maximum record time, each with its
 * own handler object holding this activity. updateStorageBars reads totalSpace, storageUsed,
 * videoUsed and the two counts. Formatting goes through showFormatDialog and formatStorage.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import java.text.DecimalFormat;
import java.util.HashMap;

public class StorageCapacityActivity extends BaseActivity {
    TextView sizeText;
    TextView desAllText;
    TextView despAllText;
    TextView despText;
    TextView desText;
    double totalSpace;

    int photoCount;
    int videoCount;

    KProgressHUD progressHud8;
    Button formatButton;
    private TextView sizeAllText;
    private ImageView storageBar;
    private ImageView videoBar;
    double storageUsed;
    double videoUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_capacity);


        // getExtras() must not be null, so callers have to put at least one extra. Both counts are
        // overwritten with 0 in getGridView anyway.
        photoCount = getIntent().getExtras().getInt("photo_num");
        videoCount = getIntent().getExtras().getInt("video_num");

        getGridView();
        initBackButton();
        setTitleText(getResources().getString(R.string.storage_title));

    }

    public void getGridView() {
        sizeText = (TextView) findViewById(R.id.tv_size);
        desAllText = (TextView) findViewById(R.id.tv_desAll);
        despAllText = (TextView) findViewById(R.id.tv_despAll);
        desText = (TextView) findViewById(R.id.tv_des);
        despText = (TextView) findViewById(R.id.tv_desp);
        sizeAllText = (TextView) findViewById(R.id.tv_sizeAll);
        storageBar = (ImageView) findViewById(R.id.ig_chucunkongjian);
        videoBar = (ImageView) findViewById(R.id.ig_shipingkongjian);
        progressHud8 = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud8.setLabel(getResources().getString(R.string.wait_along));
        progressHud8.setCancellable(false);
        formatButton = (Button) findViewById(R.id.formatt_button);
        // The format button starts out unclickable.
        formatButton.setClickable(false);
        formatButton.setOnClickListener(new StorageFormatClickListener(this));
        videoCount = 0;
        photoCount = 0;
        progressHud8.show();
        NetworkGet.stopRecording(new StorageRefreshCallback(this));
        // The counts are zero at this point, so both labels first show zero.
        desText.setText(getResources().getString(R.string.current_photo) + photoCount + getResources().getString(R.string.photo_unit));
        despText.setText(getResources().getString(R.string.current_video) + videoCount + (getResources().getString(R.string.video_unit)));


        HashMap<String,String> params=RequestConfigManager.getSingleton().exeCmd(Const.DISK_FREE_SPACE, null);
        NetworkGet.netword(this, RequestConfigManager.getSingleton().urlValueAndkey(params), new StorageTotalParser(this));
        NetworkGet.netword(this, Const.captureNumber, new MostStorageParser(this));

        NetworkGet.netword(this, Const.Movie_max_record_time, new MostRecordingTimeParser(this));

    }

    final void loadSdFileUrl(){
        NetworkGet.netword(this, Const.chakanSD_file_url, new StorageScanCallback(this));

    }



    final void updateStorageBars(){
        String newString=formatSize(totalSpace);
        sizeAllText.setText("(+" + getResources().getString(R.string.total_space) + newString+ ")");
        DisplayMetrics dm = getResources().getDisplayMetrics();

        final int maxWidth = dm.widthPixels;
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) storageBar
                .getLayoutParams();
        // The width is proportional to the screen width and truncated; for example, 1080 px × 2 GB
        // used / 32 GB total = 67.5, which becomes 67.
        int width=(int)( maxWidth*storageUsed/totalSpace);
        // A category with items but a width rounded down to 0 still gets a 1-pixel bar, so it
        // stays visible.
        if(width==0){
            if(photoCount>0){
                width=1;
            }
        }
        para.width = width;
        RelativeLayout.LayoutParams para1 = (RelativeLayout.LayoutParams) videoBar
                .getLayoutParams();
        width=(int)( maxWidth*videoUsed/totalSpace);
        if(width==0){
            if(videoCount>0){
                width=1;
            }
        }
        para1.width = width;
        storageBar.setLayoutParams(para);
        videoBar.setLayoutParams(para1);
    }

    /**
     * Divides by 1024 per step and keeps a unit only when the result exceeds 1024. For example,
     * 2048 gives "2.0kb" and 5,000,000 gives "4M" (truncated). 5,368,709,120 gives "5.0G". Zero or
     * negative sizes give "0kb".
     */
    String formatSize(double size) {
        String newString;
        if (size > 0) {
            double dd = size / 1024;
            // The comparison is strict, so 1,048,576 stays in kb as "1024.0kb".
            if (dd > 1024) {
                dd = size / 1024 / 1024;
                if (dd > 1024) {
                    newString = new DecimalFormat("#.0").format(size / 1024 / 1024 / 1024.0) + "G";
                } else {
                    newString = (int) dd + "M";
                }

            } else {
                newString = dd + "kb";
            }

        } else {
            newString = "0kb";
        }
        return newString;
    }

    /**
     * Confirm and cancel each get their own listener object holding this activity.
     */
    final void showFormatDialog(){
        new CustomerDialog(this)
                .builder().setTitle(getResources().getString(R.string.tip))
                .setMsg(getResources().getString(R.string.confrim_format))
                .setNegativeButton(getResources().getString(R.string.cancel), new StorageCapacityNoOpClickListener(this))
                .setPositiveButton(getResources().getString(R.string.conform), new StorageCapacityClickListener(this))
                .show();
    }

    /**
     * The format request is sent in this method straight after the stop-recording call, not from
     * that call's callback.
     */
    final void formatStorage(){
        progressHud8.show();
        NetworkGet.stopRecording(new StorageCapacityNoOpCallback(this));
        NetworkGet.netword(this, Const.format, new FormatResponseHandler(this));
    }
}
