package com.teltelix.cardv;

import static com.teltelix.cardv.CommunityCloud.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.teltelix.cardv.activity.LargeImagePagerActivity;
import com.teltelix.cardv.activity.MainActivity;
import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.NewPlayVideoActivity;
import com.teltelix.cardv.activity.PublishListActivity;
import com.teltelix.cardv.activity.UserInfoActivity;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv4g.R;
import com.youth.banner.Banner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** The community tab (H1), its banners (H2) and the web pages' native actions through the JS bridge (H3). */
@RunWith(StandInRunner.class)
public class CommunityFeedJobsTest {
    /**
     * The one number every test logs in with; login skips LoginActivity when PersonModel already
     * holds it, so later tests reuse the session.
     */
    static final String ME = "13917170001";

    /** The launcher's way in: the splash, then the main screen it starts; the community tab is first. */
    static FristMainActivity openMain() {
        // Without this, nextStarted could return an activity left over from an earlier step
        // instead of the one the splash starts.
        clearStarted();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        Intent main = nextStarted();
        assertEquals(FristMainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(FristMainActivity.class, main).setup().get();
    }

    static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Skips header and footer views: with 1 header, 5 posts and 1 footer the adapter counts 7,
        // so i runs from 1 to 5.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row, whose mediaTitleView texts
            // are collected.
            titles.addAll(texts(adapter.getView(i, null, list), R.id.mediaTitleView));
        }
        return titles;
    }

    static List<String> cloudFeedTitles() throws Exception {
        List<String> titles = new ArrayList<>();
        // Asks the cloud for its feed directly, as uid 0; post throws unless result_code is "1".
        Map<?, ?> feed = post(new FormBody.Builder().add("app_action", "2025").add("uid", "0").build());
        for (Object m : (List<?>) feed.get("medias")) {
            titles.add((String) ((Map<?, ?>) m).get("title"));
        }
        return titles;
    }

    static String ticker(ListView list) {
        List<String> t = texts(list, R.id.mtitleView);
        // texts walks the views depth first, so the first mtitleView found counts as the ticker;
        // null means the feed has not loaded yet.
        return t.isEmpty() ? null : t.get(0);
    }

    @Test
    public void feedShowsCloudPostsPullRefreshesAndKeepsCachedCopy() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String first = "路况分享 " + System.nanoTime();
        publishPhoto(me, first, 1);
        FristMainActivity main = openMain();
        ListView list = main.findViewById(R.id.interactionListView);
        // The ticker showing this title is the sign that the feed loaded, so the row comparison
        // below is not made too early.
        Phone.waitFor(() -> first.equals(ticker(list)));
        assertEquals(cloudFeedTitles(), rowTitles(list));
        Banner banner = main.findViewById(R.id.banner);
        // The Banner's first child is its ViewPager; one page is expected per cloud topic.
        assertEquals(CloudActions.TOPICS.length, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // A newer post shows after a pull to refresh.
        String second = "新的帖子 " + System.nanoTime();
        publishPhoto(me, second, 1);
        pullDown(main.findViewById(R.id.refreshView));
        Phone.waitFor(() -> second.equals(ticker(list)));
        assertEquals(cloudFeedTitles(), rowTitles(list));

        // While the cloud does not answer, a new main screen shows the copy kept on the phone.
        List<String> shown = rowTitles(list);
        String third = "没有网络时 " + System.nanoTime();
        publishPhoto(me, third, 1);
        ListView cached;
        // The assertions run while the cloud actions' monitor is held, the same lock
        // CommunityCloud's helpers take. third is already published, yet the new screen must show
        // second, taken from the copy kept on the phone.
        synchronized (CommunityCloud.cloud()) {
            FristMainActivity again = Robolectric.buildActivity(FristMainActivity.class).setup().get();
            cached = again.findViewById(R.id.interactionListView);
            assertEquals(second, ticker(cached));
            assertEquals(shown, rowTitles(cached));
        }
        // Once it answers, the fresh feed replaces the copy.
        Phone.waitFor(() -> third.equals(ticker(cached)));
    }

    @Test
    public void tickerOpensThePostAndItsAuthor() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String title = "滚动标题 " + System.nanoTime();
        String id = publishPhoto(me, title, 1);
        FristMainActivity main = openMain();
        ListView list = main.findViewById(R.id.interactionListView);
        Phone.waitFor(() -> title.equals(ticker(list)));
        // Clears earlier starts so the next intent is the one the ticker tap starts.
        clearStarted();
        list.findViewById(R.id.mtitleView).performClick();
        Intent post = nextStarted();
        assertEquals("com.teltelix.cardv.activity.ExoMediaDetailActivity", post.getComponent().getClassName());
        assertEquals(id, post.getStringExtra("mediaId"));
        // findViewById returns the first nickNameView, the ticker row's author, which is ME
        // because ME published the post.
        list.findViewById(R.id.nickNameView).performClick();
        Intent author = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(me, author.getStringExtra("userId"));
    }

    /** Taps the banner's page for advs[index]. */
    static Intent clickBanner(FristMainActivity main, int index) {
        Banner banner = main.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Jumps without smooth scrolling, then waits for the pager to lay out its pages.
        pager.setCurrentItem(index, false);
        Phone.waitFor(() -> pager.getChildCount() > 0);
        clearStarted();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Only the page whose left edge equals the pager's scroll offset is on screen. For
            // example, with scrollX 2160 the page laid out at left 2160 gets the click.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
            }
        }
        return nextStarted();
    }

    @Test
    public void bannerOpensTopicPageWhoseLinksReachTheAppsScreens() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String other = newMember("骑行者");
        // Two pictures, so the big-image link later carries two URLs.
        String photo = publishPhoto(me, "两张图 " + System.nanoTime(), 2);
        // A 65536-byte video posted by another member through upload action 2005.
        String video = publishVideo(other, "一段视频 " + System.nanoTime(), 64 * 1024);
        FristMainActivity main = openMain();
        // Waiting for any ticker makes sure the feed and the banner have loaded before the banner
        // is tapped.
        Phone.waitFor(() -> ticker(main.findViewById(R.id.interactionListView)) != null);

        // The photo topic's banner opens its page with the member's uid.
        Intent topic = clickBanner(main, 1);
        assertEquals(MediaDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(CloudActions.TOPICS[1][1], topic.getStringExtra("webTitle"));
        assertEquals(StandInRunner.cloud.baseUrl() + "/h/tag/2.jsp?uid=" + me, topic.getStringExtra("mediaUrl"));
        MediaDetailActivity page = open(MediaDetailActivity.class, topic);
        List<String[]> links = loaded(page);
        Intent more = bridge(page, links, "showMore");
        assertEquals(PublishListActivity.class, classOf(more));
        assertEquals("2", more.getStringExtra("tagId"));

        // A post's link opens its own page, whose links show the author, the big images, share, and go back.
        Intent detail = bridge(page, links, "showMediaDetail", "id=" + photo);
        // The post link's URL ends with the post id followed by f=1.
        assertTrue(detail.getStringExtra("mediaUrl").endsWith("id=" + photo + "&f=1"));
        MediaDetailActivity postPage = open(MediaDetailActivity.class, detail);
        List<String[]> postLinks = loaded(postPage);
        Intent images = bridge(postPage, postLinks, "showBigImage");
        assertEquals(LargeImagePagerActivity.class, classOf(images));
        String base = StandInRunner.cloud.baseUrl();
        // Each full image URL is followed by a comma, the last one included, e.g.
        // "base/a.png,base/b.png,".
        assertEquals(base + media(photo).images.get(0) + "," + base + media(photo).images.get(1) + ",",
                images.getStringExtra("imageUrls"));
        Intent author = bridge(postPage, postLinks, "showUserInfo");
        assertEquals(UserInfoActivity.class, classOf(author));
        assertEquals(me, author.getStringExtra("userId"));
        call(postPage, find(postLinks, "shareMedia"));
        call(postPage, find(postLinks, "backMoreList"));
        assertTrue(postPage.isFinishing());

        // The video topic's page plays a post's video in the app's player.
        MediaDetailActivity videos = open(MediaDetailActivity.class, clickBanner(main, 0));
        Intent play = bridge(videos, loaded(videos), "playVedio", "/files/video_");
        assertEquals(NewPlayVideoActivity.class, classOf(play));
        assertEquals(StandInRunner.cloud.baseUrl() + media(video).video, ((Video) play.getSerializableExtra("videoModel")).getFpath());
    }

    static Class<?> classOf(Intent intent) throws ClassNotFoundException {
        // Loads the started component by name so it can be compared with a Class.
        return Class.forName(intent.getComponent().getClassName());
    }

    /** The page the activity's WebView loaded, fetched as the WebView does, and its bridge links. */
    static List<String[]> loaded(Activity activity) throws Exception {
        WebView web = activity.findViewById(R.id.detailWebView);
        // The URL the shadow WebView last loaded; it is fetched again over HTTP because the shadow
        // renders nothing.
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        return bridgeLinks(new String(get(url), StandardCharsets.UTF_8));
    }

    static String[] find(List<String[]> links, String method, String... contains) {
        for (String[] link : links) {
            // Only the first filter string is used, matched against the method and arguments
            // joined by commas; with no filter, the first link of that method wins.
            if (link[0].equals(method) && (contains.length == 0 || String.join(",", link).contains(contains[0]))) {
                return link;
            }
        }
        throw new AssertionError("no link " + method + " on the page");
    }

    /** Clicks the link: the WebView calls the method of the app's "android" object with the link's arguments. */
    static void call(Activity activity, String[] link) throws Exception {
        // The app registers its bridge object under the name "android", which the links call.
        Object js = shadowOf((WebView) activity.findViewById(R.id.detailWebView)).getJavascriptInterface("android");
        for (Method m : js.getClass().getMethods()) {
            // Matches on name, annotation and argument count, so overloads with another arity are
            // skipped.
            if (m.getName().equals(link[0]) && m.isAnnotationPresent(JavascriptInterface.class)
                    && m.getParameterCount() == link.length - 1) {
                Object[] args = new Object[link.length - 1];
                for (int i = 0; i < args.length; i++) {
                    // Parameters declared int are parsed from the link's digit strings; all others
                    // get the string, so {"showMore","2"} on m(int) passes 2.
                    args[i] = m.getParameterTypes()[i] == int.class ? Integer.parseInt(link[i + 1]) : link[i + 1];
                }
                m.invoke(js, args);
                // Lets the main looper run whatever the bridge method posted, such as starting an
                // activity.
                settle();
                return;
            }
        }
        // Reached when no annotated method fits both the name and the argument count.
        throw new AssertionError("the app's bridge has no " + link[0]);
    }

    static Intent bridge(Activity activity, List<String[]> links, String method, String... contains) throws Exception {
        // Clears earlier starts so the returned intent is the one this link's call starts.
        clearStarted();
        call(activity, find(links, method, contains));
        return nextStarted();
    }
}
