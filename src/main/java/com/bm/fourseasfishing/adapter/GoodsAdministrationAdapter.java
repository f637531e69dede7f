/*
 * Binds a list of ProductListBean rows into product-management items. Each item shows the image,
 * name, price, sold and stock counts, profit and a sale-type badge, plus a shelf toggle, a share
 * button and an edit button. getView fills each row from the shared list and stores the tapped row
 * in removePosition before passing the shelf action to the OnLineClickListener; share taps go to
 * the OnMyClickListener. The adapter is also the HttpCallBack for the shelf request that
 * httpRequest builds, and onResponse uses removePosition to drop that row.
 */
package com.bm.fourseasfishing.adapter;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.GoodsAdministrationActivity;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAdministrationAdapter extends BaseAdapter implements HttpCallBack<String> {

    /**
     * Held by reference, not copied, so getCount, getItem and the removal in onResponse all act on
     * the caller's list, and outside changes show after notifyDataSetChanged.
     */
    private ArrayList<ProductListBean> list;
    private GoodsAdministrationActivity activity;
    private String memberId;
    /**
     * Index of the row whose shelf button was tapped last; only the latest tap is kept, and
     * onResponse removes whichever row it names.
     */
    private int removePosition = 0;
    private OnMyClickListener myClickListener;
    private DownProductList downProductList;
    /**
     * Rebuilt with a single entry on every httpRequest call.
     */
    private List<DownProductList> lists;
    private String shopId;
    private OnLineClickListener onLineClickListener;

    /**
     * memberId identifies the member in the shelf request that httpRequest builds; the activity
     * supplies the context and the status that onResponse checks.
     */
    public GoodsAdministrationAdapter(GoodsAdministrationActivity activity, ArrayList<ProductListBean> list, String memberId, OnMyClickListener listener, OnLineClickListener onLineClickListener) {
        this.activity = activity;
        this.list = list;
        this.memberId = memberId;
        myClickListener = listener;
        this.onLineClickListener = onLineClickListener;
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
        // The position doubles as the id, so ids shift when a row is removed.
        return position;
    }

    /**
     * A view is inflated only when none is passed in, and its children are cached in a Holder tag;
     * every bind overwrites text, images and click listeners, so nothing from the view's previous
     * position is kept.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            // Inflated with a null parent, so the layout params of the item layout's root are not
            // applied.
            view = LayoutInflater.from(activity).inflate(R.layout.item_goods_administration, null);
            holder.downTextView = (TextView) view.findViewById(R.id.item_goods_administration_down);
            holder.item_good_share = (TextView) view.findViewById(R.id.item_good_share);
            holder.madeTextView = (TextView) view.findViewById(R.id.item_goods_administration_made);
            holder.moneyTextView = (TextView) view.findViewById(R.id.item_goods_administration_money);
            holder.nameTextView = (TextView) view.findViewById(R.id.item_goods_administration_name);
            holder.priceTextView = (TextView) view.findViewById(R.id.item_goods_administration_price);
            holder.inOutTextView = (TextView) view.findViewById(R.id.item_goods_administration_in_out_num);
            holder.pictureImageView = (ImageView) view.findViewById(R.id.item_goods_administration_picture);
            holder.pictureType = (ImageView) view.findViewById(R.id.item_goods_administration_picture_type);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        shopId = list.get(position).getShopId();
        Glide.with(activity).load(list.get(position).getImageUrl()).asBitmap().into(holder.pictureImageView);
        holder.nameTextView.setText(list.get(position).getProductName());
        holder.priceTextView.setText("￥" + list.get(position).getSalePrice());
        //库存
        String kucun;
        // An empty stock string is shown as 0, so "" gives "库存0个"; the sales count below is
        // handled the same way.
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
        // Thousands separators are removed first because Double.parseDouble rejects commas;
        // "1,200.00" becomes "1200.00" and parses to 1200.0.
        sale = sale.replace(",", "");
        factory = factory.replace(",", "");
        // With sale "1,200.00" and factory "800", the doubles 1200.0 and 800.0 are passed to
        // Util.sub, and its result follows "利润 ￥" in the text.
        double money = Util.sub(Double.parseDouble(sale), Double.parseDouble(factory));//利润（售价-出厂价）
        holder.moneyTextView.setText("利润 ￥" + money);
        //判断该商品的营销类型
        if (list.get(position).getSaleType().equals("2")) {
            holder.pictureType.setImageResource(R.drawable.guashou);
        } else if (list.get(position).getSaleType().equals("1")) {
            holder.pictureType.setImageResource(R.drawable.ziying);
        } else if (list.get(position).getSaleType().equals("3")) {
            holder.pictureType.setImageResource(R.drawable.caigou);
        }
        // Status "0" shows "上架" and reports ONLINE; status "1" shows "下架" and reports OFFLINE.
        if (list.get(position).getSaleStatus().equals("0")) {//上下架
            holder.downTextView.setText("上架");
            holder.downTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before the listener is called, so that onResponse later removes
                    // this row.
                    removePosition = position;
                    onLineClickListener.onClick(position, "ONLINE");
                }
            });
        } else if (list.get(position).getSaleStatus().equals("1")) {
            holder.downTextView.setText("下架");
            holder.downTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDataSetChanged();
                    removePosition = position;
                    onLineClickListener.onClick(position, "OFFLINE");
                }
            });
        }
        holder.item_good_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share taps pass the row position with a fixed second argument of 0.
                myClickListener.onMyClick(position, 0);
            }
        });
        holder.madeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Editing opens PutOutGoodsActivity only for a type "1" item with status "0". The
                // bean is put as a Serializable extra, so ProductListBean must implement
                // Serializable for the cast to succeed.
                if (list.get(position).getSaleType().equals("1")&&list.get(position).getSaleStatus().equals("0")) {//只有自营商品下架商品才能被编辑
                    Intent intent = new Intent(activity, PutOutGoodsActivity.class);
                    intent.putExtra("type","1");
                    intent.putExtra("bean", (Serializable) list.get(position));
                    activity.startActivity(intent);
                } else {
                    ToastUtil.show(activity, "挂售，上架和采购的商品不能编辑", Toast.LENGTH_SHORT);
                }

            }
        });
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.moneyTextView.getText());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff581d"));
        // The colour span starts at index 2, just after the two-character label "利润", so the
        // space, the ￥ sign and the number are coloured; for "利润 ￥400.0" that covers index 2 up to
        // the length 9.
        builder.setSpan(redSpan, 2, holder.moneyTextView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.moneyTextView.setText(builder);
        return view;
    }

    /**
     * Builds a shelf request for one product id: member, channel, device IMEI and the given
     * function code, with a one-entry product list. It is sent as "PRODUCTFRAMEORDEL" with flag
     * 126, with this adapter as the callback.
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
        // Only flag 126, the flag that httpRequest sends, is handled; any other flag is ignored.
        if (flag == 126) {
            try {
                JSONObject object = new JSONObject(result);
                // The reply's "product" member is read as a string and mapped by Gson to
                // IsNotSuccessBean; its message is toasted before any status check.
                String productJson = object.getString("product");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(productJson, IsNotSuccessBean.class);
                Toast.makeText(activity, isNotSuccessBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                // The row is removed only when the activity's status string is non-empty; with an
                // empty status, only the toast appears.
                if (!activity.getStatus().equals("")) {
                    list.remove(removePosition);
                    notifyDataSetChanged();
                    // notifyAll must be called while holding the object's monitor, or it throws
                    // IllegalMonitorStateException; these blocks wake any threads waiting on the
                    // list or on the activity.
                    synchronized (list) {
                        list.notifyAll();
                    }
                    synchronized (activity) {
                        activity.notifyAll();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the list stays unchanged.
                Log.e("waj", Log.getStackTraceString(e));
            }

        }
    }

    /**
     * Caches one inflated row's child views, so findViewById runs once per view instead of on
     * every bind.
     */
    class Holder {
        private TextView madeTextView, downTextView;
        private TextView moneyTextView;
        private TextView nameTextView;
        private TextView priceTextView;
        private ImageView pictureImageView, pictureType;
        private TextView inOutTextView;
        private TextView item_good_share;
    }

}
