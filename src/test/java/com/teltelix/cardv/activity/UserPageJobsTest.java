/*
 * Drives a member's page against the community cloud: each test logs in, adds members, posts,
 * favourites and follows to the cloud, opens UserInfoActivity with a "userId" extra, then checks
 * the page's counts and tab lists and the cloud's follow sets after taps. openUser returns only
 * once the fans view has a click listener, so callers can tap and read the counts at once. titles
 * reads a tab's posts back through its adapter rather than from the rows on screen. Changes to a
 * user's favourites and following lists are made while holding the cloud object's monitor.
 */
package com.teltelix.cardv.activity;

import static com.teltelix.cardv.CommunityCloud.*;
import static org.junit.Assert.*;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltelix.cardv.Phone;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInRunner;

/** A member's page (UserInfoActivity): posts and favourites tabs, follow, fans and following, one's own page (H15). */
@RunWith(StandInRunner.class)
public class UserPageJobsTest {
    /**
     * The account both tests log in with; login returns the id that is compared against the
     * cloud's follow sets and fans list.
     */
    static final String ME = "13917170004";

    /** The page as the post screen's author name or the ticker's nickname opens it. */
    static UserInfoActivity openUser(String uid) {
        // "userId" is the extra the page reads its member from; the same key is checked on the
        // intent started when a followed member is tapped.
        Intent intent = new Intent().setClassName("com.teltelix.cardv4g", UserInfoActivity.class.getName()).putExtra("userId", uid);
        UserInfoActivity page = open(UserInfoActivity.class, intent);
        // Waiting for this listener means fansView and the count fields are set up before the
        // caller clicks or reads them.
        Phone.waitFor(() -> page.fansView.hasOnClickListeners());
        return page;
    }

    /** The titles a tab's list shows, two to a row. */
    static List<String> titles(Fragment tab) {
        // Each adapter row holds up to two posts: the left title is always read, the right one
        // only when rightView is VISIBLE, so three posts give two rows and three titles.
        StickyListHeadersListView list = tab.getView().findViewById(R.id.publishListView);
        StickyListHeadersAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView is called with no convertView, so each row is built fresh from the adapter
            // and the count does not depend on how much of the list is laid out.
            View row = adapter.getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.leftTitleView)).getText().toString());
            if (row.findViewById(R.id.rightView).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) row.findViewById(R.id.rightTitleView)).getText().toString());
            }
        }
        return titles;
    }

    static String text(UserInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void memberPageShowsPostsFavouritesAndFollowChangesTheCloud() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String member = newMember("车友甲");
        // The nanoTime suffixes make each title unique, so a title matches only the post made in
        // this run.
        String first = "甲的第一帖 " + System.nanoTime(), second = "甲的第二帖 " + System.nanoTime();
        publishPhoto(member, first, 1);
        // second is published after first, and the posts tab is expected as [second, first],
        // newest first.
        publishVideo(member, second, 2048);
        String liked = publishPhoto(me, "甲收藏的 " + System.nanoTime(), 1);
        String followed = newMember("车友乙");
        // The member's lists are changed under the cloud's monitor, as requests from the page may
        // read them at the same time.
        synchronized (cloud()) {
            user(member).favourites.add(liked);
            user(member).following.add(followed);
        }

        UserInfoActivity page = openUser(member);
        assertEquals("车友甲", text(page, R.id.txt_title));
        // No one follows the member yet, so fans is "0"; following is "1" from the one member
        // added above.
        assertEquals("0", text(page, R.id.fansNumView));
        assertEquals("1", text(page, R.id.guanzuNumView));
        assertEquals("TA的发布", page.normalBtn.getText().toString());
        // Both tabs load on their own, so the test waits for two posts in tab 0 and the one
        // favourite in tab 1 before comparing; asserting earlier could see empty lists.
        Phone.waitFor(() -> titles(page.fragments.get(0)).size() == 2 && titles(page.fragments.get(1)).size() == 1);
        assertEquals(List.of(second, first), titles(page.fragments.get(0)));
        assertEquals(media(liked).title, titles(page.fragments.get(1)).get(0));
        // funcBtn moves the pager to the favourites tab, index 1.
        page.funcBtn.performClick();
        assertEquals(1, page.mViewpager.getCurrentItem());

        // Whom the member follows: the list comes from the cloud; one of them opens that member's page.
        page.guanzuView.performClick();
        // fansList holds whichever list was opened last, following here and fans further down;
        // titleView shows which one it is.
        Phone.waitFor(() -> page.fansList.size() == 1);
        assertEquals(followed, page.fansList.get(0).getUid());
        assertEquals("关注", text(page, R.id.titleView));
        // The record of started activities is emptied so nextStarted returns the intent from this
        // one tap.
        clearStarted();
        page.fansGridView.performItemClick(null, 0, 0);
        assertEquals(followed, nextStarted().getStringExtra("userId"));
        settle();

        // Follow: the member gains a fan on the cloud and on the page.
        page.modifyUserBtn.performClick();
        // The fans count turning "1" shows the follow request came back; only then is my following
        // set on the cloud checked.
        Phone.waitFor(() -> "1".equals(text(page, R.id.fansNumView)));
        assertTrue(user(me).following.contains(member));
        // The same button now reads "取消关注" and is the one that unfollows below.
        assertEquals("取消关注", page.modifyTextView.getText().toString());

        // Back on the page later, its fans are listed from the cloud.
        UserInfoActivity again = openUser(member);
        assertEquals("1", text(again, R.id.fansNumView));
        again.fansView.performClick();
        Phone.waitFor(() -> again.fansList.size() == 1);
        assertEquals(me, again.fansList.get(0).getUid());
        assertEquals("粉丝", text(again, R.id.titleView));

        // Unfollow.
        settle();
        // Tapping the button again unfollows: the count goes back to "0" and the member leaves my
        // following set.
        again.modifyUserBtn.performClick();
        Phone.waitFor(() -> "0".equals(text(again, R.id.fansNumView)));
        assertFalse(user(me).following.contains(member));
    }

    @Test
    public void myOwnPageOpensEditing() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String mine = "我自己的 " + System.nanoTime();
        publishPhoto(me, mine, 1);
        UserInfoActivity page = openUser(me);
        // The page opened for the logged-in user's own id is marked as self.
        assertTrue(page.isSelf);
        Phone.waitFor(() -> titles(page.fragments.get(0)).contains(mine));
        // The tab's view built anew, as a pager does with a page it dropped: the posts are still listed.
        Fragment posts = page.fragments.get(0);
        // Detaching and then attaching with commitNow rebuilds the fragment's view at once, so
        // titles reads the new view's adapter.
        page.getFragmentManager().beginTransaction().detach(posts).commitNow();
        page.getFragmentManager().beginTransaction().attach(posts).commitNow();
        assertTrue(titles(posts).contains(mine));
        clearStarted();
        // On one's own page this button starts ModifyUserInfoActivity, and no self-follow is
        // written to the cloud.
        page.modifyUserBtn.performClick();
        assertEquals(ModifyUserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(user(me).following.contains(me));
    }
}
