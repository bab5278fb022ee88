package com.teltelix.cardv.activity;

import static com.teltelix.cardv.CommunityCloud.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/**
 * A post opened from the community (ExoMediaDetailActivity): H5 to H13, and the big images (H14).
 * Native graphics: saving a big image to the gallery decodes it.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostDetailJobsTest {
    /**
     * The account every test logs in as; a second person, such as an author, is created with
     * newMember.
     */
    static final String ME = "13917170002";

    /** The post screen as the ticker, a topic list or a bridge link opens it. */
    static ExoMediaDetailActivity openPost(String mediaId) {
        // The post id travels under the "mediaId" extra, the same extra the topic list puts on the
        // intent when it opens a post.
        Intent intent = new Intent().putExtra("mediaId", mediaId);
        ExoMediaDetailActivity post = open(ExoMediaDetailActivity.class,
                intent.setClassName("com.teltelix.cardv4g", ExoMediaDetailActivity.class.getName()));
        // Both conditions must hold: the post's detail has been set and the loading hud is no
        // longer showing; settle is called afterwards, before any view is read.
        Phone.waitFor(() -> post.mediaDetail != null && !post.progressHud.isShowing());
        settle();
        return post;
    }

    static String text(ExoMediaDetailActivity post, int id) {
        // The cast fails with ClassCastException if the id belongs to a view that is not a
        // TextView.
        return ((TextView) post.findViewById(id)).getText().toString();
    }

    static List<String> shownComments(ExoMediaDetailActivity post) {
        List<String> bodies = new ArrayList<>();
        // Each row is built fresh with a null convert view, so no recycled view is involved; the
        // bodies come back in adapter order, which the tests expect to be newest first.
        for (int i = 0; i < post.commentAdapter.getCount(); i++) {
            bodies.addAll(texts(post.commentAdapter.getView(i, null, post.detailListView), R.id.commentContentView));
        }
        return bodies;
    }

    /** The title bar's "more" icon, then the menu item with this text. */
    static void more(ExoMediaDetailActivity post, String item) {
        // The menu item is chosen by its exact text, so a change of label breaks the callers.
        post.getRightImageView().performClick();
        chooseFromMenu(item);
    }

    @Test
    public void photoPostShowsItsImagesAndCommentsPageByPage() throws Exception {
        onHomeWifi();
        login(ME);
        String author = newMember("摄影师");
        String title = "三张图 " + System.nanoTime();
        String id = publishPhoto(author, title, 3);
        // Twelve comments is two more than one page: the first page shows ten, and "第12条", the
        // last one posted, must be at the top.
        for (int i = 1; i <= 12; i++) {
            comment(author, id, "第" + i + "条");
        }
        ExoMediaDetailActivity post = openPost(id);
        assertEquals(title, text(post, R.id.publishTitleView));
        assertEquals("摄影师", text(post, R.id.nickNameTextView));
        GridView grid = post.findViewById(R.id.imageGridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        // Newest first, a page of ten; pulling up brings the rest.
        assertEquals(CloudActions.PAGE_SIZE, shownComments(post).size());
        assertEquals("第12条", shownComments(post).get(0));
        // The scroll view is moved to its bottom until it cannot scroll further down, and the
        // pull-up happens from there; the loop is capped at 20 tries so it cannot spin forever.
        for (int i = 0; i < 20 && post.bottomScrollView.canScrollVertically(1); i++) {
            post.bottomScrollView.scrollTo(0, post.bottomScrollView.getChildAt(0).getHeight());
            settle();
        }
        pullUp(post.refreshView);
        // After the second page, all 12 are shown, and the oldest, "第1条", sits at index 11.
        Phone.waitFor(() -> shownComments(post).size() == 12);
        assertEquals("第1条", shownComments(post).get(11));

        // A picture opens the big images at its place.
        clearStarted();
        // The second picture is tapped, position 1, so the big-image screen must start at index 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent large = nextStarted();
        assertEquals(LargeImagePagerActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(1, large.getIntExtra("imageIndex", -1));
        String base = StandInRunner.cloud.baseUrl();
        // The expected extra is every image path prefixed with the cloud's base URL, each followed
        // by a comma, including the last. For images a, b and c this gives
        // "base+a,base+b,base+c,".
        StringBuilder urls = new StringBuilder();
        for (String img : media(id).images) {
            urls.append(base).append(img).append(',');
        }
        assertEquals(urls.toString(), large.getStringExtra("imageUrls"));
    }

    static CloudActions.Comment lastComment(String mediaId) {
        // The tests treat the cloud's list as ordered by arrival, so the last entry is the comment
        // just sent; an empty list makes get(-1) throw.
        List<CloudActions.Comment> all = media(mediaId).comments;
        return all.get(all.size() - 1);
    }

    @Test
    public void commentAndReplyReachTheCloudAndAnEmptyOneIsNotSent() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String author = newMember("楼主");
        String id = publishPhoto(author, "求评论 " + System.nanoTime(), 1);
        String theirs = comment(author, id, "楼主自评");
        ExoMediaDetailActivity post = openPost(id);

        // Sending with an empty box must neither show the hud nor add a comment; the author's own
        // comment stays the only one.
        post.sendBtn.performClick();
        assertFalse(post.progressHud.isShowing());
        assertEquals(1, media(id).comments.size());

        post.commentEditView.setText("写得好");
        post.sendBtn.performClick();
        Phone.waitFor(() -> shownComments(post).contains("写得好"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me, lastComment(id).uid);
        // A top-level comment is stored with srcId "0".
        assertEquals("0", lastComment(id).srcId);

        int row = shownComments(post).indexOf("楼主自评");
        // Tapping the author's comment row turns the next send into a reply, and the hint ends
        // with the author's nickname.
        post.detailListView.performItemClick(null, row, row);
        assertTrue(post.commentEditView.getHint().toString().endsWith("楼主"));
        post.commentEditView.setText("回复你");
        post.sendBtn.performClick();
        // The list shows the reply as "回复 楼主 回复你", while the cloud stores only the typed body,
        // with srcId set to the id of the comment replied to.
        Phone.waitFor(() -> shownComments(post).contains("回复 楼主 回复你"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("回复你", lastComment(id).body);
        assertEquals(theirs, lastComment(id).srcId);
    }

    @Test
    public void likeFollowAndFavouriteChangeTheCloud() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String author = newMember("被关注的人");
        String id = publishPhoto(author, "点个赞 " + System.nanoTime(), 1);
        ExoMediaDetailActivity post = openPost(id);

        post.praiseView.performClick();
        // The like button's label carries the count, so one tap moves it from "赞 0" to "赞 1" and a
        // second tap brings it back.
        Phone.waitFor(() -> "赞 1".equals(post.praiseView.getText().toString()));
        assertTrue(media(id).likes.contains(me));
        post.praiseView.performClick();
        Phone.waitFor(() -> "赞 0".equals(post.praiseView.getText().toString()));
        assertFalse(media(id).likes.contains(me));

        // On another member's post this button follows the author.
        post.moreInfoBtn.performClick();
        Phone.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user(me).following.contains(author));

        post.favoriteBtn.performClick();
        Phone.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user(me).favourites.contains(id));
        post.favoriteBtn.performClick();
        Phone.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user(me).favourites.contains(id));

        // The title bar's menu offers the same toggle, labelled from the post's state.
        more(post, "收藏");
        Phone.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user(me).favourites.contains(id));
        // Once the post is favourited, the menu offers "已取消收藏", the same text as the toast shown
        // after cancelling.
        more(post, "已取消收藏");
        Phone.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user(me).favourites.contains(id));
    }

    @Test
    public void sharingIsCountedByTheCloud() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String id = publishPhoto(newMember("分享对象"), "分享一下 " + System.nanoTime(), 1);
        // The balance is read before sharing, so the check is a difference of exactly
        // CloudActions.SHARE_POINTS.
        int points = user(me).balance;
        ExoMediaDetailActivity post = openPost(id);
        post.shareView.performClick();
        Phone.waitFor(() -> "分享 1".equals(post.shareView.getText().toString()));
        assertEquals(1, media(id).shares);
        assertEquals(points + CloudActions.SHARE_POINTS, user(me).balance);
    }

    @Test
    public void reportWithChosenReasons() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String id = publishPhoto(newMember("被举报的人"), "广告 " + System.nanoTime(), 1);
        ExoMediaDetailActivity post = openPost(id);
        clearStarted();
        more(post, "举报");
        // The report screen is built from the intent the menu started, so it receives the post's
        // extras.
        ReportReasonActivity report = open(ReportReasonActivity.class, nextStarted());
        Phone.waitFor(() -> report.reasonItems.size() > 0);
        assertEquals("广告营销", report.reasonItems.get(2).text);
        View submit = report.findViewById(R.id.confrimTijiao);

        // Nothing chosen: nothing is sent.
        int reports = StandInRunner.cloud.actions.reports.size();
        submit.performClick();
        // With no reason chosen, submitting shows no dialog, and no report is added.
        assertFalse(report.cancelableDialog.isShowing());

        // Rows 2 and 5 are chosen; the cloud receives their texts in row order, so row 5 must be
        // "其他".
        report.reasonListView.performItemClick(null, 2, 2);
        report.reasonListView.performItemClick(null, 5, 5);
        submit.performClick();
        Phone.waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        CloudActions.Report sent = StandInRunner.cloud.actions.reports.get(reports);
        assertEquals(me, sent.uid());
        assertEquals(id, sent.mediaId());
        assertEquals(List.of("广告营销", "其他"), sent.reasons());
    }

    @Test
    public void deleteMyOwnPost() throws Exception {
        onHomeWifi();
        String me = login(ME);
        String id = publishPhoto(me, "删掉我 " + System.nanoTime(), 1);
        ExoMediaDetailActivity post = openPost(id);
        // On the user's own post, the follow button is hidden.
        assertEquals(View.GONE, post.moreInfoBtn.getVisibility());
        more(post, "删除");
        clickDialogText("确定");
        Phone.waitFor(post::isFinishing);
        assertNull(media(id));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPostPlaysAndSavesItsVideoToThePhone() throws Exception {
        onHomeWifi();
        login(ME);
        // The video is 200 × 1024 = 204800 bytes. That is about 0.195 MB of 1048576 bytes each,
        // shown rounded to one decimal as "0.2MB".
        String id = publishVideo(newMember("视频作者"), "保存视频 " + System.nanoTime(), 200 * 1024);
        ExoMediaDetailActivity post = openPost(id);
        assertEquals(View.GONE, post.findViewById(R.id.imageGridView).getVisibility());
        // The date shown is the post's time up to its first space.
        assertEquals(media(id).time.split(" ")[0], text(post, R.id.iv_date));
        assertEquals("0.2MB", text(post, R.id.iv_size));
        post.findViewById(R.id.begainPlayBtn).performClick();
        assertTrue(post.exoPlayer.getPlayWhenReady());
        // Playback counts as started once the play overlay is gone and the player knows a
        // duration.
        Phone.waitFor(() -> post.findViewById(R.id.play_video_btn).getVisibility() == View.GONE && post.exoPlayer.getDuration() > 0);

        // The save action of the video's full-screen bar downloads it under the post's time.
        View save = post.findViewById(R.id.landscape_store_view);
        save.performClick();
        // The file name comes from the post's own formatVideoFileName under Const.VIDEO_PATH, with
        // ".mp4" added.
        File saved = new File(Const.VIDEO_PATH + post.formatVideoFileName() + ".mp4");
        Phone.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(get(StandInRunner.cloud.baseUrl() + media(id).video), Files.readAllBytes(saved.toPath()));
        // A second save finds the file already present and reports "文件已下载" instead of downloading
        // again.
        save.performClick();
        Phone.waitFor(() -> "文件已下载".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutTapsLeadToLoginAndChangeNothing() throws Exception {
        onHomeWifi();
        login(ME);
        String id = publishPhoto(newMember("路人"), "未登录 " + System.nanoTime(), 1);
        ExoMediaDetailActivity post = openPost(id);
        // The login flag is cleared only after the post has loaded, so the tap meets a fully shown
        // screen that still believes nobody is logged in.
        com.teltelix.cardv.entity.PersonModel.getSingleton().setLogin(false);
        clearStarted();
        post.praiseView.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        settle();
        // After settling, the cloud must still have no likes on the post.
        assertTrue(media(id).likes.isEmpty());
    }

    @Test
    public void bigImagesSaveTheShownPictureToThePhone() throws Exception {
        onHomeWifi();
        login(ME);
        String id = publishPhoto(newMember("图片作者"), "大图 " + System.nanoTime(), 2);
        ExoMediaDetailActivity post = openPost(id);
        clearStarted();
        GridView grid = post.findViewById(R.id.imageGridView);
        // The second of two pictures is tapped; the indicator is one-based, so it reads "2/2".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        LargeImagePagerActivity large = open(LargeImagePagerActivity.class, nextStarted());
        assertEquals("2/2", large.indicator.getText().toString());
        String url = StandInRunner.cloud.baseUrl() + media(id).images.get(1);
        // The save is tapped only after ImageLoader's disk cache holds the file for this URL.
        Phone.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(url).exists());
        large.storeBtn.performClick();
        // The saved file takes the URL's last path segment as its name, under
        // Const.Download_Image.
        File saved = new File(Const.Download_Image + url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(get(url), Files.readAllBytes(saved.toPath()));
        assertEquals("已保存到" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        // Tapping save again for the same picture reports "图片已保存" and writes nothing new.
        large.storeBtn.performClick();
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
    }
}
