/*
 * Exercises the older community screens through the statically imported CommunityCloud helpers.
 * Tests log in, create members, posts and comments, open a screen with the extras it reads, and
 * act on its views. They then check both the screen's fields and the cloud's records through
 * media() and user(). A push notice delivered to MyReceiver opens the first post screen; every
 * other screen is opened directly through intentFor. clearStarted runs before a click and
 * nextStarted after it, so the intent checked is the one that click started.
 */
package com.teltelix.cardv.activity;

import static com.teltelix.cardv.CommunityCloud.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.MyReceiver;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/**
 * The older twins of the post and member screens: NewMediaDetailActivity (opened by a push notice),
 * NewPlayMediaDetailActivity, CommentListActivity (comments on my posts) and MyInfoActivity.
 * Nothing in the app starts the last three; they get the extras their code reads.
 */
@RunWith(StandInRunner.class)
public class OlderCommunityScreensJobsTest {
    /**
     * The account number every test logs in with; login returns the user id used in the cloud
     * checks.
     */
    static final String ME = "13917170005";

    static Intent intentFor(Class<?> cls) {
        // An explicit component from the package and class names; no Context is needed to build
        // it.
        return new Intent().setClassName("com.teltelix.cardv4g", cls.getName());
    }

    @Test
    public void pushNoticeOpensThePostWhereCommentLikeFollowFavouriteShareAndReportWork() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String author = newMember("推送作者");
        String title = "推送的帖子 " + System.nanoTime();
        String id = publishPhoto(author, title, 1);
        // Balance before the share, so the points the share adds can be checked exactly.
        int points = user(me).balance;
        Robolectric.buildActivity(FristMainActivity.class).setup();
        // Drops the starts made by the main screen, so the next start read is the one the notice
        // causes.
        clearStarted();
        // A notice-opened broadcast whose JSON extra carries the post id as "key" and type "1";
        // the receiver opens the older post screen for that id.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"key\":\"" + id + "\",\"type\":\"1\"}"));
        Intent opened = nextStarted();
        assertEquals(NewMediaDetailActivity.class.getName(), opened.getComponent().getClassName());
        NewMediaDetailActivity post = open(NewMediaDetailActivity.class, opened);
        // The post loads asynchronously; detailModel is set once the cloud has answered, and only
        // then is the title filled in.
        Phone.waitFor(() -> post.detailModel != null);
        assertEquals(title, ((TextView) post.findViewById(R.id.publishTitleView)).getText().toString());

        post.commentEditView.setText("旧页面的评论");
        post.sendBtn.performClick();
        // One comment on the screen must match one comment in the cloud, with the body typed and
        // the logged-in user as author.
        Phone.waitFor(() -> post.comments.size() == 1);
        assertEquals("旧页面的评论", media(id).comments.get(0).body);
        assertEquals(me, media(id).comments.get(0).uid);

        post.praiseView.performClick();
        Phone.waitFor(() -> "赞 1".equals(post.praiseView.getText().toString()));
        assertTrue(media(id).likes.contains(me));
        // The more-info button follows the post's author.
        post.moreInfoButton.performClick();
        Phone.waitFor(() -> user(me).following.contains(author));
        post.favoriteBtn.performClick();
        Phone.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user(me).favourites.contains(id));
        post.shareView.performClick();
        // One share is recorded on the post and credits SHARE_POINTS to the sharer.
        Phone.waitFor(() -> media(id).shares == 1);
        assertEquals(points + CloudActions.SHARE_POINTS, user(me).balance);

        post.getRightImageView().performClick();
        // Cleared after opening the menu, so the report intent is the next start.
        clearStarted();
        chooseFromMenu("举报");
        Intent report = nextStarted();
        assertEquals(ReportReasonActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(id, report.getStringExtra("mediaId"));
    }

    @Test
    public void olderPostScreenDeletesMyPost() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String id = publishPhoto(me, "旧页面删除 " + System.nanoTime(), 1);
        // Opened directly with the post id; the logged-in user is the post's author, so the menu
        // offers delete.
        NewMediaDetailActivity post = open(NewMediaDetailActivity.class, intentFor(NewMediaDetailActivity.class).putExtra("mediaId", id));
        Phone.waitFor(() -> post.detailModel != null);
        post.getRightImageView().performClick();
        chooseFromMenu("删除");
        clickDialogText("确定");
        // Confirming deletes the post in the cloud and closes the screen.
        Phone.waitFor(post::isFinishing);
        assertNull(media(id));
    }

    @Test
    public void playScreenShowsTheVideoPostAndSavesItsVideo() throws Exception {
        onHomeWifi();
        String me = login(ME);
        // A video post of 150 KiB, large enough that the saved file is compared byte by byte.
        String id = publishVideo(newMember("旧播放页作者"), "旧播放页 " + System.nanoTime(), 150 * 1024);
        NewPlayMediaDetailActivity post = open(NewPlayMediaDetailActivity.class,
                intentFor(NewPlayMediaDetailActivity.class).putExtra("mediaId", id));
        Phone.waitFor(() -> post.mediaDetail != null);
        assertEquals(media(id).title, ((TextView) post.findViewById(R.id.publishTitleView)).getText().toString());

        TextView praise = post.findViewById(R.id.praiseTextView);
        praise.performClick();
        Phone.waitFor(() -> "赞 1".equals(praise.getText().toString()));
        assertTrue(media(id).likes.contains(me));
        post.commentEditView.setText("旧播放页的评论");
        post.sendBtn.performClick();
        Phone.waitFor(() -> post.comments.size() == 1);
        assertEquals("旧播放页的评论", media(id).comments.get(0).body);

        post.findViewById(R.id.landscape_store_view).performClick();
        Phone.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The download lands in VIDEO_PATH under the screen's own file name with ".mp4", and its
        // bytes must match what the cloud serves for the post's video.
        File saved = new File(Const.VIDEO_PATH + post.buildVideoFileName() + ".mp4");
        assertArrayEquals(get(StandInRunner.cloud.baseUrl() + media(id).video), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void myCommentsListOthersCommentsOnMyPostsAndOpenThePost() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String id = publishPhoto(me, "评论我的 " + System.nanoTime(), 1);
        String body = "来自车友的评论 " + System.nanoTime();
        // Another member comments, so the list shows comments made by others on the logged-in
        // user's posts.
        comment(newMember("评论者"), id, body);
        CommentListActivity list = open(CommentListActivity.class, intentFor(CommentListActivity.class));
        Phone.waitFor(() -> !list.comments.isEmpty());
        assertEquals(body, list.comments.get(0).getComment_body());
        assertEquals("评论者", list.comments.get(0).getNickname());
        clearStarted();
        // With one comment, list position 1 is that comment's row; the click opens its post in the
        // newer detail screen.
        list.listView.performItemClick(null, 1, 1);
        Intent post = nextStarted();
        assertEquals(ExoMediaDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(id, post.getStringExtra("mediaId"));
    }

    @Test
    public void olderMemberPageShowsPostsAndFollows() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String member = newMember("旧主页的车友");
        String title = "旧主页的帖子 " + System.nanoTime();
        String id = publishPhoto(member, title, 1);
        // The favourites list is changed under the cloud's monitor.
        synchronized (cloud()) {
            // Adds PAGE_SIZE + 1 entries, one more than a page; with a PAGE_SIZE of 20 that is 21,
            // loaded as 20 with the screen and 1 on pulling up.
            for (int i = 0; i <= CloudActions.PAGE_SIZE; i++) {
                user(member).favourites.add(id);
            }
        }
        MyInfoActivity page = open(MyInfoActivity.class, intentFor(MyInfoActivity.class).putExtra("userId", member));
        Phone.waitFor(() -> !page.publishList.isEmpty());
        assertEquals(id, page.publishList.get(0).getId());
        // Favourites: the first page comes with the screen, the next on pulling up on their tab.
        Phone.waitFor(() -> page.collectionList.size() == CloudActions.PAGE_SIZE);
        // Switches to the favourites tab, whose list the pull-up then extends.
        page.findViewById(R.id.function_btn).performClick();
        // Scrolls at most 20 times and settles after each step, until the list cannot scroll
        // further, so the pull-up comes from the bottom.
        for (int i = 0; i < 20 && page.headersListView.canScrollVertically(1); i++) {
            page.headersListView.getWrappedList().scrollListBy(page.refreshView.getHeight());
            settle();
        }
        pullUp(page.refreshView);
        Phone.waitFor(() -> page.collectionList.size() == CloudActions.PAGE_SIZE + 1);
        assertEquals("旧主页的车友", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());

        // The button follows the member; its label then turns to 取消关注.
        page.modifyUserBtn.performClick();
        Phone.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user(me).following.contains(member));
        assertEquals("取消关注", page.attentionTextView.getText().toString());

        // A post opens its web page on the media host.
        clearStarted();
        // The first row's left cell, built through the adapter, holds the member's post.
        page.contentAdapter.getView(0, null, page.headersListView).findViewById(R.id.leftView).performClick();
        Intent web = nextStarted();
        assertEquals(MediaDetailActivity.class.getName(), web.getComponent().getClassName());
        // The web URL is on cloudMediaHost's image page, and the id appears between ampersands so
        // that a longer id cannot match.
        assertTrue(web.getStringExtra("mediaUrl").startsWith(Const.cloudMediaHost + "/h/image.jsp?"));
        assertTrue(web.getStringExtra("mediaUrl").contains("&id=" + id + "&"));
    }
}
