/*
 * Binds each order in a shared list to a row of the order screen and sends the network requests
 * those rows trigger. getView turns the order's status code and the activity's type into a status
 * label, a set of action buttons and click handlers. It shows at most two products, with a link
 * that expands the row to all products and collapses it again. The confirm-receipt, remind, cancel
 * and re-buy requests go through HttpHelper with this adapter as callback. Each reply comes back
 * to onResponse, which picks its branch by the number passed with the request. The num and
 * productnum fields are scratch state that getView and the expand handler both overwrite.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Intent;
import android.os.Bundle;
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
import com.bm.fourseasfishing.activity.AdminEvaluateActivity;
import com.bm.fourseasfishing.activity.ChatActivity;
import com.bm.fourseasfishing.activity.ConfirmPutGoodsActivity;
import com.bm.fourseasfishing.activity.EvaluateActivity;
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.OrderDetailsActivity;
import com.bm.fourseasfishing.activity.PayWayActivity;
import com.bm.fourseasfishing.activity.SelectLogisticsActivity;
import com.bm.fourseasfishing.activity.ShoppingCarActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.inter.IsNotConfirmListener;
import com.bm.fourseasfishing.model.CartCollect;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.OrderListBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.model.WaitGetGoods;
import com.bm.fourseasfishing.model.WaitPutGoods;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.widget.CustomProgress;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.model.Friend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the list adapter and the HTTP callback, so every request it sends is answered in
 * onError or onResponse below.
 */
public class AllOrderAdapter extends BaseAdapter implements HttpCallBack<String> {

    /**
     * Used to inflate rows, start the next screens and reach the logged-in user through myApp. It
     * must be a MyOrderActivity because openActivity, getType and myApp come from it.
     */
    private MyOrderActivity activity;
    /**
     * The adapter reads this list and does not copy it; the same reference is also handed to
     * isNotConfirmListener when a row is cancelled.
     */
    private ArrayList<OrderListBean> list;
    private List<ProductListBean> productList;
    /**
     * Scratch count of product views to render for the row being bound; getView and the
     * expand/collapse handler both overwrite it.
     */
    private int num;
    private boolean isNotMore = true;
    /**
     * Read once in the constructor, so a later change to the activity's type is not seen by this
     * adapter. Type 1 rows get the 发货, 处理售后 and 评价管理 actions. Types 0 and 2 get payment, reminder,
     * confirm-receipt, evaluation and re-buy actions.
     */
    private int type;
    /**
     * Receives the cancel-order tap of an unpaid order, with the row position and the whole list;
     * this adapter does not cancel the order itself in that path.
     */
    private IsNotConfirmListener isNotConfirmListener;
    /**
     * Running total of product counts for one row, reset to 0 before each summation; it is a float
     * because counts arrive as decimal strings such as "3.00".
     */
    private float productnum;

    /**
     * Needs an activity whose getType is already valid, since type is copied here.
     */
    public AllOrderAdapter(MyOrderActivity activity, ArrayList<OrderListBean> list, IsNotConfirmListener isNotConfirmListener) {
        this.activity = activity;
        this.list = list;
        type = activity.getType();
        this.isNotConfirmListener = isNotConfirmListener;
    }

    @Override
    public int getCount() {
        // One row per order; an empty list gives an empty view with no calls to getView.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because orders carry no numeric id used here.
        return position;
    }

    /**
     * Builds or reuses a row, then runs three passes over the order at position: status and
     * buttons, amounts, and product rows. Recycled rows keep the text, visibility and listeners of
     * their last order unless a branch below sets them again. That is why most branches set
     * bottomLinearLayout, both buttons and their listeners explicitly.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated without a parent, so the root's layout params come from the ListView when
            // it is attached.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_all_order_fm, null);
            holder.detailsLinearLayout = (LinearLayout) convertView.findViewById(R.id.item_all_order_fm_details);
            holder.moreLinearLayout = (LinearLayout) convertView.findViewById(R.id.item_all_order_fm_more_layout);
            holder.bottomLinearLayout = (RelativeLayout) convertView.findViewById(R.id.item_all_order_fm_layout);
            holder.evaluateButton = (Button) convertView.findViewById(R.id.item_all_order_fm_evaluate);
            holder.selectButton = (Button) convertView.findViewById(R.id.item_all_order_fm_see);
            holder.moreTextView = (TextView) convertView.findViewById(R.id.item_all_order_fm_more);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.item_all_order_fm_name);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.item_all_order_fm_time);
            holder.statusTextView = (TextView) convertView.findViewById(R.id.item_all_order_fm_status);
            holder.payMoneyTextView = (TextView) convertView.findViewById(R.id.item_all_order_fm_pay_money);
            holder.deliveryMoneyTextView = (TextView) convertView.findViewById(R.id.item_all_order_fm_delivery_money);
            holder.productNumTextView = (TextView) convertView.findViewById(R.id.item_all_order_fm_product_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Resets the shared product total, because the field still holds the previous row's sum.
        productnum = 0;
        holder.nameTextView.setText(list.get(position).getOrderCode());
        productList = list.get(position).getProductList();
        // Keeps the first 16 characters of the creation time and swaps the T separator for a
        // space. A value shaped like yyyy-MM-ddTHH:mm:ss is shown as yyyy-MM-dd HH:mm. A time
        // shorter than 16 characters throws StringIndexOutOfBoundsException.
        String time = list.get(position).getCreateTime().substring(0, 16).replace("T", " ");
        holder.timeTextView.setText(time);
        final String status = list.get(position).getStatus();
        // Status codes are compared as strings. A code not matched by any branch leaves the label,
        // buttons and listeners as the recycled view had them.
        if (status.equals("820")) {
            holder.statusTextView.setText("待付款");
            // Unpaid order: types 0 and 2 get 去支付 (pay) and 取消订单 (cancel), and type 1 hides the
            // button bar.
            if (type == 0 || type == 2) {
                holder.selectButton.setVisibility(View.VISIBLE);
                holder.bottomLinearLayout.setVisibility(View.VISIBLE);
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setText("去支付");
                holder.selectButton.setText("取消订单");
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The payment screen receives the amount, order id and code, a fixed name
                        // 订单 and type "0" through the activity's openActivity helper.
                        Bundle bundle = new Bundle();
                        bundle.putString("money", list.get(position).getPayAmount());
                        bundle.putString("orderId", list.get(position).getOrderId());
                        bundle.putString("orderCode", list.get(position).getOrderCode());
                        bundle.putString("name", "订单");
                        bundle.putString("type", "0");
                        activity.openActivity(PayWayActivity.class, bundle);

                    }
                });
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position and the whole list so the listener can find the
                        // order and change the list after cancelling.
                        isNotConfirmListener.onClick(position, list);
                    }
                });
            } else if (type == 1) {
                holder.bottomLinearLayout.setVisibility(View.GONE);
            }
        } else if (status.equals("890")) {
            // Expired orders show no actions.
            holder.statusTextView.setText("订单过期");
            holder.bottomLinearLayout.setVisibility(View.GONE);
        } else if (status.equals("830")) {
            holder.statusTextView.setText("待发货");
            holder.bottomLinearLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the empty space of the left button, so the right
            // button stays in place.
            holder.selectButton.setVisibility(View.INVISIBLE);
            holder.evaluateButton.setVisibility(View.VISIBLE);
            // Type 1 opens the shipping screen with the order itself. Types 0 and 2 send a
            // reminder request instead, answered under callback key 129.
            if (type == 1) {
                holder.evaluateButton.setText("发货");
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ConfirmPutGoodsActivity.class);
                        intent.putExtra("confirmType", "list");
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        // The cast requires the OrderListBean instance to be Serializable at
                        // runtime, or putExtra throws ClassCastException.
                        intent.putExtra("list", (Serializable) list.get(position));
                        activity.startActivity(intent);
                    }
                });
            } else if (type == 0 || type == 2) {
                holder.evaluateButton.setText("提醒卖家发货");
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the order id when tapped rather than when bound, through the
                        // captured final position.
                        remindPutGoods(list.get(position).getOrderId());
                    }
                });
            }
        } else if (status.equals("850")) {
            holder.statusTextView.setText("待收货");
            holder.bottomLinearLayout.setVisibility(View.VISIBLE);
            // Awaiting receipt: types 0 and 2 get a logistics button on the left and 确认收货 (confirm
            // receipt) on the right. Type 1 gets only the logistics button, moved to the right
            // slot.
            if (type == 0 || type == 2) {
                holder.selectButton.setText("查看物流");
                holder.selectButton.setVisibility(View.VISIBLE);
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, SelectLogisticsActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        activity.startActivity(intent);
                    }
                });
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setText("确认收货");
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the status change under callback key 130; this row does not
                        // refresh itself after the reply.
                        confirmGetGoods(list.get(position).getOrderId());
                    }
                });
            } else {
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setText("查看物流");
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, SelectLogisticsActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        activity.startActivity(intent);
                    }
                });
                holder.selectButton.setVisibility(View.GONE);
            }
        } else if (status.equals("880")) {
            // Status 880 is labelled 退款中 for every type. Type 1 opens order details from 处理售后 and
            // starts a customer-service chat from the right button.
            if (type == 1) {
                holder.statusTextView.setText("退款中");
                holder.bottomLinearLayout.setVisibility(View.VISIBLE);
                holder.selectButton.setText("处理售后");
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setText("联系客服");
                holder.selectButton.setVisibility(View.VISIBLE);
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, OrderDetailsActivity.class);
                        // Passes the activity's current type rather than the cached field, so the
                        // details screen sees the value at tap time.
                        intent.putExtra("type", activity.getType());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        activity.startActivity(intent);
                    }
                });
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("order_ui", "联系客服onClick: ");
                        Friend friend = new Friend();
                        // Chats with the first shop in the user's followShopList; an empty list
                        // throws IndexOutOfBoundsException on this line. The shop's mobile number
                        // serves as the chat user id below.
                        User.FollowShopList followShopList = activity.myApp.getUser_2().followShopList.get(0);
                        friend.name = followShopList.name;
                        friend.mobile = followShopList.mobilePhone;
                        friend.profileUrl = followShopList.profileUrl;
                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("userId", friend.mobile);
                        intent.putExtra("friend", friend);
                        // Marks the chat as a customer-service conversation for ChatActivity.
                        intent.putExtra("to_chat_service", true);
                        activity.startActivity(intent);
                    }
                });
            } else {
                holder.statusTextView.setText("退款中");
                holder.bottomLinearLayout.setVisibility(View.VISIBLE);
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setText("联系客服");
                holder.selectButton.setVisibility(View.VISIBLE);
                holder.selectButton.setText("查看售后");
                // Non-type-1 users see the same order-details screen, with the button labelled
                // 查看售后.
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, OrderDetailsActivity.class);
                        intent.putExtra("type", activity.getType());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        activity.startActivity(intent);
                    }
                });
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else if (status.equals("881")) {
            // Status 881 is labelled 退款中 like 880. For type 1 the right button opens evaluation
            // management instead of the chat.
            if (type == 1) {
                holder.statusTextView.setText("退款中");
                holder.bottomLinearLayout.setVisibility(View.VISIBLE);
                holder.selectButton.setText("处理售后");
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setText("评价管理");
                holder.selectButton.setVisibility(View.VISIBLE);
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, OrderDetailsActivity.class);
                        intent.putExtra("type", activity.getType());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        activity.startActivity(intent);
                    }
                });
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, AdminEvaluateActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        activity.startActivity(intent);
                    }
                });
            } else {
                holder.statusTextView.setText("退款中");
                holder.bottomLinearLayout.setVisibility(View.VISIBLE);
                holder.selectButton.setText("查看售后");
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setText("联系客服");
                holder.selectButton.setVisibility(View.VISIBLE);
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, OrderDetailsActivity.class);
                        intent.putExtra("type", activity.getType());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        activity.startActivity(intent);
                    }
                });
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else if (status.equals("870")) {
            // Status 870 shows 交易成功 with 查看物流 on the left for all types. The right button goes to
            // evaluation management for type 1, or to the evaluate screen for types 0 and 2.
            holder.statusTextView.setText("交易成功");
            holder.bottomLinearLayout.setVisibility(View.VISIBLE);
            holder.selectButton.setVisibility(View.VISIBLE);
            holder.evaluateButton.setVisibility(View.VISIBLE);
            if (type == 1) {
                holder.evaluateButton.setText("评价管理");
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, AdminEvaluateActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        activity.startActivity(intent);
                    }
                });
            } else if (type == 0 || type == 2) {
                holder.evaluateButton.setText("评价");
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, EvaluateActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        // Sends the order's product list as one Serializable extra; the cast needs
                        // the runtime list class to be Serializable.
                        intent.putExtra("productList", (Serializable) list.get(position).getProductList());
                        activity.startActivity(intent);
                    }
                });
            }
            // Set after the type branches, so every type gets the same logistics button for this
            // status.
            holder.selectButton.setText("查看物流");
            holder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SelectLogisticsActivity.class);
                    intent.putExtra("orderId", list.get(position).getOrderId());
                    intent.putExtra("memberId", list.get(position).getMemberId());
                    activity.startActivity(intent);
                }
            });


        } else if (status.equals("901") || status.equals("900")) {
            // Codes 900 and 901 share the 交易成功 label. Types 0 and 2 can re-buy or view logistics,
            // while type 1 gets only logistics, on the right button.
            holder.statusTextView.setText("交易成功");
            holder.bottomLinearLayout.setVisibility(View.VISIBLE);
            if (type == 0 || type == 2) {
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setText("再次购买");
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-buy copies every product of the order, not only the up to two
                        // products shown in the row.
                        AddCart(list.get(position).getProductList());
                    }
                });
                holder.selectButton.setVisibility(View.VISIBLE);
                holder.selectButton.setText("查看物流");
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, SelectLogisticsActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        activity.startActivity(intent);
                    }
                });
            } else if (type == 1) {
                holder.selectButton.setVisibility(View.GONE);
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setText("查看物流");
                holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, SelectLogisticsActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrderId());
                        intent.putExtra("memberId", list.get(position).getMemberId());
                        activity.startActivity(intent);
                    }
                });
            }

        } else if (status.equals("920")) {
            // Status 920 is worded by type, 取消订单 for 0 and 2 and 已关闭 for 1; any other type keeps
            // the recycled label. The button bar is hidden for all types.
            if (type == 0 || type == 2) {
                holder.statusTextView.setText("取消订单");
            } else if (type == 1) {
                holder.statusTextView.setText("已关闭");
            }
            holder.bottomLinearLayout.setVisibility(View.GONE);
        }
        String payAmount = list.get(position).getPayAmount();
        // Parsing and printing the float drops trailing zeros, so "12.50" is shown as ￥12.5 and
        // "12.00" as ￥12.0. A non-numeric amount throws NumberFormatException.
        float payMoney = Float.parseFloat(payAmount);
        holder.payMoneyTextView.setText("￥" + payMoney);
        // An empty delivery fee is shown as ￥0; any other string is shown as received, without
        // parsing.
        if (!list.get(position).getDeliveryMoney().equals("")) {
            holder.deliveryMoneyTextView.setText("(邮费：￥" + list.get(position).getDeliveryMoney() + ")");
        } else {
            holder.deliveryMoneyTextView.setText("(邮费：￥" + 0 + ")");
        }
        // Caps the rendered products at two. With five products num becomes 2 and the 查看更多 link
        // appears; with two or fewer products all are shown and the link is hidden.
        num = list.get(position).getProductList().size();
        if (list.get(position).getProductList().size() > 2) {
            holder.moreLinearLayout.setVisibility(View.VISIBLE);
            holder.moreTextView.setText("查看更多");
            num = 2;
        } else {
            holder.moreLinearLayout.setVisibility(View.GONE);
            num = list.get(position).getProductList().size();
        }
        // Clears product views left from the recycled row before adding this order's products.
        holder.detailsLinearLayout.removeAllViews();
        for (int i = 0; i < num; i++) {
            View productView = LayoutInflater.from(activity).inflate(R.layout.item_order, null);
            TextView productNameTextView = (TextView) productView.findViewById(R.id.item_order_name);
            ImageView pictureImageView = (ImageView) productView.findViewById(R.id.item_order_picture);
            TextView numTextView = (TextView) productView.findViewById(R.id.item_order_num);
            TextView priceTextView = (TextView) productView.findViewById(R.id.item_order_money);
            // Loads each product image as a center-cropped bitmap, with the moren drawable as
            // placeholder while loading.
            Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().centerCrop().placeholder(R.drawable.moren).into(pictureImageView);
            productNameTextView.setText(list.get(position).getProductList().get(i).getProductName());
            String nums = list.get(position).getProductList().get(i).getProductCount();
            // Drops the last three characters of the count, so "3.00" is shown as "x3". A count
            // shorter than three characters is shown as it is.
            if (nums.length() >= 3) {
                nums = nums.substring(0, nums.length() - 3);
            }
            numTextView.setText("x" + nums);
            if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
                // Sums the full count strings as floats, e.g. "3.00" and "2.00" give 5.0, which is
                // shown as 5 after the int cast; the products not rendered are added after this loop.
                productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
            }
            // Updated inside the loop, but it is overwritten after the remaining products are
            // added further down.
            holder.productNumTextView.setText("共" + (int) productnum + "件商品 实付款：");
            priceTextView.setText("￥" + list.get(position).getProductList().get(i).getSalePrice());
            // Inserts at index i; because the layout was just cleared, this keeps product order.
            holder.detailsLinearLayout.addView(productView, i);
            // Hides item_order_view only in the last rendered product row.
            if (i == num - 1) {
                productView.findViewById(R.id.item_order_view).setVisibility(View.GONE);
            }
        }
        // Adds the counts of products not rendered, so the total covers the whole order. Five
        // products of "1.00" each give 2 from the loop above plus 3 here, shown as 共5件商品. Empty
        // counts are skipped; other non-numeric counts throw NumberFormatException.
        for (int i = num; i < list.get(position).getProductList().size(); i++) {
            if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
                productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
            }
        }
        holder.productNumTextView.setText("共" + (int) productnum + "件商品 实付款：");
        // A final copy is needed for the anonymous listener; it points at this row's holder, which
        // may later be bound to a different order.
        final Holder finalHolder = holder;
        // The row's own product views tell whether this order is expanded or collapsed.
        holder.moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two or fewer product views means the row is collapsed, so this branch renders
                // every product. The link is only visible when the order has more than two
                // products.
                if (finalHolder.detailsLinearLayout.getChildCount() <= 2) {
                    finalHolder.detailsLinearLayout.removeAllViews();
                    // Reuses the shared num and productnum fields; this changes nothing for other
                    // rows, since getView resets both before using them.
                    num = list.get(position).getProductList().size();
                    productnum = 0;
                    for (int i = 0; i < num; i++) {
                        View productView = LayoutInflater.from(activity).inflate(R.layout.item_order, null);
                        TextView productNameTextView = (TextView) productView.findViewById(R.id.item_order_name);
                        ImageView pictureImageView = (ImageView) productView.findViewById(R.id.item_order_picture);
                        TextView numTextView = (TextView) productView.findViewById(R.id.item_order_num);
                        TextView priceTextView = (TextView) productView.findViewById(R.id.item_order_money);
                        // Loads without the placeholder and center crop that getView applies.
                        Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(pictureImageView);
                        productNameTextView.setText(list.get(position).getProductList().get(i).getProductName());
                        String nums = list.get(position).getProductList().get(i).getProductCount();
                        if (nums.length() >= 3) {
                            nums = nums.substring(0, nums.length() - 3);
                        }
                        numTextView.setText("x" + nums);

                        if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
                            productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
                        }
                        finalHolder.productNumTextView.setText("共" + (int) productnum + "件商品 实付款：");
                        priceTextView.setText("￥" + list.get(position).getProductList().get(i).getSalePrice());
                        // Appended without an index because the layout was just emptied.
                        finalHolder.detailsLinearLayout.addView(productView);
                        if (i == num - 1) {
                            productView.findViewById(R.id.item_order_view).setVisibility(View.GONE);
                        }
                    }
                    // Flip the link text; the next tap finds more than two product views and collapses.
                    isNotMore = false;
                    finalHolder.moreTextView.setText("收起");
                } else {
                    finalHolder.detailsLinearLayout.removeAllViews();
                    // Collapses back to the first two products. The summation below still covers
                    // all products, so the total is the same as when expanded.
                    num = 2;
                    productnum = 0;
                    for (int i = 0; i < num; i++) {
                        View productView = LayoutInflater.from(activity).inflate(R.layout.item_order, null);
                        TextView productNameTextView = (TextView) productView.findViewById(R.id.item_order_name);
                        ImageView pictureImageView = (ImageView) productView.findViewById(R.id.item_order_picture);
                        TextView numTextView = (TextView) productView.findViewById(R.id.item_order_num);
                        TextView priceTextView = (TextView) productView.findViewById(R.id.item_order_money);
                        Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(pictureImageView);
                        productNameTextView.setText(list.get(position).getProductList().get(i).getProductName());
                        String nums = list.get(position).getProductList().get(i).getProductCount();
                        if (nums.length() >= 3) {
                            nums = nums.substring(0, nums.length() - 3);
                        }
                        numTextView.setText("x" + nums);
                        if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
                            productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
                        }
                        finalHolder.productNumTextView.setText("共" + (int) productnum + "件商品 实付款：");
                        priceTextView.setText("￥" + list.get(position).getProductList().get(i).getSalePrice());
                        finalHolder.detailsLinearLayout.addView(productView, i);
                        if (i == num - 1) {
                            productView.findViewById(R.id.item_order_view).setVisibility(View.GONE);
                        }
                    }
                    // Adds the counts of the hidden products, exactly as getView does after its
                    // product loop.
                    for (int i = num; i < list.get(position).getProductList().size(); i++) {
                        if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
                            productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
                        }
                    }
                    finalHolder.productNumTextView.setText("共" + (int) productnum + "件商品 实付款：");
                    isNotMore = true;
                    finalHolder.moreTextView.setText("查看更多");
                }


            }
        });


        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById. A holder is stored as the
     * row view's tag.
     */
    class Holder {
        private LinearLayout detailsLinearLayout, moreLinearLayout;
        private Button evaluateButton, selectButton;
        private TextView moreTextView, nameTextView, timeTextView, statusTextView, payMoneyTextView, deliveryMoneyTextView, productNumTextView;
        private RelativeLayout bottomLinearLayout;
    }

    /**
     * 待收货确认收货
     */
    private void confirmGetGoods(String orderId) {
        // Builds a status-change request for the order with status "87", empty express fields, and
        // the member id and device IMEI of the current user. The reply is matched to callback key
        // 130.
        WaitGetGoods waitGetGoods = new WaitGetGoods();
        waitGetGoods.setMemberId(activity.myApp.getUser_2().memberId);
        waitGetGoods.setChannel(Constants.Channel);
        waitGetGoods.setDeviceNo(PhoneInfoUtils.getIMEI(activity));
        waitGetGoods.setOrderId(orderId);
        waitGetGoods.setStatus("87");
        waitGetGoods.setExpressComId("");
        waitGetGoods.setExpressNum("");
        Request<WaitGetGoods> request = new Request<>();
        request.orderStatus = waitGetGoods;
        // The key 130 must match the branch in onResponse that reads the orderStatus object of the
        // reply.
        HttpHelper.generateRequest(activity, request, "ORDERSTATUS", this, 130);
    }

    /**
     * 提醒商家发货
     */
    private void remindPutGoods(String orderId) {
        // Builds a prompt request with prompt type "01" and an empty note; its reply is matched to
        // callback key 129 and read from the prompt field.
        WaitPutGoods waitPutGoods = new WaitPutGoods();
        waitPutGoods.setMemberId(activity.myApp.getUser_2().memberId);
        waitPutGoods.setChannel(Constants.Channel);
        waitPutGoods.setDeviceNo(PhoneInfoUtils.getIMEI(activity));
        waitPutGoods.setOrderId(orderId);
        waitPutGoods.setPromptNote("");
        waitPutGoods.setPromptType("01");
        Request<WaitPutGoods> request = new Request<>();
        request.prompt = waitPutGoods;
        HttpHelper.generateRequest(activity, request, "ORDERPROMPT", this, 129);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId) {
        // Same request shape as confirmGetGoods, but with status "92"; its reply is matched to
        // callback key 128.
        WaitGetGoods waitGetGoods = new WaitGetGoods();
        waitGetGoods.setMemberId(activity.myApp.getUser_2().memberId);
        waitGetGoods.setChannel(Constants.Channel);
        waitGetGoods.setDeviceNo(PhoneInfoUtils.getIMEI(activity));
        waitGetGoods.setOrderId(orderId);
        waitGetGoods.setStatus("92");
        waitGetGoods.setExpressComId("");
        waitGetGoods.setExpressNum("");
        Request<WaitGetGoods> request = new Request<>();
        request.orderStatus = waitGetGoods;
        HttpHelper.generateRequest(activity, request, "ORDERSTATUS", this, 128);
    }

    /**
     * 再次购买添加进购物车
     */
    private void AddCart(List<ProductListBean> productList) {
        // Copies shop, SKU, product id, count and price of each ordered product into a fresh bean
        // for the cart request.
        ArrayList<ProductListBean> productLists = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            ProductListBean product = new ProductListBean();
            // Each product goes back to the cart under the shop it was bought from.
            product.setShopId(productList.get(i).getShopId());
            product.setSkuId(productList.get(i).getSkuId());
            product.setProductId(productList.get(i).getProductId());
            // Trims the last three characters, as in the row display, so "2.00" is sent as count
            // "2"; a count shorter than three characters is sent unchanged.
            String nums = productList.get(i).getProductCount();
            if (nums.length() >= 3) {
                nums = nums.substring(0, nums.length() - 3);
            }
            product.setCount(nums);
            // The empty-string concatenation turns the sale price into a String for setPrice.
            product.setPrice(productList.get(i).getSalePrice() + "");
            // Inserting at index 0 reverses the order, so products [A, B] are sent as [B, A].
            productLists.add(0, product);
        }
        CartCollect cartcollect = new CartCollect();
        cartcollect.setMemberId(activity.myApp.getUser_2().memberId);
        cartcollect.setChannel(Constants.Channel);
        cartcollect.setDeviceNo(PhoneInfoUtils.getIMEI(activity));
        cartcollect.setProductList(productLists);
        // The function code CART, with the CARTCOLLECTCADD service name, sends the items to the
        // cart.
        cartcollect.setFunctionCode("CART");
        Request<CartCollect> request = new Request<>();
        request.cartCollect = cartcollect;
        HttpHelper.generateRequest(activity, request, "CARTCOLLECTCADD", this, ConstantsKey.CARTCOLLECTCADD);
    }

    /**
     * Dismisses every progress dialog in the app's shared list and empties the list; a null list
     * is skipped. No message is shown to the user.
     */
    @Override
    public void onError(String info) {
        List<CustomProgress> progressList = activity.myApp.getProgressList();
        for (int i = 0; progressList != null && i < progressList.size(); i++) {
            CustomProgress customProgress = progressList.get(i);
            customProgress.dismiss();
        }
        if (progressList != null) {
            progressList.clear();
        }
    }

    /**
     * Dismisses and clears the shared progress dialogs first, then handles the reply by callback
     * key. Each branch parses a different top-level field. A missing field or malformed JSON
     * throws JSONException, which is logged under order_net with no toast.
     */
    @Override
    public void onResponse(String info, int callBackKey) {
        List<CustomProgress> progressList = activity.myApp.getProgressList();
        for (int i = 0; progressList != null && i < progressList.size(); i++) {
            CustomProgress customProgress = progressList.get(i);
            customProgress.dismiss();
        }
        if (progressList != null) {
            progressList.clear();
        }
        // Key 128 is the cancel reply; the server's applyMsg from the orderStatus object is shown
        // as a toast.
        if (callBackKey == 128) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String orderStatusJson = jsonObject.getString("orderStatus");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(orderStatusJson, IsNotSuccessBean.class);
                Toast.makeText(activity, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e("order_net", Log.getStackTraceString(e));
            }
        }
        // Key 129 is the remind-shipment reply, read from the prompt object.
        if (callBackKey == 129) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String promptJson = jsonObject.getString("prompt");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(promptJson, IsNotSuccessBean.class);
                Toast.makeText(activity, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e("order_net", Log.getStackTraceString(e));
            }
        }
        // Key 130 is the confirm-receipt reply and reads the same orderStatus field as key 128.
        if (callBackKey == 130) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String orderStatusJson = jsonObject.getString("orderStatus");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(orderStatusJson, IsNotSuccessBean.class);
                Toast.makeText(activity, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e("order_net", Log.getStackTraceString(e));
            }
        }
        // Opens the shopping cart screen once the reply parses and has a cartCollect field; the
        // parsed bean's content does not change that outcome.
        if (callBackKey == ConstantsKey.CARTCOLLECTCADD) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String cartCollectJson = jsonObject.getString("cartCollect");
                Gson gson = new Gson();
                IsNotSuccessBean bean = gson.fromJson(cartCollectJson, IsNotSuccessBean.class);
                Intent intent = new Intent(activity, ShoppingCarActivity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                Log.e("order_net", Log.getStackTraceString(e));
            }
        }

    }
}
