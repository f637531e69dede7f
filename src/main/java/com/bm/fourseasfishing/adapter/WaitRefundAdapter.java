/*
 * Builds each row of a list of orders in the refund stage for MyOrderActivity. A row shows the
 * order code, creation time, status label, paid amount, delivery fee, up to two product lines and
 * a total item count. The mode read from the activity at construction picks the row's buttons.
 * Mode 1 gives a chat or evaluation button plus a handle-after-sales button that passes the
 * product list on; any other mode gives a chat button plus a view-after-sales button. Views are
 * cached in a Holder stored as the row's tag, and the more/fold link rebuilds the product lines in
 * place. The adapter fields num and productnum are scratch values shared by every row and reset
 * whenever a row or a tap rebuilds them.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.AdminEvaluateActivity;
import com.bm.fourseasfishing.activity.ChatActivity;
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.OrderDetailsActivity;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.model.OrderListBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.User;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.Friend;

import java.io.Serializable;
import java.util.ArrayList;

/*待退款*/
public class WaitRefundAdapter extends BaseAdapter{
    /**
     * Host activity: it supplies the mode, the inflater context and the logged-in user through
     * myApp, and it starts every screen the buttons open.
     */
    private MyOrderActivity activity;
    /**
     * Orders behind the rows, kept by reference. Positions index straight into it, and click
     * handlers read it again at tap time, so it must still hold the same order at that position.
     */
    private ArrayList<OrderListBean> list;
    private boolean isNotMore=true;
    /**
     * Number of product lines to build: at most 2 when folded, the full product count when
     * expanded. It is shared by all rows, so its value only means something during one build.
     */
    private int num;
    /**
     * Running sum of product counts for the row being built. It is a float because counts arrive
     * as decimal strings such as "2.00".
     */
    private float productnum;
    private String orderId;
    /**
     * Mode copied once from the activity and used by getView. The after-sales buttons read
     * activity.getType() again when tapped.
     */
    private int type;
    public WaitRefundAdapter(MyOrderActivity activity,ArrayList<OrderListBean> list){
        this.activity=activity;
        this.list=list;
        this.type = activity.getType();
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
        // The position doubles as the id, so an id follows the position rather than the order if
        // the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Fresh rows are inflated and their child views are looked up once. Recycled rows reuse
        // the Holder from the tag, so the values set below overwrite what a previous order left.
        if(convertView==null){
            holder=new Holder();
            // Inflated with a null parent, so the layout's root parameters are not taken from the
            // list.
            convertView= LayoutInflater.from(activity).inflate(R.layout.item_wait_refund_fm,null);
            holder.linkButton=(Button)convertView.findViewById(R.id.item_all_order_fm_buy_link);
            holder.seeButton=(Button)convertView.findViewById(R.id.item_wait_refund_fm_see);
            holder.detailsLinearLayout=(LinearLayout)convertView.findViewById(R.id.item_wait_refund_fm_details);
            holder.moreLinearLayout=(LinearLayout)convertView.findViewById(R.id.item_wait_refund_fm_more_layout);
            holder.moreTextView=(TextView)convertView.findViewById(R.id.item_wait_refund_fm_more);
            holder.nameTextView=(TextView)convertView.findViewById(R.id.item_wait_refund_fm_name);
            holder.timeTextView=(TextView)convertView.findViewById(R.id.item_wait_refund_fm_time);
            holder.statusTextView=(TextView)convertView.findViewById(R.id.item_wait_refund_fm_status);
            holder.payMoneyTextView=(TextView)convertView.findViewById(R.id.item_wait_refund_fm_money);
            holder.deliveryMoneyTextView=(TextView)convertView.findViewById(R.id.item_wait_refund_fm_delivery_money);
            holder.productNumTextView=(TextView)convertView.findViewById(R.id.item_wait_refund_fm_product_num);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        // Reset because productnum is an adapter field that still holds the last row's total.
        productnum=0;
        if(type==1){
            holder.linkButton.setVisibility(View.VISIBLE);
            if(list.get(position).getStatus().equals("880")){
                // The label follows the logged-in user's role: shopkeepers get the contact-buyer
                // text and everyone else the contact-seller text.
                if(App.getInstance().getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")){
                    holder.linkButton.setText("联系买家");
                }else{
                    holder.linkButton.setText("联系卖家");
                }
                holder.linkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat partner is the first shop in the logged-in user's followed-shop
                        // list, not a party taken from this order. An empty list makes get(0)
                        // throw.
                        User.FollowShopList followShopList = activity.myApp.getUser_2().followShopList.get(0);
                        //获取对方用户信息
                        final Friend friend = new Friend();
                        friend.profileUrl = followShopList.profileUrl;
                        friend.name = followShopList.name;
                        friend.mobile = followShopList.mobilePhone;
                        //跳转到聊天界面
                        final Intent intent = new Intent(activity, ChatActivity.class);
                        // The mobile number serves as the chat user id, and the Friend object is
                        // passed along with it.
                        intent.putExtra("userId", friend.mobile);
                        intent.putExtra("friend", friend);
                        activity.startActivity(intent);
                    }
                });
            }else if(list.get(position).getStatus().equals("881")){
                holder.linkButton.setText("评价管理");
                holder.linkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(activity,AdminEvaluateActivity.class);
                        // Handlers read list.get(position) at tap time, using the position
                        // captured for this binding.
                        intent.putExtra("orderId",list.get(position).getOrderId());
                        intent.putExtra("memberId",list.get(position).getMemberId());
                        activity.startActivity(intent);
                    }
                });
            }
            holder.seeButton.setBackgroundResource(R.drawable.edit_text_background_5);
            holder.seeButton.setTextColor(Color.parseColor("#696969"));
            holder.seeButton.setText("处理售后");
            holder.seeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity,OrderDetailsActivity.class);
                    intent.putExtra("type",activity.getType());
                    intent.putExtra("memberId",list.get(position).getMemberId());
                    intent.putExtra("orderId",list.get(position).getOrderId());
                    // Only mode 1 passes the product list to the details screen. The cast to
                    // Serializable selects the matching putExtra overload.
                    intent.putExtra("productList", (Serializable) list.get(position).getProductList());
                    activity.startActivity(intent);
                }
            });
        }else{
            // Outside mode 1 the chat button is shown for every status.
            holder.linkButton.setVisibility(View.VISIBLE);
            if(App.getInstance().getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")){
                holder.linkButton.setText("联系买家");
            }else{
                holder.linkButton.setText("联系卖家");
            }
            holder.linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User.FollowShopList followShopList = activity.myApp.getUser_2().followShopList.get(0);
                    //获取对方用户信息
                    final Friend friend = new Friend();
                    friend.profileUrl = followShopList.profileUrl;
                    friend.name = followShopList.name;
                    friend.mobile = followShopList.mobilePhone;
                    //跳转到聊天界面
                    final Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra("userId", friend.mobile);
                    intent.putExtra("friend", friend);
                    activity.startActivity(intent);
                }
            });
            holder.seeButton.setBackgroundResource(R.drawable.btn_gray_line_circle_bg);
            holder.seeButton.setTextColor(Color.parseColor("#333333"));
            holder.seeButton.setText("查看售后");
            holder.seeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike mode 1, no product list is passed here.
                    Intent intent=new Intent(activity,OrderDetailsActivity.class);
                    intent.putExtra("type",activity.getType());
                    intent.putExtra("memberId",list.get(position).getMemberId());
                    intent.putExtra("orderId",list.get(position).getOrderId());
                    activity.startActivity(intent);
                }
            });
        }
        holder.nameTextView.setText(list.get(position).getOrderCode());
        // Keeps the first 16 characters and swaps the T for a space, so a value shaped
        // yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd HH:mm. A shorter string makes substring throw.
        String time=list.get(position).getCreateTime().substring(0,16).replace("T"," ");
        holder.timeTextView.setText(time);
        String status=list.get(position).getStatus();
        // Status codes map to labels, and 880 and 881 share the refund-in-progress label. Any
        // other code sets no text here.
        if(status.equals("820")){
            holder.statusTextView.setText("待付款");
        }else if(status.equals("830")){
            holder.statusTextView.setText("待发货");
        }else if(status.equals("850")){
            holder.statusTextView.setText("待收货");
        }else if(status.equals("880")||status.equals("881")){
            holder.statusTextView.setText("退款中");
        }
        // The amount is parsed to a float before display, so "12.50" shows as ￥12.5 and "10" as
        // ￥10.0. A non-numeric amount throws NumberFormatException.
        holder.payMoneyTextView.setText("￥"+Float.parseFloat(list.get(position).getPayAmount()));
        // The delivery fee is shown as given, without parsing.
        holder.deliveryMoneyTextView.setText("(邮费：￥"+list.get(position).getDeliveryMoney()+")");
        num=list.get(position).getProductList().size();
        // Folded rows show at most two products. For example, 5 products give num 2 and a visible
        // more layout, while 2 products give num 2 and hide it.
        if(list.get(position).getProductList().size()>2){
            holder.moreLinearLayout.setVisibility(View.VISIBLE);
            num=2;
        }else {
            holder.moreLinearLayout.setVisibility(View.GONE);
            num=list.get(position).getProductList().size();
        }
        // Clears the lines of a previous binding of a recycled row before fresh ones are added.
        holder.detailsLinearLayout.removeAllViews();
        for(int i=0;i<num;i++){
            // Each product line is inflated anew on every binding; these lines are not recycled.
            RelativeLayout item=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.item_order,null);
            TextView itemNameTextView=(TextView) item.findViewById(R.id.item_order_name);
            ImageView itemPictureImageView=(ImageView)item.findViewById(R.id.item_order_picture);
            TextView itemNumTextView=(TextView)item.findViewById(R.id.item_order_num);
            TextView itemMoneyTextView=(TextView)item.findViewById(R.id.item_order_money);
            // Glide loads the picture as a bitmap into the line's image view in the background.
            Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(itemPictureImageView);
            itemNameTextView.setText(list.get(position).getProductList().get(i).getProductName());
            String productCount=list.get(position).getProductList().get(i).getProductCount();
            // Drops the last three characters for display, so "3.00" shows as x3. An empty count is
            // kept as it is; other counts shorter than three characters make substring throw.
            if(!productCount.equals("")){
                productCount=productCount.substring(0,productCount.length()-3);
            }
            itemNumTextView.setText("x"+productCount);
            if(!list.get(position).getProductList().get(i).getProductCount().equals("")){
                // The full string is parsed for the total. The total covers every product of the order,
                // and the int cast truncates: "1.50" plus "2.00" gives 3.5 and shows 共3件.
                productnum+=Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
            }
            // The label is set on each pass and set again after the products that are not shown
            // have been added below.
            holder.productNumTextView.setText("共"+(int)productnum+"件商品 实付款：");
            itemMoneyTextView.setText("￥"+list.get(position).getProductList().get(i).getSalePrice());
            holder.detailsLinearLayout.addView(item,i);
            // Hides the separator view under the last visible line.
            if(i==num-1){
                item.findViewById(R.id.item_order_view).setVisibility(View.GONE);
            }
        }
        // Adds the counts of products beyond the ones shown. When num equals the list size, this
        // loop adds nothing.
        for(int i=num;i<list.get(position).getProductList().size();i++){
            if(!list.get(position).getProductList().get(i).getProductCount().equals("")){
                productnum+=Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
            }
        }
        holder.productNumTextView.setText("共"+(int)productnum+"件商品 实付款：");
        // Every binding starts folded, so a row that was expanded before scrolling away comes back
        // folded.
        holder.moreTextView.setText("查看更多");
        // The handler closes over holder and position. It writes the shared num and productnum
        // fields, which the next getView resets anyway.
        holder.moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row starts folded with two product views, so the row's own view count
                // decides whether a tap expands or folds.
                if(holder.detailsLinearLayout.getChildCount()<=2){
                    //查看更多
                    holder.detailsLinearLayout.removeAllViews();
                    // Expanding builds every product line and recomputes the total from zero.
                    num=list.get(position).getProductList().size();
                    productnum=0;
                    for(int i=0;i<num;i++){
                        RelativeLayout item=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.item_order,null);
                        TextView itemNameTextView=(TextView) item.findViewById(R.id.item_order_name);
                        ImageView itemPictureImageView=(ImageView)item.findViewById(R.id.item_order_picture);
                        TextView itemNumTextView=(TextView)item.findViewById(R.id.item_order_num);
                        TextView itemMoneyTextView=(TextView)item.findViewById(R.id.item_order_money);
                        Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(itemPictureImageView);
                        itemNameTextView.setText(list.get(position).getProductList().get(i).getProductName());
                        String productCount=list.get(position).getProductList().get(i).getProductCount();
                        if(!productCount.equals("")){
                            productCount=productCount.substring(0,productCount.length()-3);
                        }
                        itemNumTextView.setText("x"+productCount);
                        if(!list.get(position).getProductList().get(i).getProductCount().equals("")){
                            productnum+=Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
                        }
                        holder.productNumTextView.setText("共"+(int)productnum+"件商品 实付款：");
                        itemMoneyTextView.setText("￥"+list.get(position).getProductList().get(i).getSalePrice());
                        // Appended without an index because the container was just emptied.
                        holder.detailsLinearLayout.addView(item);
                        if(i==num-1){
                            item.findViewById(R.id.item_order_view).setVisibility(View.GONE);
                        }
                    }
                    isNotMore=false;
                    holder.moreTextView.setText("收起");
                }else {
                    //收起
                    holder.detailsLinearLayout.removeAllViews();
                    // Folding rebuilds lines for products 0 and 1 only, so an order with fewer
                    // than two products makes get throw here.
                    num=2;
                    productnum=0;
                    for(int i=0;i<num;i++){
                        RelativeLayout item=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.item_order,null);
                        TextView itemNameTextView=(TextView) item.findViewById(R.id.item_order_name);
                        ImageView itemPictureImageView=(ImageView)item.findViewById(R.id.item_order_picture);
                        TextView itemNumTextView=(TextView)item.findViewById(R.id.item_order_num);
                        TextView itemMoneyTextView=(TextView)item.findViewById(R.id.item_order_money);
                        Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(itemPictureImageView);
                        itemNameTextView.setText(list.get(position).getProductList().get(i).getProductName());
                        String productCount=list.get(position).getProductList().get(i).getProductCount();
                        if(!productCount.equals("")){
                            productCount=productCount.substring(0,productCount.length()-3);
                        }
                        itemNumTextView.setText("x"+productCount);
                        if(!list.get(position).getProductList().get(i).getProductCount().equals("")){
                            productnum+=Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
                        }
                        holder.productNumTextView.setText("共"+(int)productnum+"件商品 实付款：");
                        itemMoneyTextView.setText("￥"+list.get(position).getProductList().get(i).getSalePrice());
                        holder.detailsLinearLayout.addView(item,i);
                        if(i==num-1){
                            item.findViewById(R.id.item_order_view).setVisibility(View.GONE);
                        }
                    }
                    // The same tail sum as in getView, so the folded total still counts every
                    // product.
                    for(int i=num;i<list.get(position).getProductList().size();i++){
                        if(!list.get(position).getProductList().get(i).getProductCount().equals("")){
                            productnum+=Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
                        }
                    }
                    holder.productNumTextView.setText("共"+(int)productnum+"件商品 实付款：");
                    isNotMore=true;
                    holder.moreTextView.setText("查看更多");
                }
            }
        });
        return convertView;
    }
    /**
     * View cache stored as the row's tag, one per inflated row view.
     */
    class Holder{
        private Button linkButton,seeButton;
        private LinearLayout detailsLinearLayout,moreLinearLayout;
        private TextView nameTextView,timeTextView,statusTextView,payMoneyTextView,deliveryMoneyTextView,moreTextView,productNumTextView;
    }
}
