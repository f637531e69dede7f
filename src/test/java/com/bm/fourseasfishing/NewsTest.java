/*
 * These tests exercise the main tab host and the angler's news screens. They cover tab switching
 * by clicks and broadcasts, the news hub's tabs and paging, nearby shops by picked region, channel
 * lists, article likes and comments, the weather city and search. Lists are checked row by row:
 * each data row is rendered through the adapter, so rows off screen count too. Positions from
 * rowWith index the data adapter, so a caller adds getHeaderViewsCount wherever a ListView
 * position is needed. pick() reopens the area popup until the server's list has filled it, then
 * clicks the entry.
 */
package com.bm.fourseasfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bm.fourseasfishing.activity.ActiveListActivity;
import com.bm.fourseasfishing.activity.AdvisoryActivity;
import com.bm.fourseasfishing.activity.LocationActivity;
import com.bm.fourseasfishing.activity.MainActivity;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.activity.MoreTeachActivity;
import com.bm.fourseasfishing.activity.SearchActivity;
import com.bm.fourseasfishing.activity.WeatherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The tab host, the news hub and its tabs, nearby, a channel's list, an article, the weather, the search. */
public class NewsTest extends AppTestBase {

    static MainActivity main() throws Exception {
        // login() provides the intent, and setup() brings MainActivity to resumed.
        return Robolectric.buildActivity(MainActivity.class, login(ANGLER_PHONE, ANGLER_PASSWORD)).setup().get();
    }

    /** The list's data rows, without headers and footers. */
    static ListAdapter data(ListView list) {
        ListAdapter a = list.getAdapter();
        // With headers or footers the ListView wraps its adapter. Unwrapping it makes getCount
        // count data rows only; for example, 10 news plus a load-more footer give 10, not 11.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Index of the first data row showing the text, or -1. */
    static int rowWith(ListView list, String text) {
        // A missing list or adapter returns -1 instead of throwing, so waitFor can poll before the
        // view exists.
        ListAdapter a = list == null ? null : data(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Each row is built anew with a null convert view, so rows never laid out are still
            // searched.
            if (visibleTexts(a.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static ListView waitRow(Activity activity, int listId, String text) throws Exception {
        // The list is looked up again on every poll, because it may not exist yet when the wait
        // starts.
        waitFor(() -> rowWith((ListView) activity.findViewById(listId), text) >= 0);
        return (ListView) activity.findViewById(listId);
    }

    static void clickText(View root, String text) {
        // contentEquals compares the CharSequence text. A match is clicked, and the walk goes on,
        // so every matching view in the tree is clicked, parents before children.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    static void loadMore(ListView list) {
        ((View) list.findViewById(R.id.footer_hint_text).getParent()).performClick();
    }

    /** Opens the area popup (again until the server's list is in it) and picks the name. */
    static void pick(Activity activity, int anchorId, String name) throws Exception {
        // A one-element array lets the lambda hand out the list it found.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            // Each attempt clicks the anchor again and dismisses the popup, so the next attempt
            // sees a fresh popup with the latest list.
            activity.findViewById(anchorId).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            list[0] = (ListView) popup.getContentView();
            popup.dismiss();
            return rowWith(list[0], name) >= 0;
        });
        // The position passed is a data index, and the clicked view is null.
        list[0].performItemClick(null, rowWith(list[0], name), 0);
    }

    @Test
    public void tabsSwitchOnClicksAndBroadcasts() throws Exception {
        MainActivity main = main();
        waitRow(main, R.id.hot_list, "路亚轮选购指南");
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);

        // The broadcast alone moves the checked tab to messages, and the news list is hidden.
        main.sendBroadcast(new Intent("action_to_message"));
        waitFor(() -> tabs.getCheckedRadioButtonId() == R.id.main_tab_message);
        assertFalse(main.findViewById(R.id.hot_list).isShown());
        main.findViewById(R.id.main_tab_advisory).performClick();
        assertTrue(main.findViewById(R.id.hot_list).isShown());
        main.findViewById(R.id.main_tab_message).performClick();
        // The advisory broadcast is sent while the message tab is checked, so it is the broadcast
        // that brings the advisory tab back.
        main.sendBroadcast(new Intent("ACTION_ADVISORY"));
        waitFor(() -> tabs.getCheckedRadioButtonId() == R.id.main_tab_advisory);
        // The carousel text fills in only after its data is in.
        waitFor(() -> !text(main, R.id.tv_lunbo).isEmpty());

        main.sendBroadcast(new Intent("action_to_advisory_near"));
        waitRow(main, R.id.near_store_list, "鹭岛渔具");

        // A count of 3 shows "3", and a count of 0 hides the badge completely.
        main.setCartCount(3);
        assertEquals("3", text(main, R.id.main_cart_count));
        main.setCartCount(0);
        assertEquals(View.GONE, main.findViewById(R.id.main_cart_count).getVisibility());
    }

    @Test
    public void eachNewsTabListsItsChannelAndNewsPagesOn() throws Exception {
        MainActivity main = main();
        waitFor(() -> text(main, R.id.tv_temperature).equals("18℃"));
        View stl = main.findViewById(R.id.stl_indicator);
        // 矶钓选点要领 (频道) and 台钓找底技巧 (教学) are three-picture articles (showType "02").
        String[][] tabs = {{"产品", "夜光漂实测"}, {"活动", "杏林湾夜钓团"}, {"频道", "矶钓选点要领"},
                {"娱乐", "路亚达人实录"}, {"教学", "台钓找底技巧"}};
        // The lists run in the same order as tabs, so lists[i] belongs to tabs[i][0].
        int[] lists = {R.id.prodect_list, R.id.active_list, R.id.channel_list, R.id.fun_list, R.id.teach_list};
        for (int i = 0; i < tabs.length; i++) {
            clickText(stl, tabs[i][0]);
            waitRow(main, lists[i], tabs[i][1]);
        }

        clickText(stl, "新闻");
        ListView news = waitRow(main, R.id.new_list, "禁渔期提醒");
        // News pages in tens: the first page has 10 rows, one more page brings 12, and a further
        // load changes the footer to the no-more text while the count stays at 12.
        assertEquals(10, data(news).getCount());
        loadMore(news);
        waitFor(() -> data(news).getCount() == 12);
        loadMore(news);
        waitFor(() -> ((TextView) news.findViewById(R.id.footer_hint_text)).getText().toString().equals("没有更多数据了"));
        assertEquals(12, data(news).getCount());
        // Leaving the news tab and coming back reloads its first page.
        clickText(stl, "产品");
        clickText(stl, "新闻");
        settleNetwork();
        assertEquals(10, data(waitRow(main, R.id.new_list, "禁渔期提醒")).getCount()); // back on the tab: its first page again

        // The hub started on its own loads its own list, separate from the one inside
        // MainActivity.
        AdvisoryActivity hub = Robolectric.buildActivity(AdvisoryActivity.class).setup().get();
        waitRow(hub, R.id.new_list, "春季海钓季开幕");
    }

    @Test
    public void nearbyShopsFollowThePlacePicked() throws Exception {
        MainActivity main = main();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
        waitRow(main, R.id.near_store_list, "鹭岛渔具");

        pick(main, R.id.tv_province, "福建省");
        // Picking a province resets the city label to its placeholder.
        assertEquals("市", text(main, R.id.tv_city));
        pick(main, R.id.tv_city, "厦门市");
        // The coordinates are set only for the region pick and cleared in finally, so later tests
        // run without them.
        System.setProperty("stub.latitude", "24.5125");
        System.setProperty("stub.longitude", "118.1461");
        try {
            pick(main, R.id.tv_region, "湖里区");
            // After the region pick, this shop must be the first data row.
            waitFor(() -> rowWith((ListView) main.findViewById(R.id.near_store_list), "湖里钓具行") == 0);
        } finally {
            System.clearProperty("stub.latitude");
            System.clearProperty("stub.longitude");
        }

        // button_two switches from shops to fishing spots.
        main.findViewById(R.id.button_two).performClick();
        waitFor(() -> main.findViewById(R.id.near_fish_list) != null && data((ListView) main.findViewById(R.id.near_fish_list)) != null);
        pick(main, R.id.tv_region, "湖里区");
        settleNetwork();
        assertNull(main.findViewById(R.id.near_store_list)); // a place found keeps the checked 钓场 tab
    }


    @Test
    public void channelMoreListPagesOnAndTripsList() throws Exception {
        MainActivity main = main();
        clickText(main.findViewById(R.id.stl_indicator), "频道");
        ListView channels = waitRow(main, R.id.channel_list, "海钓");
        // The row is built through the adapter and is not attached, but its more button's listener
        // still fires.
        data(channels).getView(rowWith(channels, "海钓"), null, channels).findViewById(R.id.tv_more).performClick();

        MoreTeachActivity more = next(main, MoreTeachActivity.class);
        assertEquals("海钓", text(more, R.id.tv_center));
        ListView list = waitRow(more, R.id.more_list, "矶钓选点要领");
        // The channel list pages in tens; one more load adds the 11th row.
        assertEquals(10, data(list).getCount());
        loadMore(list);
        waitFor(() -> data(list).getCount() == 11);

        ActiveListActivity trips = Robolectric.buildActivity(ActiveListActivity.class).setup().get();
        ListView tripList = waitRow(trips, R.id.active_list, "杏林湾夜钓团");
        // The first position past the data rows; for example, 0 headers and 3 trips give position
        // 3, the row below the trips.
        int spacer = tripList.getHeaderViewsCount() + data(tripList).getCount(); // the row below the trips
        tripList.performItemClick(null, spacer, spacer);
        // Clicking that row starts no activity.
        assertNull(shadowOf(trips).getNextStartedActivity());
    }

    @Test
    public void readAnArticleLikeItAndComment() throws Exception {
        MainActivity main = main();
        clickText(main.findViewById(R.id.stl_indicator), "新闻");
        ListView news = waitRow(main, R.id.new_list, "禁渔期提醒");
        // rowWith gives a data index; adding the header count turns it into a ListView position.
        int row = rowWith(news, "禁渔期提醒") + news.getHeaderViewsCount();
        news.performItemClick(news.getChildAt(0), row, row);
        MainPostActivity post = next(main, MainPostActivity.class);
        waitFor(() -> text(post, R.id.person_name2).equals("禁渔期提醒"));
        // The count is read from the screen rather than assumed, so repeat runs can start at any
        // number.
        int ups = Integer.parseInt(text(post, R.id.like_text2));

        post.findViewById(R.id.like_text2).performClick();
        // The first like adds exactly one.
        waitFor(() -> text(post, R.id.like_text2).equals(String.valueOf(ups + 1)));
        post.findViewById(R.id.like_text2).performClick();
        // A second like is refused with a toast and no change to the count.
        waitFor(() -> "您已经点过赞了!".equals(ShadowToast.getTextOfLatestToast()));

        // An empty comment is refused before anything is sent.
        post.findViewById(R.id.tv_comment_commit).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // nanoTime makes the comment unique, so rows left by earlier runs cannot satisfy the wait.
        String words = "留意公告" + System.nanoTime();
        ((EditText) post.findViewById(R.id.et_comment)).setText(words);
        post.findViewById(R.id.tv_comment_commit).performClick();
        waitFor(() -> rowWith((ListView) post.findViewById(R.id.ll_comment_add2), words) >= 0);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        String again = "再评一次" + System.nanoTime();
        ((EditText) post.findViewById(R.id.et_comment)).setText(again);
        post.findViewById(R.id.tv_comment_commit).performClick();
        waitFor(() -> rowWith((ListView) post.findViewById(R.id.ll_comment_add2), again) >= 0);
        // The first comment is still listed after the second is added.
        assertTrue(rowWith((ListView) post.findViewById(R.id.ll_comment_add2), words) >= 0);
    }

    @Test
    public void weatherForTheCityPicked() throws Exception {
        MainActivity main = main();
        waitFor(() -> text(main, R.id.tv_temperature).equals("18℃"));
        main.findViewById(R.id.weather_layout).performClick();
        WeatherActivity weather = next(main, WeatherActivity.class);
        assertEquals("北京", text(weather, R.id.iv_weather_area));
        assertEquals("18℃", text(weather, R.id.tv_temperature));

        weather.findViewById(R.id.iv_weather_area).performClick();
        // The request is captured so LocationActivity can be built from the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(weather).getNextStartedActivityForResult();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, asked.intent).setup().get();
        ListView areas = waitRow(location, R.id.activity_loaction_listView, "福建省");
        areas.performItemClick(null, rowWith(areas, "福建省"), 0);
        waitRow(location, R.id.activity_loaction_listView, "厦门市");
        areas.performItemClick(null, rowWith(areas, "厦门市"), 0);
        // Robolectric does not link the two activities, so LocationActivity's result is handed to
        // the weather screen by hand.
        shadowOf(weather).receiveResult(asked.intent, shadowOf(location).getResultCode(),
                shadowOf(location).getResultIntent());
        // The area label shows "厦门" after "厦门市" was picked.
        waitFor(() -> text(weather, R.id.iv_weather_area).equals("厦门"));
        assertEquals("24℃", text(weather, R.id.tv_temperature));
    }

    @Test
    public void searchNewsAndTheShopsGoods() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ib_right).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_content);
        // Searching with an empty box gives the prompt toast and sends nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        box.setText("海钓");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = waitRow(search, R.id.search_lv_productlist, "春季海钓季开幕");
        // Results contain only matching news, so an unrelated item is absent.
        assertEquals(-1, rowWith(found, "禁渔期提醒"));

        // The search_from extra turns the same screen into a goods search.
        Intent store = new Intent(main, SearchActivity.class).putExtra("search_from", "search_from_store");
        SearchActivity goods = Robolectric.buildActivity(SearchActivity.class, store).setup().get();
        ((EditText) goods.findViewById(R.id.et_content)).setText("海竿");
        ((EditText) goods.findViewById(R.id.et_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitRow(goods, R.id.search_lv_productlist, "碳素海竿");
    }
}
