/*
 * Drives the mall, category, product list, detail, evaluation, favourite and shop screens in
 * Robolectric with a signed-in member, then checks the text each screen shows, its toasts and the
 * screens it starts. The static helpers read a window's visible text, tap views by their exact
 * text, click adapter rows and describe the next started intent as one string, and the tests chain
 * them as open, wait for text, act, assert. Toasts, the latest dialog and each activity's queue of
 * started intents are shadow state shared between steps. So next() takes one intent off that
 * queue, and a test must take intents in the order the screens were started.
 */
package com.bm.fourseasfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bm.fourseasfishing.activity.*;
import com.bm.fourseasfishing.fragment.ProductClassificationFragment;
import com.bm.fourseasfishing.model.CartCollect;
import com.bm.fourseasfishing.model.OrderDetailsBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop jobs: mall home, categories, product list, detail, evaluations, favourites, shop, role menu. */
public class ShopTest extends AppTestBase {

    /**
     * Polls until the latest toast is exactly this text; a toast carrying extra characters, such
     * as a stock count, keeps it waiting, so such cases wait with contains instead.
     */
    static void waitText(String text) throws Exception {
        waitFor(() -> text.equals(toast()));
    }

    /**
     * All visible text of the activity's whole window in one string, so a check with contains or
     * matches searches every view at once.
     */
    static String screen(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Re-reads the latest dialog on each call, so after a tap replaces the dialog the next call
     * already sees the new one.
     */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the visible view showing exactly this text; false when there is none. */
    static boolean tap(View v, String text) {
        // Depth-first: the view itself is tested before its children, and only the matched view's
        // own visibility counts, so children of a hidden group are still searched. performClick()
        // || true reports a match even when the view has no click listener, which stops the search
        // at the first match.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick() || true;
        }
        // The instanceof test in the condition makes the loop run zero times for a plain view.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void tapRow(AdapterView<?> list, int position) {
        // Builds a fresh row view from the adapter and passes position as both position and id,
        // which runs the list's item-click listener. For a ListView with headers getAdapter()
        // wraps them, so position counts header rows and the first data row is
        // getHeaderViewsCount().
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String next(Activity a) {
        // Takes the next started intent off the activity's queue and renders it as its short class
        // name plus the extras bundle, e.g. ".activity.CommodityDetailActivity" followed by a
        // bundle holding productId=P1001, which the tests then match with contains or a regex.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getShortClassName() + " " + i.getExtras();
    }

    static int rows(ListView list) {
        // Data rows only: a list holding 10 products with one header and one footer has a count of
        // 12 and yields 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls an XListView to its end and taps its "点击加载更多" footer. */
    static void loadMore(ListView list) throws Exception {
        // Selecting the last position scrolls the list to its end so the footer gets laid out. The
        // click goes to the hint text's parent, the footer container, not to the text itself.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.findViewById(R.id.footer_hint_text) != null);
        ((View) list.findViewById(R.id.footer_hint_text).getParent()).performClick();
    }

    static MainActivity mall(String phone, String password) throws Exception {
        // Uses the intent signIn returns to open the tabs screen, then switches to the store tab.
        MainActivity main = open(MainActivity.class, signIn(phone, password));
        main.findViewById(R.id.main_tab_store).performClick();
        return main;
    }

    static CommodityDetailActivity detail(String productId, String name) throws Exception {
        // Waiting for both the product name and the "渔友说" section means the detail and its comment
        // block have arrived. settleNetwork then lets the other requests finish before the test
        // acts.
        CommodityDetailActivity d = open(CommodityDetailActivity.class, new Intent().putExtra("productId", productId));
        waitFor(() -> screen(d).contains(name) && screen(d).contains("渔友说"));
        settleNetwork();
        return d;
    }

    /** The SKU popup of a buy-bar button, with the given model, size and colour chosen. */
    static View popup(Activity a, int button, String... choice) {
        // Choices are tapped in the given order in whichever dialog is latest. A choice whose text
        // is not shown is skipped silently, because tap's false result is dropped.
        a.findViewById(button).performClick();
        for (String c : choice) {
            tap(dialog(), c);
        }
        return dialog();
    }

    @Test
    public void mallHomeShowsRecommendedGoodsAndScansAShop() throws Exception {
        MainActivity main = mall(ANGLER_PHONE, ANGLER_PASSWORD);
        waitFor(() -> screen(main).contains("碳素海竿 3.6米"));
        assertTrue(screen(main).contains("鹭岛渔具"));
        tapRow((AdapterView<?>) main.findViewById(R.id.gv_gridView), 0);
        // Grid cell 0 is the first recommended product, P1001.
        assertTrue(next(main).matches("\\.activity\\.CommodityDetailActivity .*productId=P1001.*"));
        main.findViewById(R.id.rl_search_frame).performClick();
        assertTrue(next(main).contains("search_from=search_from_store"));

        // Set only around opening CaptureActivity and cleared right after, so later tests do not
        // see the property.
        System.setProperty("stub.scan", "http://127.0.0.1:8090/shopDetail/S1002");
        main.findViewById(R.id.ib_left).performClick();
        // ib_left starts the scanner for a result. That launch is also queued as a plain started
        // activity, and draining it on the next line keeps the later next() on the shop screen.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        CaptureActivity capture = open(CaptureActivity.class, scan.intent);
        System.clearProperty("stub.scan");
        // Feeds the capture screen's result code and intent back to the tabs screen's result
        // handler, as a finished scan would.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The shop id at the end of the scanned URL, S1002, becomes the shopId extra.
        assertTrue(next(main).matches("\\.activity\\.StoreDetailActivity .*shopId=S1002.*"));
    }

    @Test
    public void shopkeeperOpensNewGoodsAndLoadsMore() throws Exception {
        MainActivity main = mall(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        waitFor(() -> screen(main).contains("多功能钓箱 30升"));
        main.findViewById(R.id.ll_first_issue_new_good).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The new-goods entry tells the list screen which tab to load through tabtypeCode "09".
        assertEquals("09", intent.getStringExtra("tabtypeCode"));

        CommodityListActivity list = open(CommodityListActivity.class, intent);
        ListView lv = (ListView) list.findViewById(R.id.product_lv_listView);
        // The first page holds 10 rows; loadMore asks for the next page and the count must grow
        // past 10.
        waitFor(() -> rows(lv) == 10);
        loadMore(lv);
        waitFor(() -> rows(lv) > 10);
        tapRow(lv, lv.getHeaderViewsCount());
        assertTrue(next(list).contains("productId=P1001"));
    }

    @Test
    public void categoriesListProductsLoadMoreAndOpenOne() throws Exception {
        MainActivity main = open(MainActivity.class, signIn(ANGLER_PHONE, ANGLER_PASSWORD));
        // nothing in the app hosts the fragment: it is shown in the tab host's content area
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, new ProductClassificationFragment()).commitAllowingStateLoss();
        main.getSupportFragmentManager().executePendingTransactions();
        ListView categories = (ListView) main.findViewById(R.id.activity_product_class_listView);
        AbsListView grid = (AbsListView) main.findViewById(R.id.gridview_test);
        // 6 categories and a first page of 10 products must both be loaded before paging.
        waitFor(() -> categories.getCount() == 6 && grid.getCount() == 10);
        // Scrolls the grid to its last item and waits until it cannot scroll further down, so the
        // pull-up gesture below starts with the grid at its bottom.
        grid.setSelection(9);
        waitFor(() -> !grid.canScrollVertically(1));
        View pull = main.findViewById(R.id.refresh_view);
        // Touch down at y=400, move to 300 and then 100, lift at 100: a 300-pixel upward drag at
        // x=100 on the refresh view, which must load the next page.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), e[0], 100, e[1], 0));
        }
        waitFor(() -> grid.getCount() > 10);
        // Tapping category row 1 replaces the grid with that category's products, between 3 and 9
        // of them.
        tapRow(categories, 1);
        waitFor(() -> grid.getCount() >= 3 && grid.getCount() < 10);
        tapRow(grid, 2);
        assertTrue(next(main).contains("productId=P1006"));

        // The standalone category screen uses the same view ids as the fragment.
        ProductClassificationActivity screen = open(ProductClassificationActivity.class, new Intent());
        ListView list = (ListView) screen.findViewById(R.id.activity_product_class_listView);
        waitFor(() -> list.getCount() == 6);
        // Lets the first load finish, so the wait below sees the reply to the tap.
        settleNetwork();
        tapRow(list, 2);
        // The rod must be gone as well as the reel shown, which proves the grid was replaced, not
        // appended to.
        waitFor(() -> screen(screen).contains("浅线杯纺车轮") && !screen(screen).contains("碳素海竿"));
        tapRow((AdapterView<?>) screen.findViewById(R.id.gridview_test), 0);
        assertTrue(next(screen).contains("productId=P1002"));
    }

    @Test
    public void detailFavouritesAddsToCartAndBuysNow() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        CommodityDetailActivity d = detail("P1006", "台钓手竿");
        // The price shown is the lowest to highest SKU price.
        assertTrue(screen(d).contains("￥158.00~198.00"));
        // favourite / un-favourite (whichever it is now), the other, and the first again
        String[] toasts = {"收藏成功", "已取消收藏", "收藏成功"};
        // ShadowToast.reset clears old toasts so each wait sees only this click's toast. If the
        // first toast is "已取消收藏" the product was already a favourite, and the expected order is
        // swapped to start from that state.
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            d.findViewById(R.id.tv_collect).performClick();
            waitFor(() -> toast().contains("收藏"));
            toasts = i == 0 && toast().equals("已取消收藏") ? new String[]{"已取消收藏", "收藏成功", "已取消收藏"} : toasts;
            assertEquals(toasts[i], toast());
        }

        View pop = popup(d, R.id.tv_add_shopping_car, "28调", "5.4米", "金色");
        // Shows the price and stock of the one SKU picked by model 28调, 5.4米 and 金色.
        assertTrue(visibleTexts(pop).contains("￥178.00 | 库存10件"));
        // The plus button raises the count from 1 to 2.
        pop.findViewById(R.id.iv_jia).performClick();
        assertEquals("2", ((TextView) pop.findViewById(R.id.tv_count)).getText().toString());
        pop.findViewById(R.id.btn_confirm).performClick();
        waitText("加入购物车成功");
        ShoppingCarActivity cart = open(ShoppingCarActivity.class, new Intent());
        waitFor(() -> screen(cart).contains("台钓手竿"));

        // Buying now with the 6.3米 SKU starts ConfirmOrderActivity carrying a serialized
        // OrderDetailsBean. Its SKU is K1010 and its total 198.0, the top of the ¥158.00~198.00
        // range.
        popup(d, R.id.tv_immediately_buy, "28调", "6.3米", "金色").findViewById(R.id.btn_confirm).performClick();
        Intent order = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        OrderDetailsBean bean = (OrderDetailsBean) order.getSerializableExtra("order");
        assertEquals("K1010", bean.getProductList().get(0).getSkuId());
        assertEquals("198.0", bean.getTotalPremium());
    }

    @Test
    public void moreThanTheStockIsRefused() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        CommodityDetailActivity d = detail("P1005", "路亚竿 2.1米");
        View pop = popup(d, R.id.tv_add_shopping_car, "ML调", "2.1米", "黑色");
        // From a count of 1, two presses reach 3 and the third is refused with a toast, leaving
        // the count at 3, the stock of this SKU.
        for (int i = 0; i < 3; i++) {
            pop.findViewById(R.id.iv_jia).performClick();
        }
        assertEquals("对不起，您购买的物品库存不足", toast());
        assertEquals("3", ((TextView) pop.findViewById(R.id.tv_count)).getText().toString());
        pop.findViewById(R.id.btn_confirm).performClick();
        waitText("加入购物车成功");
        // the cart holds all three now: the server refuses one more
        popup(d, R.id.tv_add_shopping_car, "ML调", "2.1米", "黑色").findViewById(R.id.btn_confirm).performClick();
        // Only a contains check fits, since the server's toast carries the stock figure.
        waitFor(() -> toast().contains("库存不足（库存3件）"));
    }

    @Test
    public void evaluationsAreFilteredAndBuyingNeedsAChoice() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        CommodityDetailActivity d = detail("P1001", "碳素海竿 3.6米");
        d.findViewById(R.id.tv_check_comments).performClick();
        CommodityCommentActivity c = open(CommodityCommentActivity.class, shadowOf(d).getNextStartedActivity());
        waitFor(() -> screen(c).contains("竿子很轻"));
        // Both tab labels carry a count in brackets.
        assertTrue(screen(c).matches(".*评价\\(\\d+\\).*好评\\(\\d+\\).*"));
        // The bad-review filter must drop the praise and keep the complaint.
        c.findViewById(R.id.activity_commodity_comment_bad).performClick();
        waitFor(() -> !screen(c).contains("竿子很轻"));
        assertTrue(screen(c).contains("到货时竿梢有裂纹"));

        // No choice is tapped, so confirming only toasts for a model and starts no screen.
        popup(c, R.id.tv_buy).findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择型号", toast());
        assertEquals(null, shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void favouritesArePagedAndOpenTheProduct() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        CollectActivity collect = open(CollectActivity.class, new Intent());
        // twelve goods favourited at once, as the cart's "移入收藏" does
        ArrayList<ProductListBean> goods = new ArrayList<ProductListBean>();
        // Product ids P1001 to P1012; "%02d" pads 1 to "01".
        for (int i = 1; i <= 12; i++) {
            goods.add(new ProductListBean());
            goods.get(i - 1).setProductId(String.format("P10%02d", i));
        }
        Request<CartCollect> request = new Request<CartCollect>();
        request.cartCollect = new CartCollect();
        request.cartCollect.setMemberId("M1001");
        request.cartCollect.setFunctionCode("COLLECT");
        request.cartCollect.setProductList(goods);
        // Sends the favourites request through the open screen, so the fresh screen opened below
        // loads them from the server.
        send(collect, "CARTCOLLECTCADD", request);

        collect.findViewById(R.id.rl_search_frame).performClick();
        assertTrue(next(collect).contains("search_from=search_from_collect"));
        // A new instance loads the list after the twelve were added: 10 rows first, then more
        // after loadMore.
        CollectActivity again = open(CollectActivity.class, new Intent());
        ListView lv = (ListView) again.findViewById(R.id.lv_listView);
        waitFor(() -> rows(lv) == 10);
        loadMore(lv);
        waitFor(() -> rows(lv) > 10);
        tapRow(lv, lv.getHeaderViewsCount());
        assertTrue(next(again).matches("\\.activity\\.CommodityDetailActivity .*productId=P1.*"));
    }

    @Test
    public void shopDetailMapQrCodeLeaveAndFollow() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        String[] entries = {"附近店铺", "店铺认证", "专属店铺"};
        String[] screens = {"NearStoreActivity", "StoreAuthenticationActivity", "StoreDetailActivity"};
        ShoppingMallActivity menu = null;
        // Each entry gets a fresh menu screen. Peeking checks the launched screen without taking
        // its intent off that menu's queue.
        for (int i = 0; i < 3; i++) {
            menu = open(ShoppingMallActivity.class, new Intent());
            tap(menu.getWindow().getDecorView(), entries[i]);
            assertTrue(shadowOf(menu).peekNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
        // Opens the shop screen from the intent the last menu entry, 专属店铺, started.
        StoreDetailActivity shop = open(StoreDetailActivity.class, shadowOf(menu).getNextStartedActivity());
        waitFor(() -> screen(shop).contains("湖滨南路88号") && screen(shop).contains("已关注"));
        shop.findViewById(R.id.tv_go_map).performClick();
        // The map screen receives the shop's latitude, compared to within 1e-6.
        assertEquals(24.4851, shadowOf(shop).getNextStartedActivity().getDoubleExtra("latitude", 0), 1e-6);
        shop.findViewById(R.id.tv_erweima).performClick();
        StoreErWeiCodeActivity code = open(StoreErWeiCodeActivity.class, shadowOf(shop).getNextStartedActivity());
        assertTrue(screen(code).contains("店铺二维码 | 鹭岛渔具"));
        // ib_right opens the share dialog; tapping "微信" must close it.
        code.findViewById(R.id.ib_right).performClick();
        tap(dialog(), "微信");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // leave the shop and follow it again, on the screen the scan opens
        StoreDetailActivity scanned = open(StoreDetailActivity.class, new Intent().putExtra("shopId", "S1001"));
        waitFor(() -> screen(scanned).contains("已关注"));
        scanned.findViewById(R.id.tv_apply_cancle).performClick();
        // Confirms the leave dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitText("退出店铺成功");
        waitFor(() -> screen(scanned).contains("关注店铺"));
        Thread.sleep(600); // the join dialog ignores a tap within 500 ms of the last one
        scanned.findViewById(R.id.tv_apply_join).performClick();
        ((RadioButton) dialog().findViewById(R.id.rb_join_store_accpet)).setChecked(true);
        dialog().findViewById(R.id.tv_confirm).performClick();
        waitText("提交成功");
        waitFor(() -> screen(scanned).contains("已关注"));
    }

    @Test
    public void shopkeeperMenuAndShopEdit() throws Exception {
        signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        String[] entries = {"店铺详情", "客户管理", "商品管理", "送货订单"};
        String[] screens = {"StoreDetailActivity", "CustomerManagementActivity", "GoodsAdministrationActivity", "PutOutGoodsActivity"};
        // Each entry starts its screen and finishes the menu.
        for (int i = 0; i < entries.length; i++) {
            ShoppingMallActivity menu = open(ShoppingMallActivity.class, new Intent());
            tap(menu.getWindow().getDecorView(), entries[i]);
            assertTrue(next(menu).startsWith(".activity." + screens[i]));
            assertTrue(menu.isFinishing());
        }
        // With no shopId extra the screen shows the signed-in shopkeeper's own shop.
        StoreDetailActivity shop = open(StoreDetailActivity.class, new Intent());
        waitFor(() -> screen(shop).contains("湖滨南路88号"));
        tap(shop.getWindow().getDecorView(), "编辑/修改");
        // nanoTime makes the text new on every run, so the final check cannot match text saved by
        // an earlier run.
        String text = "新到一批矶钓竿 " + System.nanoTime();
        ((EditText) dialog().findViewById(R.id.dialog_store_edit_gridView_text)).setText(text);
        dialog().findViewById(R.id.tv_save).performClick();
        // A successful save finishes the screen.
        waitFor(shop::isFinishing);
        assertEquals("修改成功", toast());
        // A fresh instance reloads the shop from the server, proving the edit was stored.
        StoreDetailActivity again = open(StoreDetailActivity.class, new Intent());
        waitFor(() -> screen(again).contains(text));
    }
}
