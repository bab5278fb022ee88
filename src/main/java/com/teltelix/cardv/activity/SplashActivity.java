/*
 * Shows a splash screen whose background is the application's home-page image, taken from its
 * cached bitmap or loaded from its link. A countdown label starts at 3 seconds. JumpTimerTask
 * schedules a MSG_JUMP message on handler7 one second later unless jumpDisabled is set. onDestroy
 * clears handler7 so no queued jump fires afterwards, and the back key is swallowed so the screen
 * cannot be left that way.
 */
package com.teltelix.cardv.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv4g.R;

public class SplashActivity extends BaseActivity {
    TextView timeText;
    boolean jumpDisabled = false;
    String imageUrl;
    private static final int MSG_JUMP = 1;

    private ImageView backgroundImage;
    int countdown = 3;
    final Handler handler7 = new SplashCountdownHandler(this);
    Button interestButton;
    JumpTimerTask jumpTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getGridView();
        CarDvApplication.getInstance().requestHomePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler7.removeCallbacksAndMessages(null);
        Drawable d = backgroundImage.getDrawable();
        // Detaching the callback drops the drawable's reference back to the image view.
        if(d!=null)
            d.setCallback(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("ResourceAsColor")
    public void getGridView() {
        timeText = (TextView) findViewById(R.id.time_splash);
        backgroundImage = (ImageView) findViewById(R.id.fullscreen_content);
        // The label starts as "3s" followed by the jump text.
        timeText.setText(countdown + "s" + getResources().getString(R.string.splash_jump));
        imageUrl = CarDvApplication.getInstance().getHomePageLink();
        Bitmap bm = CarDvApplication.getInstance().getHomePageBitmap();
        if (bm != null) {
            backgroundImage.setImageBitmap(bm);
        } else {
            if (CarDvApplication.instance.pendingRetry) {
            }
            // Resource id 0 gives no placeholder while loading or on failure. RGB_565 stores two
            // bytes per pixel, half of ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(0)
                    .showImageOnFail(0)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(imageUrl, backgroundImage, options);
        }
        interestButton = (Button) findViewById(R.id.bt_interest);
        interestButton.setOnClickListener(new SplashMallClickListener(this));
        jumpTask = new JumpTimerTask();
        handler7.post(jumpTask);
    }



    public class JumpTimerTask implements Runnable   {
        @Override
        public void run() {
            try {
                handler7.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message=new Message();
                        message.what=MSG_JUMP;
                        // jumpDisabled is checked when the one-second delay ends, not when the
                        // task is scheduled, so setting it within that second still stops the
                        // message.
                        if(!jumpDisabled){
                            handler7.sendMessage(message);
                        }
                    }
                }, 1000);
            } catch (Exception e) {
            }
        }
    }

}
