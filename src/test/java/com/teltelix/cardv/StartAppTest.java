/*
 * Starts the app through its launcher intent on the cam WiFi and follows the splash to the main
 * screen. It waits for the feed's first refresh to end, then prints the tab titles and draws the
 * window into a PNG under target/screenshots. Native graphics mode and a fixed 360x640dp xhdpi
 * screen make the drawing produce real pixels at a known density. The tab-count check comes last,
 * so the printout and the screenshot are written even when that check fails.
 */
package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.teltelix.cardv.view.RefreshHeadView;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInRunner;

/** The app's start as the launcher does it: splash, update check, then the main screen. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void launcherReachesMainScreen() throws Exception {
        // The test is pinned to SDK level 35 and stops at once if the runner is set to any other
        // level.
        assertEquals(35, Build.VERSION.SDK_INT);
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // native graphics loaded on the main thread first
        Phone.onCamWifi();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash class comes from the launcher intent rather than being named, so whatever the
        // manifest marks as launcher is what starts.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, and during these the splash schedules its hand-over
        // to the main screen.
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(cls, launch).setup();
        Intent[] next = new Intent[1];
        // waitFor advances the looper clock in 50 ms steps, so a timed hand-over on the splash
        // gets its turn.
        Phone.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(FristMainActivity.class.getName(), next[0].getComponent().getClassName());
        FristMainActivity main = Robolectric.buildActivity(FristMainActivity.class, next[0]).setup().get();
        // One more idle runs the work the main screen posted during its own setup.
        shadowOf(Looper.getMainLooper()).idle();
        // The feed's refresh ends when the cloud stand-in's posts arrive: its header goes.
        ViewGroup feed = main.findViewById(R.id.refreshView);
        // The condition holds once no child is a visible RefreshHeadView; a feed with no children
        // counts as finished.
        Phone.waitFor(() -> {
            for (int i = 0; i < feed.getChildCount(); i++) {
                if (feed.getChildAt(i) instanceof RefreshHeadView && feed.getChildAt(i).getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // With tabs titled A, B and C and B selected, the line reads "Main screen tabs: A [B] C".
        StringBuilder shown = new StringBuilder("Main screen tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // The title is taken from the custom view's tv_name when the tab has a custom view,
            // and from the tab's own text otherwise.
            CharSequence title = custom != null ? ((android.widget.TextView) custom.findViewById(R.id.tv_name)).getText()
                    : tabs.getTabAt(i).getText();
            shown.append(i == tabs.getSelectedTabPosition() ? " [" + title + "]" : " " + title);
        }
        System.out.println(shown);
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the test's working directory.
        File out = new File("target/screenshots/main-screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        assertEquals(3, tabs.getTabCount());
    }
}
