/*
 * Renders a list of orders for the activity's current tab and lets each row either send an order
 * reminder or open the shipping screen. Each row shows the order code, creation time, a status
 * label, the paid amount, the postage and up to two product lines, with a toggle that shows every
 * product or folds back to two. The `type` read from the activity at construction decides the row
 * button: types 0 and 2 post a reminder through `HttpHelper`, and type 1 opens
 * `ConfirmPutGoodsActivity` with the order. The adapter is its own `HttpCallBack`: on either reply
 * it dismisses and empties the app's shared progress-dialog list, and on success it shows the
 * server's message as a toast. The fields `num` and `productnum` are scratch state shared by every
 * row and every toggle listener, so each use resets them first.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ConfirmPutGoodsActivity;
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.OrderListBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.WaitPutGoods;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.widget.CustomProgress;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PutGoodsAdapter extends BaseAdapter implements HttpCallBack<String> {

    private MyOrderActivity activity;
    private ArrayList<OrderListBean> list;
    /**
     * Read once from the activity in the constructor; `getView` checks it for every row to choose
     * what the row button does.
     */
    int type;
    /**
     * Set from the tapped row's own number of drawn lines before each toggle, so every row expands
     * or collapses by its own state.
     */
    private boolean isNotMore = true;
    /**
     * Number of product lines drawn in the row being bound or toggled. It is shared across rows
     * and is reassigned before every drawing loop.
     */
    private int num;
    /**
     * Running sum of product counts for the row being bound or toggled. It is shared, so it is
     * zeroed at the start of `getView` and in each toggle branch before summing.
     */
    private float productnum;
    private String orderId;

    public PutGoodsAdapter(MyOrderActivity activity, ArrayList<OrderListBean> list) {
        this.activity = activity;
        this.list = list;
        type = activity.getType();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Holder pattern: a new row is inflated and its views are looked up once, and a recycled
        // row reuses the cached lookups through its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_put_goods_fm,
                    null);
            holder.remindButton = (Button) convertView.findViewById(R.id.item_put_goods_fm_remind);
            holder.detailsLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.item_put_goods_fm_details);
            holder.moreLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.item_put_goods_fm_more_layout);
            holder.moreTextView = (TextView) convertView
                    .findViewById(R.id.item_put_goods_fm_more);
            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.item_put_goods_fm_name);
            holder.timeTextView = (TextView) convertView
                    .findViewById(R.id.item_put_goods_fm_time);
            holder.statusTextView = (TextView) convertView
                    .findViewById(R.id.item_put_goods_fm_status);
            holder.payMoneyTextView = (TextView) convertView
                    .findViewById(R.id.item_put_goods_fm_money);
            holder.deliveryMoneyTextView = (TextView) convertView
                    .findViewById(R.id.item_put_goods_fm_delivery_money);
            holder.productNumTextView = (TextView) convertView
                    .findViewById(R.id.item_put_goods_fm_product_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Without this reset, the previous row's total would carry into this row's sum.
        productnum = 0;
        // 根据type获取界面视图
        if (type == 0 || type == 2) {
            // Types 0 and 2 keep the button text from the layout; a tap posts a reminder for this
            // row's order id.
            holder.remindButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    httpRequest(list.get(position).getOrderId());
                }
            });
        }
        // Type 1 relabels the button and passes the whole order bean as an extra. The cast only
        // succeeds if `OrderListBean` implements `Serializable`; otherwise it throws
        // `ClassCastException` at the tap.
        if (type ==  1) {
            holder.remindButton.setText("发货");
            holder.remindButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ConfirmPutGoodsActivity.class);
                    intent.putExtra("confirmType", "list");
                    intent.putExtra("memberId", list.get(position).getMemberId());
                    intent.putExtra("list", (Serializable) list.get(position));
                    activity.startActivity(intent);
                }
            });
        }

        holder.nameTextView.setText(list.get(position).getOrderCode());
        // Keeps the first 16 characters and swaps the date/time separator, so
        // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm". A creation time shorter than 16
        // characters throws `StringIndexOutOfBoundsException`.
        String time = list
                .get(position)
                .getCreateTime()
                .substring(0, 16).replace("T", " ");
        holder.timeTextView.setText(time);
        //820待付款 830待发货 850待收货 880/881退款中
        String status = list.get(position).getStatus();
        // Any status code other than the ones listed sets no text, leaving whatever the view
        // already held.
        if (status.equals("820")){
            holder.statusTextView.setText("待付款");
        } else if (status.equals("830")){
            holder.statusTextView.setText("待发货");
        } else if (status.equals("850")){
            holder.statusTextView.setText("待收货");
        } else if (status.equals("880") || status.equals("881")){
            holder.statusTextView.setText("退款中");
        }
        // `parseFloat` normalises the amount before display, so "12.50" shows as ￥12.5 and "12" as
        // ￥12.0. A non-numeric amount throws `NumberFormatException`.
        holder.payMoneyTextView.setText("￥"
                + Float.parseFloat(list.get(position).getPayAmount()));
        holder.deliveryMoneyTextView.setText("(邮费："+"￥"+list.get(position).getDeliveryMoney()+")");
        num = list.get(position).getProductList().size();
        // A collapsed row draws at most two products, and the "more" bar appears only when there
        // are more than two. For example, five products give num = 2 with the bar shown, and one
        // product gives num = 1 with the bar hidden.
        if (list.get(position).getProductList().size() > 2) {
            holder.moreLinearLayout.setVisibility(View.VISIBLE);
            num = 2;
        } else {
            holder.moreLinearLayout.setVisibility(View.GONE);
            num = list.get(position).getProductList().size();
        }
        // A recycled row still holds the previous order's product lines and possibly its
        // expanded-state label. Both are reset here so the row starts collapsed.
        holder.detailsLinearLayout.removeAllViews();
        holder.moreTextView.setText("查看更多");
        for (int i = 0; i < num; i++) {
            // Each product line is inflated fresh on every bind, because the container was emptied
            // above.
            RelativeLayout linearLayoutDetails = (RelativeLayout) LayoutInflater
                    .from(activity).inflate(R.layout.item_order, null);
            TextView textViewName = (TextView) linearLayoutDetails
                    .findViewById(R.id.item_order_name);
            ImageView imageView = (ImageView) linearLayoutDetails
                    .findViewById(R.id.item_order_picture);
            TextView textViewNum = (TextView) linearLayoutDetails
                    .findViewById(R.id.item_order_num);
            TextView textViewMoney = (TextView) linearLayoutDetails
                    .findViewById(R.id.item_order_money);
            // Glide loads the picture asynchronously into this line's own `ImageView`.
            Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(imageView);
            textViewName.setText(list.get(position).getProductList().get(i)
                    .getProductName());
            String nums = list.get(position).getProductList().get(i).getProductCount();
            // The count is expected to end in three characters after the whole number, so "3.00"
            // is shown as "x3". A non-empty count shorter than three characters throws here.
            if (!nums.equals("")) {
                nums = nums.substring(0,nums.length()-3);
            }
            textViewNum.setText("x" + nums);
            if (!list.get(position).getProductList().get(i).getProductCount().equals("")){
                // With the loop after this one the total covers every product, folded or not:
                // counts "1.00", "2.00" and "5.00" show 共8件 both collapsed and expanded.
                productnum = productnum + Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
            }
            // This text is rewritten on each pass; the value left after the next loop is the one
            // shown.
            holder.productNumTextView.setText("共" + (int)productnum + "件商品 实付款：");
            textViewMoney.setText("￥"
                    + list.get(position).getProductList().get(i)
                    .getSalePrice());
            // Adding at index i keeps the lines in product-list order.
            holder.detailsLinearLayout.addView(linearLayoutDetails, i);
            // Only the last drawn line hides its `item_order_view` child.
            if (i == num - 1) {
                linearLayoutDetails.findViewById(R.id.item_order_view).setVisibility(View.GONE);
            }
        }
        for (int i = num; i < list.get(position).getProductList().size(); i++) {
            if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
                productnum = productnum + Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
            }
        }
        holder.productNumTextView.setText("共" + (int)productnum + "件商品 实付款：");
        // The listener is recreated on every bind and captures this row's holder and position, so
        // a recycled row always toggles the order it currently shows.
        holder.moreTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Two or fewer drawn lines means the row is collapsed, so the branch below expands
                // it; more than two means it is expanded and gets folded.
                isNotMore = holder.detailsLinearLayout.getChildCount() <= 2;
                if (isNotMore) {
                    holder.detailsLinearLayout.removeAllViews();
                    // Expanding draws every product and recounts the total from zero.
                    num = list.get(position).getProductList().size();
                    productnum = 0;
                    for (int i = 0; i < num; i++) {
                        RelativeLayout linearLayoutDetails = (RelativeLayout) LayoutInflater
                                .from(activity).inflate(R.layout.item_order, null);
                        TextView textViewName = (TextView) linearLayoutDetails
                                .findViewById(R.id.item_order_name);
                        ImageView imageView = (ImageView) linearLayoutDetails
                                .findViewById(R.id.item_order_picture);
                        TextView textViewNum = (TextView) linearLayoutDetails
                                .findViewById(R.id.item_order_num);
                        TextView textViewMoney = (TextView) linearLayoutDetails
                                .findViewById(R.id.item_order_money);
                        Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(imageView);
                        textViewName.setText(list.get(position).getProductList()
                                .get(i).getProductName());
                        String nums = list.get(position).getProductList().get(i).getProductCount();
                        if (!nums.equals("")) {
                            nums = nums.substring(0,nums.length()-3);
                        }
                        textViewNum.setText("x" + nums);
                        if (!list.get(position).getProductList().get(i).getProductCount().equals("")){
                            productnum = productnum + Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
                        }
                        holder.productNumTextView.setText("共" + (int)productnum + "件商品 实付款：");
                        textViewMoney.setText("￥"
                                + list.get(position).getProductList().get(i)
                                .getSalePrice());
                        // Appending without an index gives the same order as the initial bind.
                        holder.detailsLinearLayout.addView(linearLayoutDetails);
                        if (i == num - 1) {
                            linearLayoutDetails.findViewById(R.id.item_order_view).setVisibility(View.GONE);
                        }
                    }
                    isNotMore = false;
                    holder.moreTextView.setText("收起");
                } else {
                    // Folding redraws the first two products. The toggle is reachable only when
                    // the bar is visible, which requires more than two products, so indexes 0 and
                    // 1 exist.
                    holder.detailsLinearLayout.removeAllViews();
                    num = 2;
                    productnum = 0;
                    for (int i = 0; i < num; i++) {
                        RelativeLayout linearLayoutDetails = (RelativeLayout) LayoutInflater
                                .from(activity).inflate(R.layout.item_order, null);
                        TextView textViewName = (TextView) linearLayoutDetails
                                .findViewById(R.id.item_order_name);

                        ImageView imageView = (ImageView) linearLayoutDetails
                                .findViewById(R.id.item_order_picture);
                        TextView textViewNum = (TextView) linearLayoutDetails
                                .findViewById(R.id.item_order_num);
                        TextView textViewMoney = (TextView) linearLayoutDetails
                                .findViewById(R.id.item_order_money);
                        Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(imageView);
                        textViewName.setText(list.get(position).getProductList()
                                .get(i).getProductName());
                        String nums = list.get(position).getProductList().get(i).getProductCount();
                        if (!nums.equals("")) {
                            nums = nums.substring(0,nums.length()-3);
                        }
                        textViewNum.setText("x" + nums);
                        if (!list.get(position).getProductList().get(i).getProductCount().equals("")){
                            productnum = productnum + Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
                        }
                        holder.productNumTextView.setText("共" + (int)productnum + "件商品 实付款：");
                        textViewMoney.setText("￥"
                                + list.get(position).getProductList().get(i)
                                .getSalePrice());
                        holder.detailsLinearLayout.addView(linearLayoutDetails, i);
                        if (i == num - 1) {
                            linearLayoutDetails.findViewById(R.id.item_order_view).setVisibility(View.GONE);
                        }
                    }
                    // Products that are not drawn still add to the total, matching the figure
                    // shown before expanding.
                    for (int i = num; i < list.get(position).getProductList().size(); i++) {
                        if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
                            productnum = productnum + Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
                        }
                    }
                    holder.productNumTextView.setText("共" + (int)productnum + "件商品 实付款：");
                    isNotMore = true;
                    holder.moreTextView.setText("查看更多");
                }
            }
        });
        return convertView;
    }

    /**
     * View lookups cached per row view and stored as its tag.
     */
    class Holder {
        private Button remindButton;
        private LinearLayout detailsLinearLayout;
        private LinearLayout moreLinearLayout;
        private TextView moreTextView;
        private TextView nameTextView;
        private TextView timeTextView;
        private TextView statusTextView;
        private TextView payMoneyTextView;
        private TextView deliveryMoneyTextView;
        private TextView productNumTextView;
    }

    /**
     * 订单提醒网络请求
     *
     * @param orderId
     *            订单id
     *
     */
    private void httpRequest(String orderId) {
        WaitPutGoods waitPutGoods = new WaitPutGoods();
        waitPutGoods.setMemberId(activity.myApp.getUser_2().memberId);
        waitPutGoods.setChannel(Constants.Channel);
        waitPutGoods.setDeviceNo(PhoneInfoUtils.getIMEI(activity));
        waitPutGoods.setOrderId(orderId);
        waitPutGoods.setPromptNote("");
        waitPutGoods.setPromptType("01");
        Request<WaitPutGoods> request = new Request<WaitPutGoods>();
        request.prompt = waitPutGoods;
        HttpHelper.generateRequest(activity, request, "ORDERPROMPT",
                this, 106);
    }

    @Override
    public void onError(String error) {
        // Dismisses every dialog in the app-wide list, then clears it so later requests start with
        // an empty list. A null list is tolerated.
        List<CustomProgress> progressList = activity.myApp.getProgressList();
        for (int i = 0; progressList != null && i < progressList.size(); i++) {
            progressList.get(i).dismiss();
        }
        if (progressList != null) {
            progressList.clear();
        }
    }

    @Override
    public void onResponse(String data, int key) {
        // Same dialog cleanup as `onError`, done before parsing so the dialogs close even if
        // parsing fails.
        List<CustomProgress> progressList = activity.myApp.getProgressList();
        for (int i = 0; progressList != null && i < progressList.size(); i++) {
            progressList.get(i).dismiss();
        }
        if (progressList != null) {
            progressList.clear();
        }
        try {
            JSONObject json = new JSONObject(data);
            // Android's `org.json` `getString` returns a nested object as its JSON text, which
            // Gson then maps onto `IsNotSuccessBean`.
            String prompt = json.getString("prompt");
            Gson gson = new Gson();
            IsNotSuccessBean isNotSuccessBean = gson.fromJson(prompt,
                    IsNotSuccessBean.class);
            // The request key is not checked; every reply shows its `applyMsg` as a short toast.
            Toast.makeText(activity, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT)
                    .show();
        } catch (JSONException e) {
            // A reply that is not JSON or has no "prompt" field is only logged, and no toast
            // appears.
            Log.e("waj", Log.getStackTraceString(e));
        }
    }

}
