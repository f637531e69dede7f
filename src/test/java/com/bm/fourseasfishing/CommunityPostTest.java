/*
 * Tests the fishing-circle tab, forum lists, reading and writing posts, and also holds the static
 * helpers that the other community tests import. as signs in and returns MainActivity with its
 * for-result queue emptied. post publishes through the same host with a FORUMPOSTS request. pick,
 * share and pickPlace answer the wheel picker, share dialog and place screen that a tap has just
 * opened, so each must be called right after that tap. titles and waitShown read what a list or
 * window shows, and tests poll them until the reply has been drawn.
 */
package com.bm.fourseasfishing;

import static com.bm.fourseasfishing.AccountTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bm.fourseasfishing.activity.*;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.fragment.YuXinFragment;
import com.bm.fourseasfishing.model.*;
import com.bm.fourseasfishing.view.WheelView;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The fishing-circle tab, forums, reading and publishing posts, sharing, reporting. Shared helpers. */
public class CommunityPostTest extends AppTestBase {

    /** Signs in; gives the next screen (MainActivity), also the host of setup requests. */
    static MainActivity as(String phone, String password) throws Exception {
        // Each sign-in first sleeps 510 ms, so every account switch adds that time.
        Thread.sleep(510);
        // login builds the intent that carries the credentials, and setup takes the screen through
        // create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(phone, password)).setup().get();
        // Each getNextStartedActivityForResult call removes one entry. The empty loop therefore
        // drains everything the screen started at launch, so later assertions see only what the
        // test starts.
        while (shadowOf(main).getNextStartedActivityForResult() != null) { }
        return main;
    }

    /** Publishes a text post as the signed-in member (FORUMPOSTS as ReleasePostActivity sends it); returns its id. */
    static String post(Activity a, String categoriesId, String forumsId, String title) throws Exception {
        ReleasePostListBean text = new ReleasePostListBean();
        // Flag 1 is set on the single text block. The member id comes from the signed-in user, so
        // the post belongs to the account of the last as call.
        text.setPostsFlag("1");
        text.setPostsText(title + "的正文");
        ArrayList<ReleasePostListBean> blocks = new ArrayList<>();
        blocks.add(text);
        Posts p = new Posts();
        p.setMemberId(App.getInstance().getUser_2().memberId);
        p.setCategoriesId(categoriesId);
        p.setForumsId(forumsId);
        p.setTopicTitle(title);
        p.setPostList(blocks);
        Request<Posts> r = new Request<>();
        r.posts = p;
        // The reply's postId is cut out with a regex. A reply without a postId is returned whole.
        return send(a, "FORUMPOSTS", r).replaceAll(".*\"postId\":\"(\\w+)\".*", "$1");
    }

    static void waitShown(Activity a, String text) throws Exception {
        // Matches against every visible text under the window's decor view, so it works for any
        // screen or fragment.
        waitFor(() -> visibleTexts(a.getWindow().getDecorView()).contains(text));
    }

    /** The titles of the posts a list holds (the rows a person can scroll to). */
    static List<String> titles(View list) {
        List<String> titles = new ArrayList<>();
        // A null list gives an empty result rather than an error, so a wait can start before the
        // view exists. getItemAtPosition covers header and footer positions too, and any item that
        // is not a PostItemBean is skipped.
        for (int i = 0; list != null && i < ((ListView) list).getCount(); i++) {
            Object item = ((ListView) list).getItemAtPosition(i);
            if (item instanceof PostItemBean) {
                titles.add(((PostItemBean) item).getTopicTitle());
            }
        }
        return titles;
    }

    /** Sets the wheels of the picker just opened (one index: the single wheel) and confirms. */
    static void pick(int... at) throws Exception {
        // The picker is the application's most recent popup window, so a popup opened after it
        // would be read instead.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One index means only wheel3 is set. Otherwise five wheels are set in order, and at must
        // then have five entries, as pickTime gives.
        int[] ids = at.length == 1 ? new int[]{R.id.wheel3} : new int[]{R.id.wheel1, R.id.wheel2, R.id.wheel3, R.id.wheel4, R.id.wheel5};
        for (int i = 0; i < ids.length; i++) {
            ((WheelView) picker.findViewById(ids[i])).setSelection(at[i]);
            // Because the condition is always true, this waitFor call is made for what it does
            // while waiting, not for a check.
            waitFor(() -> true);
        }
        picker.findViewById(R.id.btn_opt_ok).performClick();
    }

    /** Taps an entry of the share dialog that the title's share button opens. */
    static void share(Activity a, int entry) {
        a.findViewById(R.id.ib_right).performClick();
        // The entry is looked up in the latest dialog, which is the one ib_right has just opened.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    /** Picks the AMap stand-in's first POI on MyLocationActivity for the screen that asked for it. */
    static void pickPlace(Activity a) throws Exception {
        // This consumes the pending for-result start, so the screen must have just asked for a
        // place; with none pending, asked is null.
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        MyLocationActivity where = Robolectric.buildActivity(MyLocationActivity.class, asked.intent).setup().get();
        ListView pois = where.findViewById(R.id.area_post_list);
        // More than two children means the list has drawn past row 1, so child 1 exists to tap.
        waitFor(() -> pois.getChildCount() > 2);
        pois.getChildAt(1).performClick();
        where.findViewById(R.id.tv_right).performClick();
        // Hands the place screen's own result code and intent back to the screen that asked, as an
        // activity result.
        shadowOf(a).receiveResult(asked.intent, shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());
    }

    @Test
    public void fishingCircleTab() throws Exception {
        MainActivity main = as(ANGLER_PHONE, ANGLER_PASSWORD);
        String shopPost = unique("店友帖"), publicPost = unique("公开帖");
        // Category 2 with forum 18 makes the shop post and category 3 with forum 3 the public one.
        // The circle tab shows the first on its opening view, and button_three lists the second.
        post(main, "2", "18", shopPost);
        post(main, "3", "3", publicPost);
        main.findViewById(R.id.main_tab_circle).performClick();
        waitShown(main, shopPost);
        main.findViewById(R.id.button_three).performClick();
        waitFor(() -> titles(main.findViewById(R.id.sihaifriend_list)).contains(publicPost));
        main.findViewById(R.id.sihaifriend_list).findViewById(R.id.iv_one).performClick();
        assertEquals("精彩渔获", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        main.findViewById(R.id.button_two).performClick();
        waitShown(main, "钓鱼达人");

        main.findViewById(R.id.button_three).performClick();
        // With button_three selected, ll_right starts the post writer for category 3, ll_right1
        // the activity publisher, and tv_left the location screen for result.
        main.findViewById(R.id.ll_right).performClick();
        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("categoriesId"));
        main.findViewById(R.id.ll_right1).performClick();
        assertEquals(ReleaseActiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_left).performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void forumPagesLoadMoreAndFilters() throws Exception {
        MainActivity main = as(ANGLER_PHONE, ANGLER_PASSWORD);
        String oldest = unique("饵料");
        // Eleven posts go into forum 16, oldest first. A page holds ten, so the first page lacks
        // the oldest and only the next page brings it.
        for (int i = 0; i < 11; i++) {
            post(main, "3", "16", i == 0 ? oldest : unique("饵料"));
        }
        WinterFishActivity forum = open(WinterFishActivity.class, new Intent().putExtra("forumsId", "16").putExtra("title", "饵料配方"));
        View list = forum.findViewById(R.id.winter_list);
        waitFor(() -> titles(list).size() == 10);
        assertFalse(titles(list).contains(oldest));
        assertTrue(show(forum).contains("1人参与"));
        ((View) list.findViewById(R.id.footer_hint_text).getParent()).performClick();
        // Tapping the parent of the footer hint, the load-more row, brings in the eleventh post.
        waitFor(() -> titles(list).contains(oldest));

        PostListActivity posts = open(PostListActivity.class, new Intent().putExtra("forumsId", "16"));
        waitFor(() -> titles(posts.findViewById(R.id.lv_listview)).size() == 10);

        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new YuXinFragment()).commit();
        // Running the pending transaction now makes the fragment's views exist before the filter
        // icon is tapped.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.iv_shaixuan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        waitFor(() -> titles(main.findViewById(R.id.lv_listview)).size() == 10);

        // a pull on the essence posts refreshes them
        main.findViewById(R.id.iv_shaixuan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_jinghua).performClick();
        // Settling lets the essence list finish loading, so the drag below starts a new refresh.
        settleNetwork();
        XListView essence = main.findViewById(R.id.lv_listview);
        // A slow 300-pixel pull down from y 50 must leave the list refreshing at once; the wait
        // then sees it finish.
        LibraryTest.drag(essence, 100, 50, 300);
        assertTrue(essence.isRefreshing());
        waitFor(() -> !essence.isRefreshing());

        // back on the screen it shows all posts again, and their next page follows them
        YuXinFragment forumTab = (YuXinFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Pausing and resuming the fragment by hand reproduces a return to the screen, which must
        // reset the list to all posts.
        forumTab.onPause();
        forumTab.onResume();
        waitFor(() -> titles(essence).size() == 10 && !titles(essence).contains(oldest));
        ((View) essence.findViewById(R.id.footer_hint_text).getParent()).performClick();
        // The footer then loads page two of all posts, not of the essence posts.
        waitFor(() -> titles(essence).contains(oldest));
    }

    @Test
    public void readPostCommentLikeFollowRewardShareReportReply() throws Exception {
        String title = unique("船钓黑鲷");
        // The shopkeeper writes the post, so the angler reads, follows and rewards a different
        // member.
        String postId = post(as(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD), "3", "7", title);
        // The same extras open the post for both readers.
        Intent extras = new Intent().putExtra("postId", postId).putExtra("followFlag", "0").putExtra("sysflag", "APP");

        as(ANGLER_PHONE, ANGLER_PASSWORD);
        MainPostActivity read = open(MainPostActivity.class, extras);
        waitShown(read, title);
        read.findViewById(R.id.comment_text).performClick();
        ((EditText) read.findViewById(R.id.et_comment)).setText("好大一条");
        read.findViewById(R.id.tv_comment_commit).performClick();
        waitToast("评论成功");
        waitShown(read, "好大一条");
        read.findViewById(R.id.like_text).performClick();
        waitToast("点赞成功!");
        // Settling lets the like request finish before the follow request is made.
        settleNetwork();
        ImageView follow = read.findViewById(R.id.iv_follow);
        follow.performClick();
        // The follow icon's drawable switches to yiguanzhu once the follow is accepted.
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.yiguanzhu);

        read.findViewById(R.id.dashang_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.twoyuan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Choosing an amount and confirming starts the pay screen with a plain start, not for
        // result.
        Intent pay = shadowOf(read).getNextStartedActivity();
        assertEquals("打赏", pay.getStringExtra("name"));
        assertEquals("0", pay.getStringExtra("type"));

        share(read, R.id.tv_qq_friend);
        // The first share entry reports through the log tag --qqShareListener, and its first entry
        // must be onComplete.
        waitFor(() -> !ShadowLog.getLogsForTag("--qqShareListener").isEmpty());
        assertEquals("onComplete", ShadowLog.getLogsForTag("--qqShareListener").get(0).msg);
        List<BaseReq> sent = new ArrayList<>();
        java.lang.reflect.Field utils = MainPostActivity.class.getDeclaredField("mShareUtils");
        java.lang.reflect.Field api = com.bm.fourseasfishing.utils.ShareUtils.class.getDeclaredField("api");
        utils.setAccessible(true);
        api.setAccessible(true);
        // Reflection replaces the api field of the screen's mShareUtils with an IWXAPI that
        // reports an installed, supported app and records each request. The next share therefore
        // leaves a request that the test can read.
        api.set(utils.get(read), new IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean isWXAppInstalled() { return true; }
            public boolean isWXAppSupportAPI() { return true; }
            public boolean sendReq(BaseReq req) { return sent.add(req); }
        });
        share(read, R.id.tv_wechat);
        // The link inside the sent webpage message is fetched, and the served page must carry the
        // title as a heading.
        String link = ((WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).webpageUrl;
        assertTrue(fetch(link).contains("<h1>" + title + "</h1>"));
        share(read, R.id.tv_jubao);
        pick(1);
        waitToast("举报成功");
        share(read, R.id.tv_jubao);
        pick(1);
        // Reporting the same post a second time gives the already-reported toast instead of
        // success.
        waitToast("您已举报过，请等待处理");

        as(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        MainPostActivity mine = open(MainPostActivity.class, extras);
        waitShown(mine, "好大一条");
        // tv_pinglun_huifu starts a reply to the angler's comment. The shown reply is prefixed
        // with the commenter's name.
        mine.findViewById(R.id.tv_pinglun_huifu).performClick();
        ((EditText) mine.findViewById(R.id.et_comment)).setText("谢谢");
        mine.findViewById(R.id.tv_comment_commit).performClick();
        waitToast("回复成功");
        waitShown(mine, "回复海边钓客:");
    }

    @Test
    public void publishPost() throws Exception {
        as(ANGLER_PHONE, ANGLER_PASSWORD);
        ReleasePostActivity write = open(ReleasePostActivity.class, new Intent().putExtra("categoriesId", "3"));
        // Submitting with no title is rejected before anything else.
        tap(write.findViewById(R.id.tv_right));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        String title = unique("晒渔获");
        ((EditText) write.findViewById(R.id.et_post_title)).setText(title);
        write.findViewById(R.id.iv_add_text).performClick();
        ((EditText) write.findViewById(R.id.et_add_text)).setText("今天上了三条");
        ((View) write.findViewById(R.id.iv_add_photo).getParent()).findViewById(R.id.iv_add_picture).performClick();
        // The picture button starts an album pick, which is answered with a content URI. The
        // screen then starts a second screen for result, which is answered with a 20 by 20 bitmap
        // in the data extra.
        IntentForResult album = shadowOf(write).getNextStartedActivityForResult();
        shadowOf(write).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        // peek waits without taking the entry, so the next line still receives it.
        waitFor(() -> shadowOf(write).peekNextStartedActivityForResult() != null);
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        write.findViewById(R.id.tv_pindao).performClick();
        // The channel list is the latest popup window, and tv_yuhuo chooses that channel.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yuhuo).performClick();
        write.findViewById(R.id.tv_address).performClick();
        pickPlace(write);
        // The address chosen through pickPlace must now appear on the form.
        assertTrue(show(write).contains("湖滨南路10号"));
        write.findViewById(R.id.rl_have_buy).performClick();
        assertEquals(MyBuyCommodityActivity.class.getName(),
                shadowOf(write).getNextStartedActivityForResult().intent.getComponent().getClassName());

        tap(write.findViewById(R.id.tv_right));
        // A successful publish finishes the screen, and the post then appears in forum 3.
        waitFor(write::isFinishing);
        PostListActivity forum = open(PostListActivity.class, new Intent().putExtra("forumsId", "3"));
        waitFor(() -> titles(forum.findViewById(R.id.lv_listview)).contains(title));
    }
}
