/*
 * Drives shopkeeper jobs in Robolectric: certifying a shop, publishing, shelving, editing and
 * batch-deleting goods, removing customers, sales analysis, goods descriptions, submitting good
 * goods and applying for a sole agency. Tests seed server data straight through the request path
 * (send, publish) or through the screens. They then build activities, work their views, popup
 * windows and for-result intents, and check toasts, started screens and adapter contents. settle,
 * shared with AccountTest, runs after each action that sends a request, so replies have arrived
 * before anything is read. find locates adapter rows by a text of their item. row, pick and the
 * goods-list steps build on it, so its index is always relative to the data, not to header rows.
 */
package com.bm.fourseasfishing;

import static com.bm.fourseasfishing.AccountTest.settle;
import static com.bm.fourseasfishing.AccountTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.bm.fourseasfishing.activity.*;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.fragment.InOutOneMonthFragment;
import com.bm.fourseasfishing.fragment.InOutWareHouseFragment;
import com.bm.fourseasfishing.model.*;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Function;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Shopkeeper jobs: certification, goods management, publishing, customers, analysis, good goods, sole agency. */
public class ShopkeeperTest extends AppTestBase {

    @BeforeClass
    public static void readConsole() {
        // Runs AccountTest's class setup for this class too.
        AccountTest.readConsole();
    }

    static String send(String type, Request<?> request) throws Exception {
        // Sends through a freshly built LoginActivity as host, so no screen of the test's own
        // needs to be open. A reply starting with "ERROR " fails the test, with the reply as the
        // message.
        String reply = send(Robolectric.buildActivity(LoginActivity.class).setup().get(), type, request);
        assertFalse(reply, reply.startsWith("ERROR "));
        return reply;
    }

    /** Publishes a self-run product of the seed shop (signed in) in category 配件. */
    static void publish(String name) throws Exception {
        // Gson reads this unquoted JSON leniently. The name is spliced inside single quotes, so it
        // must not contain one. The product has one SKU with a stock of 5. The member id comes
        // from the signed-in user, so a signIn must come first.
        Request<PutOutGoods> request = new Gson().fromJson("{product:{functionCode:publish,shopId:S1001,productName:'"
                + name + "',brandId:海岸,categoryCode:GEAR,salePrice:30,factoryPrice:20,status:2,skuList:"
                + "[{model:M01,colour:C01,size:Z00,stockSize:5}]}}", new TypeToken<Request<PutOutGoods>>() {}.getType());
        request.product.setMemberId(App.getInstance().getUser_2().memberId);
        send("PRODUCTONLINE", request);
    }

    static <T> int find(Adapter adapter, Function<T, String> text, String value) {
        // Unwraps a header adapter so the returned index counts only data items: with one header,
        // the third product yields 2. It returns -1 when nothing matches or there is no adapter.
        // If T does not match the items, text.apply throws ClassCastException.
        adapter = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked") T item = (T) adapter.getItem(i);
            if (value.equals(text.apply(item))) {
                return i;
            }
        }
        return -1;
    }

    static void pick(View anchor, String name) throws Exception {
        tap(anchor);
        // The tapped anchor has opened a popup whose content is a list of strings. The matching
        // row is clicked, and a missing name passes -1.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int i = find(list.getAdapter(), (String s) -> s, name);
        list.performItemClick(list, i, i);
        settle();
    }

    /**
     * Waits for the picker popup, then clicks the second child of its first child, i.e. the first
     * selectable option in that popup's layout.
     */
    static void firstOption(View anchor) throws Exception {
        tap(anchor);
        settle();
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
    }

    /**
     * The album option starts a gallery pick for a result, answered with a content URI. That
     * answer starts a crop for a result, answered with a 20 by 20 bitmap in "data". The two
     * replies must come in this order.
     */
    static void cropPhoto(Activity a, View photo) {
        photo.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_popup_pic_album).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Writes a real 40 by 30 PNG to a temp file. The slot must start SelectPictureActivity for a
     * result, and the reply hands back the file's path in "photo_path".
     */
    static void selectPicture(Activity a, int slot) throws Exception {
        File file = File.createTempFile("shop", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, 1), "png", file);
        a.findViewById(slot).performClick();
        IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), select.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("photo_path", file.getPath()));
    }

    /**
     * Tapping the all-goods switch must relabel it "自营商品", confirming the self-run list is
     * showing.
     */
    static GoodsAdministrationActivity selfRunGoods() throws Exception {
        GoodsAdministrationActivity admin = Robolectric.buildActivity(GoodsAdministrationActivity.class).setup().get();
        settle();
        click(admin, R.id.activity_goods_administration_all_goods);
        settle();
        assertEquals("自营商品", text(admin, R.id.activity_goods_administration_all_goods));
        return admin;
    }

    static void click(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    /**
     * Index of the product with this name among the list's data rows, or -1 when it is absent.
     */
    static int row(Activity a, int listId, String name) {
        return find(((ListView) a.findViewById(listId)).getAdapter(), ProductListBean::getProductName, name);
    }

    @Test
    public void newMemberCertifiesAShop() throws Exception {
        String phone = AccountTest.register("shop5678");
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, signIn(phone, "shop5678")).setup().get();
        click(guide, R.id.GuidePage_dianzhu);
        StoreAuthenticationActivity auth = next(guide, StoreAuthenticationActivity.class);
        settle();
        // Shop photo and ID card are added but no licence, so the submit must stop at the licence
        // check.
        type(auth, R.id.activity_store_authentication_write, unique("新钓具店"));
        selectPicture(auth, R.id.activity_store_authentication_store_add);
        selectPicture(auth, R.id.activity_store_authentication_card_add);
        click(auth, R.id.activity_store_authentication_submit);
        assertEquals("营业执照照片不能为空", toast());

        selectPicture(auth, R.id.activity_store_authentication_business_license_add);
        // Province, city and district are picked in that order.
        pick(auth.findViewById(R.id.tv_province), "福建省");
        pick(auth.findViewById(R.id.tv_city), "厦门市");
        pick(auth.findViewById(R.id.tv_region), "湖里区");
        type(auth, R.id.activity_authentication_detailaddress, "湖里大道1号");
        click(auth, R.id.activity_store_authentication_submit);
        waitFor(auth::isFinishing);
        assertEquals("认证成功", toast());
        // now a shopkeeper with that shop: the next login goes straight to the tabs
        assertEquals(MainActivity.class.getName(), signIn(phone, "shop5678").getComponent().getClassName());
        // The role code confirms the account is now a shopkeeper.
        assertEquals("APP_SHOPKEEPER_ROLE", App.getInstance().getUser_2().roleTypeCode);
    }

    @Test
    public void goodsGoOffTheShelfAndAreDeletedInABatch() throws Exception {
        signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        String name = unique("F2鱼护");
        publish(name);
        GoodsAdministrationActivity admin = selfRunGoods();
        int list = R.id.activity_goods_administration_list;
        ListView goods = (ListView) admin.findViewById(list);
        // i indexes the wrapped adapter, so the row view is built from that adapter without header
        // rows.
        int i = row(admin, list, name);
        ((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getView(i, null, goods)
                .findViewById(R.id.item_goods_administration_down).performClick();
        // Confirms the take-down dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        settle();
        assertEquals("下架成功", toast());
        // The product has left the self-run list and must now be listed in the warehouse.
        assertEquals(-1, row(admin, list, name));
        click(admin, R.id.activity_goods_administration_warehouse);
        settle();
        i = row(admin, list, name);
        assertTrue(i >= 0);

        click(admin, R.id.ib_right);
        GoodsAdministrationBatchActivity batch = next(admin, GoodsAdministrationBatchActivity.class);
        ListView rows = (ListView) batch.findViewById(R.id.activity_goods_administration_batch_list);
        ((CheckBox) rows.getAdapter().getView(i, null, rows).findViewById(R.id.item_goods_administration_batch_choose)).setChecked(true);
        click(batch, R.id.ib_right);
        settle();
        assertEquals("删除成功", toast());
    }

    @Test
    public void publishedGoodsShowInGoodsManagement() throws Exception {
        // the tab host stays open underneath (the model / colour / size requests go out through it)
        Robolectric.buildActivity(MainActivity.class, signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD)).create();
        PutOutGoodsActivity put = Robolectric.buildActivity(PutOutGoodsActivity.class,
                new Intent().putExtra("type", "0")).setup().get();
        // The photo is added first, so the empty title is what the first submit must refuse.
        cropPhoto(put, put.findViewById(R.id.activity_put_out_goods_photo));
        click(put, R.id.activity_put_out_goods_now);
        assertEquals("请添加商品标题", toast());

        String name = unique("F3浮漂");
        type(put, R.id.activity_put_out_goods_title, name);
        type(put, R.id.activity_put_out_goods_brand_text_write, "渔友");
        type(put, R.id.activity_put_out_goods_cost_money, "8");
        type(put, R.id.activity_put_out_goods_sell_money_text_write, "12.5");
        type(put, R.id.activity_put_out_goods_warehouse_num, "40");
        // The category chooser is started for a result. The test opens it, ticks "配件", closes it,
        // and hands its result back with code 200.
        click(put, R.id.activity_put_out_goods_type);
        IntentForResult choose = shadowOf(put).getNextStartedActivityForResult();
        ChooseClassificationActivity chooser = Robolectric.buildActivity(ChooseClassificationActivity.class, choose.intent).setup().get();
        AdapterView<?> grid = (AdapterView<?>) chooser.findViewById(R.id.activity_choose_classification_list);
        waitFor(() -> grid.getAdapter() != null);
        int gear = find(grid.getAdapter(), BaseCode::getName, "配件");
        ((CheckBox) grid.getAdapter().getView(gear, null, grid).findViewById(R.id.radioButton)).setChecked(true);
        chooser.findViewById(R.id.activity_choose_classification_close).performClick();
        shadowOf(put).receiveResult(choose.intent, 200, shadowOf(chooser).getResultIntent());
        // Each of model, colour and size gets the first option its popup offers.
        for (int id : Arrays.asList(R.id.activity_put_out_goods_model_text_write,
                R.id.activity_put_out_goods_color_text_write, R.id.activity_put_out_goods_size_text_write)) {
            firstOption(put.findViewById(id));
        }
        click(put, R.id.activity_put_out_goods_now);
        waitFor(put::isFinishing);
        assertEquals("发布成功", toast());
        GoodsAdministrationActivity admin = selfRunGoods();
        int list = R.id.activity_goods_administration_list;
        ListView goods = (ListView) admin.findViewById(list);
        ((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getView(row(admin, list, name), null, goods)
                .findViewById(R.id.item_goods_administration_down).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        settle();
        click(admin, R.id.activity_goods_administration_warehouse);
        settle();
        ((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getView(row(admin, list, name), null, goods)
                .findViewById(R.id.item_goods_administration_made).performClick();
        PutOutGoodsActivity edit = next(admin, PutOutGoodsActivity.class);
        // the stored picture arrives from the server, so the edit saves without picking a new one
        ImageView photo = (ImageView) edit.findViewById(R.id.activity_put_out_goods_photo);
        // Waits until the photo no longer shows the jiatu placeholder, i.e. the stored picture has
        // loaded.
        waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.jiatu);
        type(edit, R.id.activity_put_out_goods_title, name + "改");
        click(edit, R.id.activity_put_out_goods_now);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
    }

    @Test
    public void shopkeeperRanksAndRemovesACustomer() throws Exception {
        String phone = AccountTest.register("cust1234");
        signIn(phone, "cust1234");
        Request<FollowShop> request = new Request<>();
        request.followShop = new FollowShop();
        // The new member follows shop S1001 with apply type "01" straight through the request
        // path, so the shop gains a customer.
        request.followShop.setMemberId(App.getInstance().getUser_2().memberId);
        request.followShop.setShopId("S1001");
        request.followShop.setApplyType("01");
        send("MEMBERFOLLOWSHOP", request);

        signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        CustomerManagementActivity customers = Robolectric.buildActivity(CustomerManagementActivity.class).setup().get();
        settle();
        // The first sort tab is clicked before the new customer is looked up by phone.
        click(customers, R.id.activity_customer_management_effect_first);
        settle();
        ListView list = (ListView) customers.findViewById(R.id.activity_customer_management_listView);
        int i = find(list.getAdapter(), CustomerManageBean::getMobilePhone, phone);
        assertTrue(i >= 0);
        tap(list.getAdapter().getView(i, null, list).findViewById(R.id.item_customer_management_remove));
        settle();
        assertEquals("提交成功", toast());
        // After removal the phone is no longer in the list.
        assertEquals(-1, find(list.getAdapter(), CustomerManageBean::getMobilePhone, phone));
    }

    @Test
    public void analysisShowsSalesProfitAndStockForACategory() throws Exception {
        signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        InOutAnalysisActivity analysis = Robolectric.buildActivity(InOutAnalysisActivity.class).setup().get();
        // Waits for the month's sales figure to arrive and then checks its two-decimal format.
        waitFor(() -> text(analysis, R.id.fragment_in_out_one_month_sell_money).endsWith("元"));
        assertTrue(text(analysis, R.id.fragment_in_out_one_month_sell_money).matches("\\d+\\.\\d\\d元"));
        assertTrue(text(analysis, R.id.fragment_in_out_one_month_day_profit_money).matches("日平均值：\\d+\\.\\d\\d"));
        click(analysis, R.id.im_right);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.imageView_three).performClick(); // 渔轮
        popup.findViewById(R.id.popup_window_in_out_complete).performClick();
        settle();
        click(analysis, R.id.fragment_in_out_one_month_sell);
        settle();
        click(analysis, R.id.activity_in_out_analysis_ware_house);
        settle();
        assertEquals("仓库中", text(analysis, R.id.in_out_type_text));
        // In the warehouse view the profit block is hidden but keeps its space (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, analysis.findViewById(R.id.activity_in_out_analysis_profit_layout).getVisibility());

        // the warehouse page's tabs chart today and the 6 or 27 days after it
        analysis.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InOutWareHouseFragment()).commit();
        analysis.getSupportFragmentManager().executePendingTransactions();
        ViewPager tabs = (ViewPager) analysis.findViewById(R.id.activity_in_out_ware_house_viewPager);
        // Reads the private "data" array of the chart view on a tab's page. It yields null while
        // that page has no view yet, which is what the wait below checks.
        Function<Integer, int[]> chart = tab -> {
            View page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView();
            return page == null ? null : ReflectionHelpers.getField(page.findViewById(R.id.track_view), "data");
        };
        waitFor(() -> chart.apply(0) != null && chart.apply(1) != null);
        // Today plus 6 days gives 7 points; plus 27 gives 28.
        assertEquals(7, chart.apply(0).length);
        assertEquals(28, chart.apply(1).length);
        // a category picked in the popup reaches both tabs
        popup.findViewById(R.id.imageView_two).performClick();
        popup.findViewById(R.id.popup_window_in_out_complete).performClick();
        settle();
        // Both tab fragments hold category code "06" after the pick.
        assertEquals("06", ((InOutOneMonthFragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0)).code);
        assertEquals("06", ((InOutOneMonthFragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1)).code);
    }

    @Test
    public void goodsDescriptionOpensAndHandsBackItsText() throws Exception {
        signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        GoodsDescribeActivity describe = open(GoodsDescribeActivity.class, new Intent()
                .putExtra("pathList", new ArrayList<String>()).putExtra("describe", "碳素矶竿"));
        describe.findViewById(R.id.activity_goods_describe_complete).performClick();
        // The complete button finishes with result code 201 and hands back the description
        // unchanged.
        assertEquals(201, shadowOf(describe).getResultCode());
        assertEquals("碳素矶竿", shadowOf(describe).getResultIntent().getStringExtra("describe"));
    }

    @Test
    public void goodGoodsAreSubmittedAndListedUnderReview() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        SubmitBeatGoodsActivity submit = Robolectric.buildActivity(SubmitBeatGoodsActivity.class).setup().get();
        // With no picture the submit must be refused first.
        click(submit, R.id.activity_submit_best_goods_submit);
        assertEquals("请添加商品图片", toast());
        cropPhoto(submit, submit.findViewById(R.id.activity_submit_best_goods_photo));
        String name = unique("F6手竿");
        type(submit, R.id.activity_submit_best_goods_name, name);
        type(submit, R.id.activity_submit_best_goods_price_text, "99");
        click(submit, R.id.activity_submit_best_goods_submit);
        settle();
        assertEquals("提交成功，等待审核", toast());
        // A successful submit starts the my-goods screen, which must list the new item as under
        // review.
        MyGoodsActivity mine = next(submit, MyGoodsActivity.class);
        waitFor(() -> show(mine).contains(name));
        assertTrue(show(mine).contains("审核中"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.personal_my_order_wait_put_num).getVisibility());
    }

    @Test
    public void soleAgencyIsAppliedForThenTheDepositIsPaid() throws Exception {
        // A newly registered member applies, so no earlier application exists.
        signIn(AccountTest.register("agent123"), "agent123");
        Intent open = new Intent().putExtra("activityCode", "SA1001");
        ApplyAgentActivity apply = Robolectric.buildActivity(ApplyAgentActivity.class, open).setup().get();
        settle();
        click(apply, R.id.agreement);
        WebView agreement = (WebView) next(apply, Agreementctivity.class).findViewById(R.id.wb1);
        // Loads the agreement page's URL and checks its heading.
        assertTrue(fetch(shadowOf(agreement).getLastLoadedUrl()).contains("<h1>招商协议书</h1>"));
        click(apply, R.id.activity_apply_agent_submit);
        settle();
        assertEquals("申请成功！", toast());

        // Opened again with the same activity code, the screen now offers the deposit payment.
        ApplyAgentActivity again = Robolectric.buildActivity(ApplyAgentActivity.class, open).setup().get();
        settle();
        assertEquals("支付保证金", text(again, R.id.activity_apply_agent_submit));
        click(again, R.id.activity_apply_agent_submit);
        IntentForResult pay = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(PayWayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The pay screen is started for a result with the deposit amount as the string "500.00".
        assertEquals("500.00", pay.intent.getStringExtra("money"));
    }
}
