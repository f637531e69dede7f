/*
 * Covers the shopping cart both as a screen and as a main tab, order confirmation with delivery
 * and invoice choices, and payment, all through real activities under Robolectric. Its static
 * helpers also serve OrderFlowTest. send turns a lenient JSON literal into a field of a Request
 * and passes it to the app's request path, so carts, orders, addresses and pay passwords can be
 * set up without the UI. row, tapRow and editText find views by their shown text or by type.
 * member() reads the user the app holds, so helpers that fill in %s are called after login.
 */
package com.bm.fourseasfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bm.fourseasfishing.activity.ConfirmOrderActivity;
import com.bm.fourseasfishing.activity.InvoiceInformationActivity;
import com.bm.fourseasfishing.activity.MainActivity;
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.PayWayActivity;
import com.bm.fourseasfishing.activity.ShoppingCarActivity;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.model.OrderDetailsBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.MD5Tool;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart (tab and screen), confirming an order, paying. Its helpers serve the other Order*Test classes. */
public class OrderTest extends AppTestBase {

    static String member() {
        // Read on every call, so after a role switch it yields the new account's id.
        return App.getInstance().getUser_2().memberId;
    }

    /** The child of a list (or group) showing this text. */
    static View row(ViewGroup list, String text) {
        // Only children currently laid out are searched, so a row scrolled out of a ListView is
        // not found; the AssertionError then lists what was shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + visibleTexts(list));
    }

    /** Taps the row of a list showing this text, as a person taps it. */
    static void tapRow(ListView list, String text) {
        View row = row(list, text);
        // performItemClick wants the adapter position: e.g. the third child (index 2) with first
        // visible position 4 is position 6, which is also passed as the id.
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, position);
    }

    static EditText editText(View v) {
        // Descends only while v is a group and not itself an EditText; the result is v itself, the
        // first EditText found depth-first, or null.
        for (int i = 0; !(v instanceof EditText) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /** Setup through the app's request path: sends request.field = json (%s = my memberId), waits, returns the reply or "ERROR message". */
    static String send(Activity a, String type, String field, String json) throws Exception {
        Request<Object> request = new Request<>();
        // Request's field is looked up by name, so it must be public; every %s becomes the current
        // memberId before Gson's lenient parser reads unquoted keys and values.
        Request.class.getField(field).set(request, JsonParser.parseString(json.replace("%s", member())));
        return send(a, type, request);
    }

    static void addToCart(Activity a, String productId, String skuId) throws Exception {
        // Adds one unit of a product and sku from shop S1001; the reply must carry the
        // added-to-cart text.
        assertTrue(send(a, "CARTCOLLECTCADD", "cartCollect", "{memberId:'%s',functionCode:CART,productList:[{productId:"
                + productId + ",skuId:" + skuId + ",shopId:S1001,count:'1'}]}").contains("加入购物车成功"));
    }

    /** A new unpaid order for one pair of gloves (39.00 + 10.00 express): {orderId, orderCode}. */
    static String[] newOrder(Activity a) throws Exception {
        // The reply is parsed with org.json; an error reply is not JSON, so the JSONObject
        // constructor throws and the test fails here.
        JSONObject o = new JSONObject(send(a, "ORDERDEAL", "order", "{memberId:'%s',productList:[{productId:P1017,skuId:K1025,"
                + "count:'1'}],delivery:{consignee:林海,consigneeMoblie:'13800000001',consigneeAddress:湖滨南路1号,deliveryType:'0101'}}"))
                .getJSONObject("order");
        return new String[]{o.getString("orderId"), o.getString("orderCode")};
    }

    static void addAddress(Activity a, String name) throws Exception {
        assertTrue(send(a, "MEMBERCONTACT", "contact", "{memberId:'%s',functionCode:ADD,name:" + name
                + ",mobile:'13800000001',province:'350000',city:'350200',county:'350203',detailedAddress:湖滨南路1号,types:'1'}").contains("成功"));
    }

    /** Sets the pay password as SetPasswordActivity sends it. */
    static void setPayPassword(Activity a, String password) throws Exception {
        // Hashes the UTF-8 password with MD5Tool and hex-encodes it, as the set-password screen
        // sends it; the account is the first in the user's list and the old password is sent
        // empty.
        String hash = MD5Tool.byte2hex(new MD5Tool("YOUR_MD5_KEY".getBytes()).ComputeHash(password.getBytes("UTF-8")));
        String account = App.getInstance().getUser_2().accountList.get(0).accountId;
        assertTrue(send(a, "ACCOUNTPAYPWD", "accountPayPwd", "{memberId:'%s',accountId:'" + account + "',oldPayPwd:'',newPayPwd:'" + hash + "'}")
                .contains("设置成功"));
    }

    /** PayWayActivity as ConfirmOrderActivity opens it. */
    static PayWayActivity payWay(String[] order) {
        // The money 49.00 is newOrder's 39.00 gloves plus 10.00 express.
        return open(PayWayActivity.class, new Intent().putExtra("type", "1").putExtra("money", "49.00")
                .putExtra("name", "订单").putExtra("orderId", order[0]).putExtra("orderCode", order[1]));
    }

    /** Chooses the balance and enters this pay password in the dialog. */
    static void payByBalance(PayWayActivity pay, String password) throws InterruptedException {
        // Picking balance and confirming opens a password dialog, found by its confirm view once
        // it is shown.
        pay.findViewById(R.id.ll_yue).performClick();
        pay.findViewById(R.id.btn_confrim_pay).performClick();
        waitFor(() -> shownDialog(R.id.tv_confrim) != null);
        Dialog dialog = shownDialog(R.id.tv_confrim);
        // The password input is the first EditText inside that container.
        editText(dialog.findViewById(R.id.activity_set_password_add)).setText(password);
        dialog.findViewById(R.id.tv_confrim).performClick();
    }

    /**
     * Settling with nothing checked is refused. After select-all, the shown total must equal the
     * sum of sale price times count over both lists, and every row must reach order confirmation.
     * Deleting a checked row then lowers the total by exactly its amount.
     */
    @Test
    public void cartScreenSelectsAllAndSettles() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        ShoppingCarActivity cart = open(ShoppingCarActivity.class, new Intent());
        addToCart(cart, "P1017", "K1025");
        addToCart(cart, "P1001", "K1001");
        cart = open(ShoppingCarActivity.class, new Intent());
        ListView store = cart.findViewById(R.id.lv_listView);
        ListView zy = cart.findViewById(R.id.zy_lv_listView);
        waitFor(() -> store.getChildCount() > 0 && zy.getChildCount() > 0);
        // row throws if its text is missing, so these two lines assert each list shows its
        // product.
        row(store, "四海钓鱼手套（挂售）");
        row(zy, "碳素海竿 3.6米");
        cart.findViewById(R.id.tv_settle).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());

        cart.findViewById(R.id.cb_allselect).performClick();
        double total = 0;
        for (ListView list : new ListView[]{store, zy}) {
            for (int i = 0; i < list.getCount(); i++) {
                ProductListBean p = (ProductListBean) list.getItemAtPosition(i);
                // e.g. gloves at 39.00 with count 2 add 78.0; the comparison allows 0.001 for
                // double rounding.
                total += Double.parseDouble(p.getSalePrice()) * Integer.parseInt(p.getCount());
            }
        }
        assertEquals(total, Double.parseDouble(text(cart, R.id.tv_total_price)), 0.001);
        cart.findViewById(R.id.tv_settle).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(store.getCount() + zy.getCount(), ((OrderDetailsBean) next.getSerializableExtra("order")).getProductList().size());

        View rod = row(zy, "碳素海竿 3.6米"); // a checked row, deleted: its price leaves the total
        ProductListBean gone = (ProductListBean) zy.getItemAtPosition(zy.getPositionForView(rod));
        forgetLastClick();
        rod.findViewById(R.id.tv_delete_product).performClick();
        total -= Double.parseDouble(gone.getSalePrice()) * Integer.parseInt(gone.getCount());
        assertEquals(total, Double.parseDouble(text(cart, R.id.tv_total_price)), 0.001);
    }

    @Test
    public void cartTabChangesQuantityAndSkuAndDeletes() throws Exception {
        // login returns an intent, used here to open the main screen directly.
        MainActivity main = open(MainActivity.class, login(ANGLER_PHONE, ANGLER_PASSWORD));
        addToCart(main, "P1017", "K1025");
        addToCart(main, "P1001", "K1002");
        main.findViewById(R.id.main_tab_car).performClick();
        ListView store = main.findViewById(R.id.lv_listView);
        ListView zy = main.findViewById(R.id.zy_lv_listView);
        waitFor(() -> store.getChildCount() > 0 && zy.getChildCount() > 0);
        // The badge counts cart entries across both lists, not units.
        assertEquals(String.valueOf(store.getCount() + zy.getCount()), text(main, R.id.main_cart_count));
        // The gloves' quantity is read from the bean so the later check can expect one more, e.g.
        // x1 becoming x2.
        int count = Integer.parseInt(((ProductListBean) store.getItemAtPosition(store.indexOfChild(row(store, "四海钓鱼手套")))).getCount());
        settleNetwork(); // no cart reply left to redraw the list after the edit tap

        // The title's right action toggles edit mode; edit rows show plus, sku and delete controls
        // only after they are redrawn.
        main.findViewById(R.id.tv_second_right).performClick();
        waitFor(() -> store.getChildAt(0).findViewById(R.id.iv_plus) != null);
        row(store, "型号 :标准款").findViewById(R.id.iv_plus).performClick();
        row(zy, "型号 :中调").findViewById(R.id.ll_choose_sku).performClick();
        waitFor(() -> shownDialog(R.id.btn_confirm) != null);
        Dialog sku = shownDialog(R.id.btn_confirm);
        // The first option in each of the three choice groups forms the new variant.
        for (int flow : new int[]{R.id.ll_type, R.id.ll_size, R.id.ll_color}) {
            ((ViewGroup) sku.findViewById(flow)).getChildAt(0).performClick();
        }
        sku.findViewById(R.id.btn_confirm).performClick();
        // A second tap leaves edit mode, and the label returning to its edit text marks the toggle
        // as done.
        main.findViewById(R.id.tv_second_right).performClick();
        waitFor(() -> "编辑".equals(text(main, R.id.tv_second_right)));

        // Leaving the tab and coming back reloads the cart, so the lists are looked up again.
        main.findViewById(R.id.main_tab_store).performClick();
        main.findViewById(R.id.main_tab_car).performClick();
        ListView stored = main.findViewById(R.id.lv_listView);
        ListView own = main.findViewById(R.id.zy_lv_listView);
        waitFor(() -> visibleTexts(stored).contains("x" + (count + 1)) && visibleTexts(own).contains("型号 :硬调"));
        settleNetwork(); // no cart reply left to redraw the list after the edit tap
        assertFalse(visibleTexts(own).contains("型号 :中调"));
        int rows = own.getCount();
        main.findViewById(R.id.tv_second_right).performClick();
        waitFor(() -> own.getChildAt(0).findViewById(R.id.item_shopping_delete) != null);
        forgetLastClick();
        row(own, "型号 :硬调").findViewById(R.id.item_shopping_delete).performClick();
        // The adapter count, not the laid-out children, proves exactly one row is gone.
        waitFor(() -> own.getAdapter().getCount() == rows - 1);
        assertEquals(String.valueOf(stored.getCount() + own.getCount()), text(main, R.id.main_cart_count));
    }

    /**
     * Opens confirmation as the cart does, with one 39.0 item: express makes 49.0, store delivery
     * at 5.00 makes 44.0, and 44.0 is the money handed to payment.
     */
    @Test
    public void confirmOrderWithInvoiceOpensPayment() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        OrderDetailsBean order = new OrderDetailsBean();
        order.setTotalPremium("39.0");
        order.setProductList(new java.util.ArrayList<>(java.util.Collections.singletonList(new Gson().fromJson(
                "{productId:P1017,skuId:K1025,shopId:S1001,count:'1',salePrice:'39.00',saleType:'2'}", ProductListBean.class))));
        Intent intent = new Intent().putExtra("isFromShoppingcar", true).putExtra("order", order);
        addAddress(open(InvoiceInformationActivity.class, new Intent()), "林海");
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, intent);
        waitFor(() -> text(confirm, R.id.tv_send_tool).startsWith("快递"));
        assertEquals("¥49.0", text(confirm, R.id.tv_total_price));
        confirm.findViewById(R.id.rl_delivery_way).performClick();
        // The second radio picks store delivery; the dialog's cancel view closes it and the choice
        // is kept.
        ShadowDialog.getLatestDialog().findViewById(R.id.two_radio).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("门店配送5.00", text(confirm, R.id.tv_send_tool));
        assertEquals("¥44.0", text(confirm, R.id.tv_total_price));

        confirm.findViewById(R.id.activity_confirm_put_goods_order_invoice_information).performClick();
        // A start for a result is queued in both lists Robolectric keeps, so the plain queue is
        // drained here to leave the payment intent next.
        Intent asked = shadowOf(confirm).getNextStartedActivityForResult().intent;
        shadowOf(confirm).getNextStartedActivity();
        InvoiceInformationActivity invoice = open(InvoiceInformationActivity.class, asked);
        invoice.findViewById(R.id.invoice_information_company).performClick();
        ((EditText) invoice.findViewById(R.id.invoice_information_et)).setText("厦门钓友俱乐部");
        invoice.findViewById(R.id.bu_sure).performClick();
        // The invoice screen's result is delivered to the confirmation screen by hand.
        shadowOf(confirm).receiveResult(asked, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("厦门钓友俱乐部", text(confirm, R.id.order_tc));

        ((EditText) confirm.findViewById(R.id.et_buy_message)).setText("周末送达");
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The order is created by a request, so the test waits until an activity has been started.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("44.0", pay.getStringExtra("money"));
        assertFalse(pay.getStringExtra("orderId").isEmpty());
    }

    /**
     * A wrong pay password leaves the screen open; the right one pays, finishes it and opens my
     * orders on item 2.
     */
    @Test
    public void payByBalanceRefusesAWrongPassword() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        Activity host = open(InvoiceInformationActivity.class, new Intent());
        String[] order = newOrder(host);
        setPayPassword(host, "135790");
        PayWayActivity pay = payWay(order);
        payByBalance(pay, "000000");
        waitToast("支付密码错误");
        assertFalse(pay.isFinishing());
        payByBalance(pay, "135790");
        waitToast("支付成功");
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("item", 0));
        assertTrue(pay.isFinishing());
    }

    /**
     * The other pay method ends in the failure toast and a return to my orders; the order detail
     * fetched afterwards is checked for its status field.
     */
    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        String[] order = newOrder(open(InvoiceInformationActivity.class, new Intent()));
        PayWayActivity pay = payWay(order);
        pay.findViewById(R.id.ll_zhifubao).performClick();
        pay.findViewById(R.id.btn_confrim_pay).performClick();
        waitToast("支付失败");
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(send(pay, "ORDERDETAIL", "order", "{memberId:'%s',orderId:'" + order[0] + "'}").contains("\"status\":\"82\""));
    }
}
