/*
 * Drives both sides of an order through the real activities under Robolectric, from buyer actions
 * to seller handling, after-sales, evaluation and tracking. Each test logs in and creates orders
 * through the app's request path with the OrderTest helpers, advances them with pay, ship and
 * receive, then opens order lists, detail, after-sales, evaluation and logistics screens and taps
 * their views. Order changes are made by requests, so each later screen is opened afresh to load
 * the new state. Tests that switch account call forgetLastClick and then log in as the other role,
 * and member() then gives the new account's id.
 */
package com.bm.fourseasfishing;

import static com.bm.fourseasfishing.OrderTest.member;
import static com.bm.fourseasfishing.OrderTest.newOrder;
import static com.bm.fourseasfishing.OrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.ViewGroup;

import com.bm.fourseasfishing.activity.AdminEvaluateActivity;
import com.bm.fourseasfishing.activity.AfterSellActivity;
import com.bm.fourseasfishing.activity.ApplyAfterSalesActivity;
import com.bm.fourseasfishing.activity.CommodityCommentActivity;
import com.bm.fourseasfishing.activity.CommodityDetailActivity;
import com.bm.fourseasfishing.activity.ConfirmPutGoodsActivity;
import com.bm.fourseasfishing.activity.EvaluateActivity;
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.OrderDetailsActivity;
import com.bm.fourseasfishing.activity.PayWayActivity;
import com.bm.fourseasfishing.activity.SelectLogisticsActivity;
import com.bm.fourseasfishing.activity.InvoiceInformationActivity;
import com.bm.fourseasfishing.adapter.AllOrderAdapter;
import com.bm.fourseasfishing.adapter.EvaluateAdapter;
import com.bm.fourseasfishing.adapter.PutGoodsAdapter;
import com.bm.fourseasfishing.adapter.WaitGetGoodsAdapter;
import com.bm.fourseasfishing.adapter.WaitPayAdapter;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.model.ProductListBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, order detail and logistics, after-sales, evaluations, shipping. */
public class OrderFlowTest extends AppTestBase {

    /**
     * Pays the order from the account balance as the logged-in member (OrderTest.send puts that
     * memberId in place of %s); the test fails unless the reply carries the payment-success text.
     */
    static void pay(Activity a, String orderId) throws Exception {
        assertTrue(OrderTest.send(a, "PAYMENT", "payment", "{memberId:'%s',orderId:'" + orderId + "',platform:ACCOUNT_BALANCE,orderType:OUT}")
                .contains("支付成功"));
    }

    /**
     * Ships the order with the given waybill number under a fixed carrier code; no memberId is
     * sent, and the logistics screen later shows this same number back.
     */
    static void ship(Activity a, String orderId, String number) throws Exception {
        assertTrue(OrderTest.send(a, "ORDERSENDGOODS", "order", "{orderId:'" + orderId + "',deliveryNo:'" + number + "',deliveryCode:SF}")
                .contains("发货成功"));
    }

    /**
     * Sends a status change for the current member's order; the reply must carry the
     * receipt-confirmed text, after which the detail screen offers evaluation.
     */
    static void receive(Activity a, String orderId) throws Exception {
        assertTrue(OrderTest.send(a, "ORDERSTATUS", "orderStatus", "{memberId:'%s',orderId:'" + orderId + "',status:'87'}").contains("已确认收货"));
    }

    /** OrderDetailsActivity as the order lists open it, once its order has arrived. */
    static OrderDetailsActivity detail(int type, String buyer, String orderId) throws InterruptedException {
        // The tests pass type 0 while the buyer is logged in and 1 while the seller is, always
        // with the buyer's memberId.
        OrderDetailsActivity d = open(OrderDetailsActivity.class,
                new Intent().putExtra("type", type).putExtra("memberId", buyer).putExtra("orderId", orderId));
        // The status name stays empty until the order reply is bound, so a non-empty status means
        // every field of the screen may be read.
        waitFor(() -> !text(d, R.id.activity_order_details_status_name).isEmpty());
        return d;
    }

    /** The list on screen whose adapter is of this type (the tab's list), once it shows this text. */
    static ListView list(Activity a, Class<?> adapterType, String text) throws InterruptedException {
        // A one-element array lets the lambda hand out the list it finds, since captured locals
        // must be effectively final.
        ListView[] found = new ListView[1];
        // Both the search and the text check are repeated on every poll, because the tab's list
        // may not be built yet and its rows appear only after the request returns.
        waitFor(() -> (found[0] = find(a.getWindow().getDecorView(), adapterType)) != null && visibleTexts(found[0]).contains(text));
        return found[0];
    }

    /**
     * Depth-first search for a ListView whose adapter is a HeaderViewListAdapter wrapping an
     * adapter of the wanted type; a list without headers or footers is not wrapped by Android and
     * so is never matched. Returns the first match in child order, or null.
     */
    static ListView find(View v, Class<?> adapterType) {
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof HeaderViewListAdapter
                && adapterType.isInstance(((HeaderViewListAdapter) ((ListView) v).getAdapter()).getWrappedAdapter())) {
            return (ListView) v;
        }
        // The loop condition also rejects views that are not groups, so leaves fall straight
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i), adapterType);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /**
     * OrderTest.send needs some activity as its host; an invoice information screen opened with an
     * empty intent serves for setup requests.
     */
    static Activity host() {
        return open(InvoiceInformationActivity.class, new Intent());
    }

    /** Picks an entry from the picker popup that is showing, once it lists that entry. */
    static void choose(String entry) throws InterruptedException {
        // The popup's list is the second child of its content view; the wait ends only when the
        // latest popup is showing and that list has entries.
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && ((ListView) ((ViewGroup) p.getContentView()).getChildAt(1)).getCount() > 0;
        });
        // Fetched again after the wait, since the wait's lambda cannot return the popup.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) popup.getChildAt(1);
        // Checks every position whose item equals the entry; if none does, nothing is checked and
        // the confirm tap still happens.
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i))) {
                list.setItemChecked(i, true);
            }
        }
        // The first child holds the buttons; the row showing the confirm label commits the checked
        // entry.
        OrderTest.row((ViewGroup) popup.getChildAt(0), "确定").performClick();
    }

    /**
     * Two fresh unpaid orders: one is cancelled from the wait-pay tab, the other is checked for
     * its payment and detail intents, then paid, shipped and confirmed from the wait-receive tab.
     */
    @Test
    public void myOrdersCancelPayAndConfirmReceipt() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        Activity h = host();
        String[] unpaid = newOrder(h);
        String[] cancelled = newOrder(h);
        // The item extra picks the opening tab; with item 1 the list found is the one backed by
        // WaitPayAdapter.
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra("title", "我的订单").putExtra("type", 0).putExtra("item", 1));
        ListView waitPay = list(orders, WaitPayAdapter.class, cancelled[1]);
        row(waitPay, cancelled[1]).findViewById(R.id.item_all_order_fm_cancel_order).performClick();
        // Cancel first asks for confirmation; only the dialog's confirm view sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitToast("订单已取消");
        // The cancelled row leaves the same list without reopening it, while the other unpaid
        // order keeps the wait-pay badge shown.
        assertFalse(visibleTexts(waitPay).contains(cancelled[1]));
        assertTrue(orders.findViewById(R.id.personal_my_order_wait_pay_num).isShown());
        // Buy-again on an unpaid row starts payment for that same order; only the started intent
        // is inspected, and PayWayActivity is not opened.
        row(waitPay, unpaid[1]).findViewById(R.id.item_all_order_fm_buy_again).performClick();
        Intent payment = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayWayActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(unpaid[0], payment.getStringExtra("orderId"));
        OrderTest.tapRow(waitPay, unpaid[1]);
        assertEquals(unpaid[0], shadowOf(orders).getNextStartedActivity().getStringExtra("orderId"));

        pay(h, unpaid[0]);
        // nanoTime modulo a million keeps the waybill number varying from run to run.
        ship(h, unpaid[0], "SF" + System.nanoTime() % 1000000);
        // Item 3 opens the wait-receive tab, whose list uses WaitGetGoodsAdapter; a new screen is
        // needed so it loads the shipped order.
        orders = open(MyOrderActivity.class, new Intent().putExtra("title", "我的订单").putExtra("type", 0).putExtra("item", 3));
        ListView waitGet = list(orders, WaitGetGoodsAdapter.class, unpaid[1]);
        row(waitGet, unpaid[1]).findViewById(R.id.item_wait_get_goods_fm_confirm).performClick();
        waitToast("已确认收货");
        assertEquals("交易成功", text(detail(0, member(), unpaid[0]), R.id.activity_order_details_status_name));
    }

    /**
     * One detail button follows the status: pay while unpaid, remind the seller once paid, confirm
     * receipt once shipped; a second order is cancelled from the other button. A new detail screen
     * is opened after each step so the button reflects the change.
     */
    @Test
    public void orderDetailActionsAndLogistics() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        Activity h = host();
        String[] order = newOrder(h);
        OrderDetailsActivity d = detail(0, member(), order[0]);
        assertEquals("待付款", text(d, R.id.activity_order_details_status_name));
        d.findViewById(R.id.activity_order_details_evaluate).performClick();
        assertEquals(PayWayActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        String[] other = newOrder(h);
        detail(0, member(), other[0]).findViewById(R.id.activity_order_details_select).performClick();
        waitToast("订单已取消");

        pay(h, order[0]);
        d = detail(0, member(), order[0]);
        assertEquals("提醒卖家发货", text(d, R.id.activity_order_details_evaluate));
        d.findViewById(R.id.activity_order_details_evaluate).performClick();
        waitToast("已提醒卖家发货");
        ship(h, order[0], "SF20260001");
        d = detail(0, member(), order[0]);
        d.findViewById(R.id.activity_order_details_evaluate).performClick();
        waitToast("已确认收货");

        SelectLogisticsActivity logistics = open(SelectLogisticsActivity.class, new Intent().putExtra("orderId", order[0]));
        // The waybill shows only once the delivery loads; then the carrier name for ship()'s code
        // is checked, and the trace text must begin with the buyer-confirmed entry.
        waitFor(() -> text(logistics, R.id.activity_select_logistics_delivery_number).equals("运单编号：SF20260001"));
        assertEquals("承运来源：顺丰速运", text(logistics, R.id.activity_select_logistics_delivery_name));
        assertTrue(visibleTexts(logistics.findViewById(R.id.activity_select_logistics_layout)).startsWith("买家已确认收货"));
    }

    /**
     * The buyer applies for a refund on a paid order, the seller agrees from the order detail, and
     * the order ends cancelled.
     */
    @Test
    public void afterSalesApplyAndSellerAgrees() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        Activity h = host();
        String buyer = member();
        String[] order = newOrder(h);
        pay(h, order[0]);
        OrderDetailsActivity d = detail(0, buyer, order[0]);
        d.findViewById(R.id.item_all_order_fm_apply_after_sales).performClick();
        // The started intent is replayed into a real activity, so the extras are exactly those the
        // detail screen sends.
        ApplyAfterSalesActivity apply = open(ApplyAfterSalesActivity.class, shadowOf(d).getNextStartedActivity());
        apply.findViewById(R.id.activity_personal_message_service_text).performClick();
        choose("仅退款");
        ((EditText) apply.findViewById(R.id.activity_personal_message_money_text)).setText("49");
        ((EditText) apply.findViewById(R.id.activity_personal_message_reason_text)).setText("拍错了颜色");
        // A submit before a refund reason is picked must be refused at once, so the toast is read
        // without waiting.
        apply.findViewById(R.id.activity_apply_after_sales_put).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.activity_personal_message_sex_text).performClick();
        choose("拍错/多拍/不想要");
        apply.findViewById(R.id.activity_apply_after_sales_put).performClick();
        waitToast("售后申请已提交");
        assertTrue(apply.isFinishing());

        forgetLastClick();
        login(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        // Type 1 with the buyer's id is the seller's view of the same order; its after-sales
        // button now offers handling.
        d = detail(1, buyer, order[0]);
        assertEquals("退款中", text(d, R.id.activity_order_details_status_name));
        assertEquals("处理售后", text(d, R.id.item_all_order_fm_apply_after_sales));
        d.findViewById(R.id.item_all_order_fm_apply_after_sales).performClick();
        AfterSellActivity sell = open(AfterSellActivity.class, shadowOf(d).getNextStartedActivity());
        // The agree button appears only once the application has loaded, and its description must
        // carry the reason the buyer picked.
        waitFor(() -> sell.findViewById(R.id.activity_after_sell_agree_button).isShown());
        assertTrue(text(sell, R.id.activity_after_sell_description).contains("拍错/多拍/不想要"));
        sell.findViewById(R.id.activity_after_sell_agree_button).performClick();
        waitToast("已同意售后申请");
        assertEquals("订单取消", text(detail(1, buyer, order[0]), R.id.activity_order_details_status_name));
    }

    /**
     * A completed order is rated by the buyer, the seller replies from evaluation management, and
     * the comment shows on the product's comment page.
     */
    @Test
    public void evaluateAndSellerReplies() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        Activity h = host();
        String buyer = member();
        String[] order = newOrder(h);
        pay(h, order[0]);
        ship(h, order[0], "YT88");
        receive(h, order[0]);
        OrderDetailsActivity d = detail(0, buyer, order[0]);
        assertEquals("评价", text(d, R.id.activity_order_details_evaluate));
        d.findViewById(R.id.activity_order_details_evaluate).performClick();
        EvaluateActivity evaluate = open(EvaluateActivity.class, shadowOf(d).getNextStartedActivity());
        ListView products = evaluate.findViewById(R.id.activity_evaluate_list);
        waitFor(() -> products.getChildCount() > 0);
        // The nanoTime suffix lets later checks find this run's comment among older ones.
        String words = "手套很合手" + System.nanoTime() % 1000;
        ((EditText) products.getChildAt(0).findViewById(R.id.activity_evaluate_editText)).setText(words);
        // Text without a rating is refused and the screen stays open.
        evaluate.findViewById(R.id.activity_evaluate_submit).performClick();
        waitToast("请选择评价等级");
        assertFalse(evaluate.isFinishing());
        products.getChildAt(0).findViewById(R.id.activity_evaluate_one).performClick();
        products.getChildAt(0).findViewById(R.id.activity_evaluate_describe_four).performClick();
        evaluate.findViewById(R.id.activity_evaluate_submit).performClick();
        waitToast("评价成功");
        // After success the screen sets result code 10 for the screen that opened it.
        assertEquals(10, shadowOf(evaluate).getResultCode());
        // the rated row, handed back for an unrated product, shows that product's grey stars and type
        EvaluateAdapter unrated = new EvaluateAdapter(evaluate, new ArrayList<>(Arrays.asList(new ProductListBean(), new ProductListBean())), null);
        // Passing the rated row as convertView makes the adapter reuse it for a blank bean at
        // position 1, so stale taps must be reset.
        View row = unrated.getView(1, products.getChildAt(0), products);
        assertEquals(R.drawable.xing_hui, shadowOf(row.findViewById(R.id.activity_evaluate_describe_four).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.image_background_gray_round, shadowOf(row.findViewById(R.id.activity_evaluate_one).getBackground()).getCreatedFromResId());

        forgetLastClick();
        login(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        // Without an item extra the sold-goods screen opens on a tab whose list uses
        // AllOrderAdapter.
        MyOrderActivity sold = open(MyOrderActivity.class, new Intent().putExtra("title", "卖出商品").putExtra("type", 1));
        View soldRow = row(list(sold, AllOrderAdapter.class, order[1]), order[1]);
        assertEquals("评价管理", ((TextView) soldRow.findViewById(R.id.item_all_order_fm_evaluate)).getText().toString());
        soldRow.findViewById(R.id.item_all_order_fm_evaluate).performClick();
        // The intent is kept so the management screen can be opened twice, before and after
        // replying.
        Intent manage = shadowOf(sold).getNextStartedActivity();
        AdminEvaluateActivity admin = open(AdminEvaluateActivity.class, manage);
        ListView list = admin.findViewById(R.id.activity_admin_evaluate_list);
        waitFor(() -> list.getChildCount() > 0);
        assertTrue(visibleTexts(list).contains(words));
        list.getChildAt(0).findViewById(R.id.item_admin_evaluate_reply_button).performClick();
        ((EditText) admin.findViewById(R.id.activity_admin_reply_editText)).setText("谢谢惠顾");
        admin.findViewById(R.id.activity_admin_evaluate_call_back_button).performClick();
        // The reopened screen is created only after the progress list has emptied, so its load
        // comes after the reply was sent.
        waitFor(() -> App.getInstance().getProgressList().isEmpty());
        AdminEvaluateActivity again = open(AdminEvaluateActivity.class, manage);
        ListView replied = again.findViewById(R.id.activity_admin_evaluate_list);
        waitFor(() -> visibleTexts(replied).contains("回复：谢谢惠顾"));
        // P1017 is the product newOrder buys, so the comment belongs on its comment page.
        CommodityDetailActivity product = open(CommodityDetailActivity.class, new Intent().putExtra("productId", "P1017"));
        waitFor(() -> visibleTexts(product.getWindow().getDecorView()).contains("四海钓鱼手套"));
        product.findViewById(R.id.tv_check_comments).performClick();
        CommodityCommentActivity comments = open(CommodityCommentActivity.class, shadowOf(product).getNextStartedActivity());
        waitFor(() -> visibleTexts(comments.getWindow().getDecorView()).contains(words));
    }

    /**
     * The seller ships from the to-ship tab with a picked carrier and a typed number, then the
     * buyer sees both on the logistics screen.
     */
    @Test
    public void sellerShipsAndBuyerSeesTracking() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        Activity h = host();
        String[] order = newOrder(h);
        pay(h, order[0]);
        forgetLastClick();
        login(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        MyOrderActivity sold = open(MyOrderActivity.class, new Intent().putExtra("title", "卖出商品").putExtra("type", 1).putExtra("item", 2));
        row(list(sold, PutGoodsAdapter.class, order[1]), order[1]).findViewById(R.id.item_put_goods_fm_remind).performClick();
        ConfirmPutGoodsActivity send = open(ConfirmPutGoodsActivity.class, shadowOf(sold).getNextStartedActivity());
        // Confirm before carrier and number are filled is refused with an immediate toast.
        send.findViewById(R.id.activity_confirm_put_goods_confirm).performClick();
        assertEquals("请完善物流信息", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.activity_confirm_put_goods_choose_logistics).performClick();
        choose("中通快递");
        // nanoTime modulo ten million varies the waybill number between runs.
        String number = "ZT" + System.nanoTime() % 10000000;
        ((EditText) send.findViewById(R.id.activity_confirm_put_goods_order_code)).setText(number);
        send.findViewById(R.id.activity_confirm_put_goods_confirm).performClick();
        waitToast("发货成功");

        forgetLastClick();
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        MyOrderActivity mine = open(MyOrderActivity.class, new Intent().putExtra("title", "我的订单").putExtra("type", 0).putExtra("item", 3));
        // The see-logistics button on a wait-receive row opens tracking for that order.
        row(list(mine, WaitGetGoodsAdapter.class, order[1]), order[1]).findViewById(R.id.item_all_order_fm_see).performClick();
        SelectLogisticsActivity logistics = open(SelectLogisticsActivity.class, shadowOf(mine).getNextStartedActivity());
        waitFor(() -> text(logistics, R.id.activity_select_logistics_delivery_number).equals("运单编号：" + number));
        assertEquals("承运来源：中通快递", text(logistics, R.id.activity_select_logistics_delivery_name));
    }
}
