/*
 * Binds ProductListBean rows into batch-mode product items. These add a check box to the image,
 * name, price, sold and stock counts, profit, sale-type badge, shelf toggle, share and edit
 * controls. Each check box writes its state into the row bean's isChecked field, so the selection
 * lives in the shared list rather than in the views and survives view recycling. Shelf taps record
 * the row in removePosition and pass the action to the OnLineClickListener, and share taps go to
 * the OnMyClickListener. As the HttpCallBack for the request that httpRequest builds, onResponse
 * removes the recorded row.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.PutOutGoodsActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.inter.OnLineClickListener;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.DownProductList;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.PutOutGoods;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Util;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAdministrationBatchAdapter extends BaseAdapter implements HttpCallBack<String>{

    /**
     * Shared with the caller by reference; the isChecked flags on these beans form the batch
     * selection.
     */
    private ArrayList<ProductListBean> list;
    private Activity activity;
    private String memberId;
    private OnMyClickListener myClickListener;
    /**
     * Index of the row whose shelf button was tapped last; onResponse reads it to choose the row
     * to remove.
     */
    private int removePosition=0;
    private DownProductList downProductList;
    private List<DownProductList> lists;
    private String shopId;
    private XListView listView;
    private OnLineClickListener onLineClickListener;

    /**
     * Any Activity works here, since it is only needed for inflation, Glide, intents, toasts and
     * the device id.
     */
    public GoodsAdministrationBatchAdapter(Activity activity,ArrayList<ProductListBean> list, String memberId,OnMyClickListener myClickListener,OnLineClickListener onLineClickListener) {
        this.activity = activity;
        this.list = list;
        this.memberId = memberId;
        this.myClickListener=myClickListener;
        this.onLineClickListener=onLineClickListener;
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
        // The position doubles as the id, so ids shift after a removal.
        return position;
    }

    /**
     * A view is inflated only when none is passed in, and its children are cached in a Holder tag;
     * every later bind overwrites listeners and content for the new position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_goods_administration_batch, null);
            holder.madeTexView = (TextView) view.findViewById(R.id.item_goods_administration_batch_made);
            holder.moneyTextView = (TextView) view.findViewById(R.id.item_goods_administration_batch_money);
            holder.nameTextView = (TextView) view.findViewById(R.id.item_goods_administration_batch_name);
            holder.priceTextView = (TextView) view.findViewById(R.id.item_goods_administration_batch_price);
            holder.inOutTextView = (TextView) view.findViewById(R.id.item_goods_administration_batch_in_out);
            holder.pictureImageView = (ImageView) view.findViewById(R.id.item_goods_administration_batch_picture);
            holder.isCheckedBox = (CheckBox) view.findViewById(R.id.item_goods_administration_batch_choose);
            holder.pictureType = (ImageView) view.findViewById(R.id.item_goods_administration_batch_picture_type);
            holder.downTextView= (TextView) view.findViewById(R.id.item_goods_administration_batch_down);
            holder.shareTextView = (TextView) view.findViewById(R.id.item_goods_administration_batch_share);
            listView = (XListView) view.findViewById(R.id.activity_goods_administration_list);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        shopId=list.get(position).getShopId();
        //判断该商品的营销类型
        if (list.get(position).getSaleType().equals("2")) {
            holder.pictureType.setImageResource(R.drawable.guashou);
        } else if (list.get(position).getSaleType().equals("1")) {
            holder.pictureType.setImageResource(R.drawable.ziying);
        } else if (list.get(position).getSaleType().equals("3")) {
            holder.pictureType.setImageResource(R.drawable.caigou);
        }
        // The listener is replaced before setChecked runs because a recycled check box still
        // carries the listener of its earlier position; calling setChecked first would write this
        // row's state into that other row's bean.
        holder.isCheckedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    // Both branches copy the new state into the bean of the position captured when
                    // this listener was set.
                    list.get(position).isChecked=true;
                }else {
                    list.get(position).isChecked=false;
                }
            }
        });
        // Restores the saved selection. If the state changes, the listener just installed fires
        // and stores the same value back.
        holder.isCheckedBox.setChecked(list.get(position).isChecked);
        holder.shareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share taps pass the row position with a fixed second argument of 0.
                myClickListener.onMyClick(position, 0);
            }
        });
        holder.madeTexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any sale type "1" item opens PutOutGoodsActivity here, whatever its shelf
                // status. The bean goes as a Serializable extra under "bean", with type "1".
                if (list.get(position).getSaleType().equals("1")) {
                    Intent intent = new Intent(activity, PutOutGoodsActivity.class);
                    intent.putExtra("type","1");
                    intent.putExtra("bean", (Serializable) list.get(position));
                    activity.startActivity(intent);
                } else {
                    ToastUtil.show(activity, "挂售和采购的商品不能编辑", Toast.LENGTH_SHORT);
                }

            }
        });
        // Status "0" shows "上架" and reports ONLINE; status "1" shows "下架" and reports OFFLINE.
        if (list.get(position).getSaleStatus().equals("0")) {//上下架
            holder.downTextView.setText("上架");
            holder.downTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before the listener is called, so that onResponse later removes
                    // this row.
                    removePosition = position;
                    onLineClickListener.onClick(position,"ONLINE");
                }
            });
        } else if (list.get(position).getSaleStatus().equals("1")) {
            holder.downTextView.setText("下架");
            holder.downTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removePosition = position;
                    onLineClickListener.onClick(position,"OFFLINE");
                }
            });
        }
        Glide.with(activity).load(list.get(position).getImageUrl()).asBitmap().into(holder.pictureImageView);
        holder.nameTextView.setText(list.get(position).getProductName());
        holder.priceTextView.setText("￥" + list.get(position).getSalePrice());
        //库存
        String kucun;
        // An empty stock or sales string is shown as 0, so "" gives "库存0个".
        if (list.get(position).getStockSize().equals("")) {
            kucun = "0";
        } else {
            kucun = list.get(position).getStockSize();
        }
        //销量
        String xiaoliang;
        if (list.get(position).getSaleCount().equals("")) {
            xiaoliang = "0";
        } else {
            xiaoliang = list.get(position).getSaleCount();
        }
        holder.inOutTextView.setText("已售出" + xiaoliang + "个  " + "库存" + kucun + "个");
        String sale = list.get(position).getSalePrice();//售价
        String factory = list.get(position).getFactoryPrice();//出厂价
        // Commas are removed because Double.parseDouble rejects them; "1,200.00" parses as 1200.0.
        sale=sale.replace(",","");
        factory=factory.replace(",","");
        // With sale "1,200.00" and factory "800", the doubles 1200.0 and 800.0 are passed to
        // Util.sub, and its result is shown after "利润 ￥".
        double money = Util.sub(Double.parseDouble(sale), Double.parseDouble(factory));//利润（售价-出厂价）
        holder.moneyTextView.setText("利润 ￥" + money);
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.moneyTextView.getText());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff581d"));
        // The span starts at index 2, after the label "利润", so for "利润 ￥400.0" it colours from the
        // space up to the length 9.
        builder.setSpan(redSpan, 2, holder.moneyTextView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.moneyTextView.setText(builder);
        return view;
    }
    /**
     * Builds a one-product shelf request from the member, channel, device IMEI and function code.
     * It is sent as "PRODUCTFRAMEORDEL" with flag 126, which onResponse matches.
     */
    private void httpRequest(String productId, String type) {
        PutOutGoods product = new PutOutGoods();
        product.setMemberId(memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(activity));
        product.setFunctionCode(type);
        lists = new ArrayList<>();
        downProductList = new DownProductList();
        downProductList.setProductId(productId);
        lists.add(downProductList);
        product.setProductList(lists);
        Request<PutOutGoods> request = new Request<PutOutGoods>();
        request.product = product;
        HttpHelper.generateRequest(activity, request, "PRODUCTFRAMEORDEL", this, 126);
    }
    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onResponse(String result, int flag) {
        // For flag 126, the "product" member's message is toasted and the row last put on or taken
        // off the shelf is removed. A refused request reaches onError instead. JSON errors are only
        // logged.
        if (flag == 126) {
            try {
                JSONObject object = new JSONObject(result);
                String productJson = object.getString("product");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(productJson, IsNotSuccessBean.class);
                Toast.makeText(activity, isNotSuccessBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                // There is no status check here, so each parsed flag-126 reply removes one row,
                // whatever its message says.
                list.remove(removePosition);
                notifyDataSetChanged();
                // notifyAll must be called while holding the monitor, or it throws
                // IllegalMonitorStateException; these blocks wake any threads waiting on the list
                // or on the activity.
                synchronized (list) {
                    list.notifyAll();
                }
                synchronized (activity) {
                    activity.notifyAll();
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }
    /**
     * Caches one inflated row's child views, so findViewById runs once per view instead of on
     * every bind.
     */
    class Holder {
        private TextView madeTexView;
        private TextView moneyTextView;
        private TextView nameTextView;
        private TextView priceTextView;
        private ImageView pictureImageView, pictureType;
        private TextView inOutTextView;
        private CheckBox isCheckedBox;
        private TextView downTextView,shareTextView;
    }
}
