package com.teltelix.cardv.activity;

import static com.teltelix.cardv.CommunityCloud.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.Phone;
import com.teltelix.cardv4g.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** A topic's posts (PublishListActivity, opened by the web pages' "more" link): H4. */
@RunWith(StandInRunner.class)
public class TopicPostsJobsTest {
    /**
     * A separate account from the other test classes' accounts.
     */
    static final String ME = "13917170003";

    /** The list as MJsCallBack.showMore opens it. */
    static PublishListActivity openTopic(String tagId) {
        Intent intent = new Intent().setClassName("com.teltelix.cardv4g", PublishListActivity.class.getName()).putExtra("tagId", tagId);
        PublishListActivity list = open(PublishListActivity.class, intent);
        Phone.waitFor(() -> !list.mediaList.isEmpty());
        settle();
        return list;
    }

    static int topicSize(String type) {
        // The count is taken while holding the cloud object's monitor, so no change made under
        // that same lock can happen during the stream.
        synchronized (cloud()) {
            return (int) cloud().media.values().stream().filter(m -> m.type.equals(type)).count();
        }
    }

    /** A row as the list shows it, whose view is tapped. */
    static void tapInRow(PublishListActivity list, int position, int id) {
        // With a null convert view, the adapter builds a new row not attached to the list, and
        // clicking its child runs that row's listeners.
        View row = list.mediaAdapter.getView(position, null, list.publishListView);
        row.findViewById(id).performClick();
        settle();
    }

    @Test
    public void topicListsItsPostsLoadsMoreAndOpensOne() throws Exception {
        onHomeWifi();
        login(ME);
        String author = newMember("视频达人");
        String newest = null;
        // The loop runs from 0 to PAGE_SIZE inclusive, so it publishes PAGE_SIZE + 1 videos, one
        // more than a page; newest ends up holding the last one published.
        for (int i = 0; i <= CloudActions.PAGE_SIZE; i++) {
            newest = publishVideo(author, "视频" + i + " " + System.nanoTime(), 4096);
        }
        PublishListActivity list = openTopic("1");
        assertEquals(CloudActions.PAGE_SIZE, list.mediaList.size());
        assertEquals(newest, list.mediaList.get(0).getId());
        // Tag "1" is titled with the second field of CloudActions.TOPICS[0].
        assertEquals(CloudActions.TOPICS[0][1], ((android.widget.TextView) list.findViewById(R.id.txt_title)).getText().toString());

        // Scrolled to the end, then pulled up.
        for (int i = 0; i < 50 && (list.publishListView.getLastVisiblePosition() < list.mediaList.size() - 1
                || list.publishListView.canScrollVertically(1)); i++) {
            list.publishListView.setSelection(list.mediaList.size() - 1);
            settle();
        }
        pullUp(list.refreshView);
        // The cloud may hold videos from earlier tests, so the expected count is the real number,
        // capped at two pages. For example, 11 videos give 11, and 25 give 20.
        int expected = Math.min(topicSize("1"), 2 * CloudActions.PAGE_SIZE);
        Phone.waitFor(() -> list.mediaList.size() == expected);

        // A video row's play button opens the post, where the video plays.
        clearStarted();
        // Row 0 holds the newest video, so its play button must open that post.
        tapInRow(list, 0, R.id.begainPlayVideo);
        Intent post = nextStarted();
        assertEquals(ExoMediaDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(newest, post.getStringExtra("mediaId"));
    }

    @Test
    public void deleteMyPostAndFavouriteAnothersFromTheList() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String theirs = publishPhoto(newMember("随手拍的人"), "别人的 " + System.nanoTime(), 1);
        String mine = publishPhoto(me, "我的 " + System.nanoTime(), 1);
        PublishListActivity list = openTopic("2");
        // The user's own post was published last, so it is listed first, above the other member's.
        assertEquals(mine, list.mediaList.get(0).getId());
        assertEquals(theirs, list.mediaList.get(1).getId());

        // Another's post: favourite, then cancel, then report.
        tapInRow(list, 1, R.id.moreInfoBtn);
        // Resetting ShadowAlertDialog between taps makes getLatestAlertDialog see only the menu
        // opened by the next tap.
        Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        chooseFromMenu("收藏");
        Phone.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user(me).favourites.contains(theirs));
        ShadowAlertDialog.reset();
        tapInRow(list, 1, R.id.moreInfoBtn);
        Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Once the post is favourited, the row's menu offers "取消收藏" in place of "收藏".
        chooseFromMenu("取消收藏");
        Phone.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user(me).favourites.contains(theirs));
        ShadowAlertDialog.reset();
        tapInRow(list, 1, R.id.moreInfoBtn);
        Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        clearStarted();
        chooseFromMenu("举报");
        Intent report = nextStarted();
        assertEquals(ReportReasonActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives the chosen post's id under "mediaId".
        assertEquals(theirs, report.getStringExtra("mediaId"));

        // My post: delete, confirmed; it leaves the cloud and the list.
        tapInRow(list, 0, R.id.moreInfoBtn);
        chooseFromMenu("删除");
        clickDialogText("确定");
        // The test waits for both effects: the post is gone from the cloud, and the list's first
        // row no longer shows it.
        Phone.waitFor(() -> media(mine) == null && !list.mediaList.get(0).getId().equals(mine));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
