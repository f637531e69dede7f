/*
 * These tests drive the mine tab's screens under Robolectric, signing in as the seeded angler, the
 * shopkeeper, or a member made by ChatTest.members. The static helpers are shared with other
 * tests. mine() starts MainActivity on the mine tab, and texts() joins several TextViews into one
 * string so a single assertEquals can check them. popup() and opened() read Robolectric shadows
 * for the latest popup window and the next started activity. Each test walks from screen to screen
 * through the intents the app starts. It then builds a fresh activity to confirm that what was
 * saved comes back from the server, whose store the feedback test also reads directly.
 */
package com.bm.fourseasfishing;

import static com.bm.fourseasfishing.ChatTest.members;
import static com.bm.fourseasfishing.ChatTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bm.fourseasfishing.R.id.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.activity.*;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.view.WheelView;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Mine jobs: the mine tab by role, profile, feedback, equipment library, privileges and the live page. */
public class MineTest extends AppTestBase {

    /** MainActivity on its mine tab, once the member info (MEMBERINFOSE) is in; ChatTest.members use chat1234. */
    static MainActivity mine(String phone, String password) throws Exception {
        tap(null);
        // login() supplies the intent MainActivity starts with, and setup() runs create, start and
        // resume before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(phone, password)).setup().get();
        click(main, main_tab_mine);
        // The member info is held on the App singleton, not on the activity, so later code in the
        // same test can read it from any screen.
        waitFor(() -> App.getInstance().getPersonalMessageBean() != null);
        return main;
    }

    /** Taps an entry of the mine tab's pages (MineTab*Fragment). */
    static void entry(Activity main, int id) throws Exception {
        // The mine tab's pages attach after the click, so findViewById returns null until the page
        // holding this id is in place.
        waitFor(() -> main.findViewById(id) != null);
        tap(main.findViewById(id));
    }

    /**
     * Each id must name a TextView, or the cast throws. A separator is added only once the builder
     * is non-empty, so texts "a" and "b" give "a | b", but an empty first text followed by "b"
     * gives just "b".
     */
    static String texts(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() == 0 ? "" : " | ").append(((TextView) a.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /**
     * Starts the search at the window's decor view, so ids inside fragments attached to the window
     * are found too.
     */
    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        // performClick fires the listener directly; a missing id throws a NullPointerException
        // here.
        root.findViewById(id).performClick();
    }

    static View popup() {
        // Returns the most recent popup from the application shadow without checking that it is
        // still showing, so an older popup is returned until a new one opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String opened(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // activity started; names are relative to the package, e.g. ".activity.MyWalletActivity".
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void mineTabByRole() throws Exception {
        MainActivity main = mine(ANGLER_PHONE, ANGLER_PASSWORD);
        waitFor(() -> texts(main, personal_center_fragment_name).equals("海边钓客"));
        // The expected balance is read from the same member info bean the screen shows, so the
        // test does not depend on a fixed amount.
        assertEquals("个人中心 | 简介:周末海钓，偶尔路亚 | " + App.getInstance().getPersonalMessageBean().getAccountMoney(),
                texts(main, tv_center, personal_center_fragment_balance, fragment_mine_personal_money));
        click(main, main_tab_store); // and back: the tab's pages come again
        click(main, main_tab_mine);
        entry(main, fragment_mine_one_tab_wallet);
        assertEquals(".activity.MyWalletActivity", opened(main));
        settleNetwork(); // the angler's member info is in before the shopkeeper signs in

        MainActivity shop = mine(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        waitFor(() -> texts(shop, my_shop_fragment_name).equals("鹭岛渔具"));
        assertEquals("我的店铺", texts(shop, tv_center));
        // Every click starts another intent, and each check consumes one. Retrying the click until
        // an intent carries the name waits out the shop detail request without stalling on a stale
        // intent.
        waitFor(() -> { // the QR code screen gets the shop's name once the shop detail (MEMBERSHOPDETAIL) is in
            click(shop, fragment_mine_personal_ll_erweima);
            return "鹭岛渔具".equals(shadowOf(shop).getNextStartedActivity().getStringExtra("name"));
        });
        entry(shop, fragment_mine_three_tab_goods_administration);
        assertEquals(".activity.GoodsAdministrationActivity", opened(shop));
    }

    @Test
    public void editProfileLeaveShopAndLogOut() throws Exception {
        // The account is created for this test and signs in with the shared chat password, so
        // edits here do not change the seeded angler.
        MainActivity main = mine(members("改资料钓友")[0], "chat1234");
        tap(main.findViewById(personal_center_fragment_photo));
        PersonalMessageActivity me = next(main, PersonalMessageActivity.class);
        waitFor(() -> texts(me, activity_personal_message_name_textView).equals("改资料钓友"));
        // The right title button comes first, before any text goes into the edit fields.
        click(me, ib_right);
        type(me, activity_personal_message_name_editText, "礁石钓手");
        type(me, activity_personal_message_new_name_editText, "陈礁");
        type(me, activity_personal_message_show_editText, "只钓礁石");
        type(me, activity_personal_message_email_editText, "jiao@example.com");
        click(me, activity_personal_message_sex_textView);
        click(popup(), popup_sex_woman);
        click(me, activity_personal_message_birthday_textView);
        // Indexes are zero-based: month index 4 is 05, day index 16 is 17, and year index 10 is
        // ten entries after the wheel's first year.
        int[] wheels = {wheel1, wheel2, wheel3}, at = {10, 4, 16}; // 1990年 05月 17日
        for (int i = 0; i < 3; i++) {
            ((WheelView) popup().findViewById(wheels[i])).setSelection(at[i]);
            // The wait always succeeds at once and is used only for the pause it gives between
            // wheel changes.
            waitFor(() -> true);
        }
        click(popup(), btn_opt_ok);
        click(me, activity_personal_message_photo);
        click(popup(), tv_popup_pic_album);
        // The album pick answers with a content URI.
        shadowOf(me).receiveResult(shadowOf(me).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/9")));
        // A second activity was started for result after the album pick; it is answered with a
        // 150×150 bitmap under "data".
        shadowOf(me).receiveResult(shadowOf(me).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        click(me, activity_personal_message_address_textView); // the address editor (orders' screens) adds the default address
        assertEquals(".activity.ChooseReceiptAdressNextActivity", shadowOf(me).getNextStartedActivityForResult().intent.getComponent().getShortClassName());
        OrderTest.addAddress(me, "陈礁");
        click(me, activity_personal_message_edit_confirm);
        waitFor(() -> toast().equals("修改成功"));

        // A new activity loads the profile again, so the assertions below check what was saved
        // rather than what was typed.
        PersonalMessageActivity again = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        waitFor(() -> texts(again, activity_personal_message_name_textView).equals("礁石钓手"));
        assertEquals("陈礁 | 女 | 只钓礁石 | jiao@example.com | 1990-05-17", texts(again, activity_personal_message_new_name_textView,
                activity_personal_message_sex_textView, activity_personal_message_show_textView,
                activity_personal_message_email_textView, activity_personal_message_birthday_textView));
        assertTrue(texts(again, activity_personal_message_address_textView).endsWith("湖滨南路1号"));
        // The uploaded photo gives the user a profile URL on the server's files path.
        assertTrue(App.getInstance().getUser_2().profileUrl.contains("/files/"));

        // Leaving the shop hides its button once the toast confirms it.
        click(again, activity_personal_message_sign_out);
        waitFor(() -> toast().equals("退出店铺成功"));
        assertEquals(View.GONE, again.findViewById(activity_personal_message_sign_out).getVisibility());
        // Logging out opens the login screen and clears the App's login flag.
        click(again, activity_personal_message_cancellation);
        assertEquals(".activity.LoginActivity", opened(again));
        assertEquals(false, App.getInstance().isLogin);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackNeedsATextAndSendsItsType() throws Exception {
        MainActivity main = mine(ANGLER_PHONE, ANGLER_PASSWORD);
        entry(main, fragment_mine_two_tab_feedback);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        // Type choice three here is stored as "03", as the check at the end of the test shows.
        click(feedback, activity_feedback_type);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog_choose_feedback_type_three);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog_choose_feedback_type_sure);
        // Submitting with no text is refused with a toast before anything is sent.
        tap(feedback.findViewById(activity_feedback_submit));
        assertEquals("请输入反馈意见", toast());

        // nanoTime makes the notes unique to this run, so the match below cannot hit a record left
        // by an earlier run.
        String notes = "希望能按鱼种筛选钓点 " + System.nanoTime();
        // The text is typed with a trailing newline, but the stored notes are compared without it.
        type(feedback, activity_feedback_write, notes + "\n");
        tap(feedback.findViewById(activity_feedback_submit));
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", toast());
        // table is not accessible by default, so it is opened by reflection to read the server's
        // store.
        Method table = standin.Store.class.getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        List<JsonObject> sent = (List<JsonObject>) table.invoke(standin.Server.start(8090).store, "feedbacks");
        // The record must carry both this run's notes and the chosen type.
        assertTrue(sent.stream().anyMatch(f -> f.get("feedbackNotes").getAsString().equals(notes) && f.get("feedbackType").getAsString().equals("03")));
    }

    /**
     * Waits until the list shows the expected text, then returns all the list's visible texts for
     * further checks.
     */
    static String library(MyEquipmentLibraryActivity lib, String expect) throws Exception {
        ListView list = lib.findViewById(activity_my_equipment_listView);
        waitFor(() -> visibleTexts(list).contains(expect));
        return visibleTexts(list);
    }

    static void pickPhoto(Activity a) throws Exception {
        File file = File.createTempFile("equip", ".png");
        // BufferedImage type 1 is TYPE_INT_RGB; a real 40×30 PNG gives the activity an image it
        // can read from the path.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, 1), "png", file);
        tap(a.findViewById(activity_add_equipment_photo));
        // The photo request is answered with the file's path under "photo_path".
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photo_path", file.getPath()));
    }

    @Test
    public void equipmentLibraryAddShowEditDelete() throws Exception {
        MainActivity main = mine(members("装备钓友")[0], "chat1234");
        entry(main, fragment_mine_one_tab_equipment);
        MyEquipmentLibraryActivity lib = next(main, MyEquipmentLibraryActivity.class);
        library(lib, "鱼竿");
        tap(lib.findViewById(ib_right));
        AddEquipmentActivity add = next(lib, AddEquipmentActivity.class);
        // Submitting with no name is refused first, with the name prompt.
        tap(add.findViewById(activity_add_equipment_put_out));
        assertEquals("请输入装备名称", toast());
        type(add, activity_add_equipment_name, "矶钓竿");
        pickPhoto(add);
        type(add, activity_add_equipment_buy_num, "1");
        tap(add.findViewById(activity_add_equipment_buy_time));
        // Confirms the date wheels at their starting values.
        click(popup(), btn_opt_ok);
        type(add, activity_add_equipment_shelf_life, "3年");
        type(add, activity_add_equipment_brand, "海岸");
        type(add, activity_add_equipment_model, "5.3米");
        tap(add.findViewById(activity_add_equipment_type));
        waitFor(() -> popup().findViewById(btn_opt_ok) == null); // the type list (BASECODE) replaced the date wheels
        // The type list has no confirm button id, so the button is found by its text.
        ShopTest.tap(popup(), "确定");
        tap(add.findViewById(activity_add_equipment_link));
        // The link picker answers with result code 10 and the linked product's name and id.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 10,
                new Intent().putExtra("name", "碳素海竿 3.6米").putExtra("productId", "P1001"));
        tap(add.findViewById(activity_add_equipment_put_out));
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());

        lib = Robolectric.buildActivity(MyEquipmentLibraryActivity.class).setup().get();
        assertTrue(library(lib, "矶钓竿").contains("鱼竿 | 矶钓竿 | 海岸"));
        // The first list row holds a grid of items; its first child is the equipment just added.
        ViewGroup grid = ((ListView) lib.findViewById(activity_my_equipment_listView)).getChildAt(0).findViewById(activity_my_equipment_fishing_rod);
        click(grid.getChildAt(0), item_my_equipment_library_picture);
        EquipmentDetailsActivity detail = next(lib, EquipmentDetailsActivity.class);
        // No price is typed in this test; the price shown comes with linked product P1001.
        assertEquals("矶钓竿 | 碳素海竿 3.6米 | ￥268.00 | 3年 | 海岸 | 5.3米", texts(detail, activity_equipment_details_name,
                activity_equipment_details_link_name, activity_equipment_details_money, activity_equipment_details_shelf_life,
                activity_equipment_details_brand, activity_equipment_details_model));

        click(detail, ib_right);
        AddEquipmentActivity edit = next(detail, AddEquipmentActivity.class);
        type(edit, activity_add_equipment_name, "矶钓竿二代");
        pickPhoto(edit);
        tap(edit.findViewById(activity_add_equipment_put_out));
        waitFor(() -> toast().equals("修改成功"));

        MyEquipmentLibraryActivity after = Robolectric.buildActivity(MyEquipmentLibraryActivity.class).setup().get();
        library(after, "矶钓竿二代");
        // The second title button switches the rows to show the reduce buttons used for deleting.
        click(after, ib_right_second);
        ListView rows = after.findViewById(activity_my_equipment_listView);
        click(rows.getChildAt(0), item_my_equipment_library_reduce);
        // The deletion counts only once the toast appears and the row has left the list.
        waitFor(() -> toast().equals("删除成功") && !visibleTexts(rows).contains("矶钓竿"));
    }

    @Test
    public void privilegesAndLivePageOpenTheirWebPages() throws Exception {
        MainActivity main = mine(ANGLER_PHONE, ANGLER_PASSWORD);
        entry(main, fragment_mine_one_tab_share_goods1);
        MemberPrivilegeActivity privilege = next(main, MemberPrivilegeActivity.class);
        assertEquals("会员特权", texts(privilege, tv_center));
        // fetch loads the URL the WebView last loaded, so the page content itself is checked, not
        // just the address.
        assertTrue(fetch(shadowOf((WebView) privilege.findViewById(wv_member_privilege)).getLastLoadedUrl())
                .contains("<h1>会员特权</h1>"));

        click(main, main_tab_store);
        // The store tab's view exists only after the switch, so the wait comes before the click.
        waitFor(() -> main.findViewById(ll_global_good_news) != null);
        click(main, ll_global_good_news);
        DirectSeedingActivity live = next(main, DirectSeedingActivity.class);
        assertEquals("直播", texts(live, tv_center));
        assertTrue(fetch(shadowOf((WebView) live.findViewById(activity_direct_seeding_webView)).getLastLoadedUrl())
                .contains("<h1>直播</h1>"));
    }
}
