/*
 * Checks that opening a push notice leads the app to the right screen, whether or not the app is
 * running. Notices arrive as the NOTIFICATION_OPENED broadcast, with a JSON extra holding a key
 * and a type: type "1" carries a post id, and type "2" carries a page URL. Each test alternates
 * `opened`, `next` and `open`: `opened` sends the broadcast, `next` waits for the next started
 * intent, and `open` builds that screen and records it. `close` then tears down every screen a
 * test built.
 */
package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.NewMediaDetailActivity;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInRunner;

/** A push notice opened by the user, broadcast to MyReceiver as the push SDK does it. */
@RunWith(StandInRunner.class)
public class PushNoticeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built through open is kept here, so that close can take each screen down
     * after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void close() {
        // Screens are not checked for being destroyed first, because these tests never destroy one
        // themselves.
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    private void opened(String key, String type) {
        // Package and category are both this app's, so only its own receiver hears the broadcast.
        // The key and type are pasted in as they are; for example, ("9001", "1") gives
        // {"key":"9001","type":"1"}.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.MESSAGE", "notice")
                .putExtra("cn.jpush.android.EXTRA", "{\"key\":\"" + key + "\",\"type\":\"" + type + "\"}"));
        // Delivery runs on the main looper, so idling here lets the receiver act before the caller
        // looks for a started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // The one-slot array lets the lambda keep the intent it pulled off the queue; waitFor
        // moves the looper clock until one appears or fails the test.
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    @Test
    public void noticesOpenThePostOrThePageWhileTheAppRuns() {
        Phone.onWifi("home", "10.0.0.1");
        open(FristMainActivity.class, new Intent(app, FristMainActivity.class));
        // Each call takes one intent off the started-activity queue, so the loop empties it.
        // Whatever the main screen's start launched can then not be taken for the notice's screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        opened("9001", "1");
        Intent post = next();
        assertEquals(NewMediaDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("9001", post.getStringExtra("mediaId"));
        NewMediaDetailActivity detail = open(NewMediaDetailActivity.class, post);
        // The detail screen's getGridView must give back the same id the notice carried.
        assertEquals("9001", detail.getGridView());
        // The same post already on top: nothing more opens.
        opened("9001", "1");
        // With the detail screen for 9001 open, a second notice for that post starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        String page = StandInRunner.cloud.baseUrl() + "/";
        // A type "2" notice carries the page URL itself as its key.
        opened(page, "2");
        Intent web = next();
        assertEquals(MediaDetailActivity.class.getName(), web.getComponent().getClassName());
        MediaDetailActivity shown = open(MediaDetailActivity.class, web);
        assertEquals(page, shadowOf((WebView) shown.findViewById(R.id.detailWebView)).getLastLoadedUrl());
    }

    @Test
    public void noticeStartsTheAppThenOpensThePage() {
        Phone.onCamWifi();
        // No screen is running yet, so the notice has to start the app first.
        assertNull(CarDvApplication.instance.getTopActivity());
        opened("9001", "1");
        Intent start = next();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), start.getComponent());
        // Until the main screen exists, the post id waits in a static field on FristMainActivity.
        assertEquals("9001", FristMainActivity.pendingMediaData);
        String page = StandInRunner.cloud.baseUrl() + "/";
        opened(page, "2");
        Intent launch = next();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launch.getComponent());
        // The launcher's class is read from the intent by classOf, so the test follows whatever
        // the manifest declares.
        open(classOf(launch), launch);
        Intent main = next();
        assertEquals(FristMainActivity.class.getName(), main.getComponent().getClassName());
        open(FristMainActivity.class, main);
        // The test expects the later notice, the page, to be the one the main screen opens once it
        // is up.
        Intent web = next();
        assertEquals(MediaDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("mediaUrl"));
        // The pending type must be cleared once the main screen has acted on it.
        assertNull(FristMainActivity.pendingMediaType);
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A missing class fails the test with AssertionError; asSubclass throws if the class
            // is not an Activity.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
