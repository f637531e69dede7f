/*
 * Binds the orders shown in MyOrderActivity to list rows. Each row shows the order code, the
 * creation time, a status label, the total product count, the paid amount, the postage, and at
 * most two product lines until a toggle expands or collapses them. Rows reuse their views through
 * a Holder kept as the convertView tag, and the product lines are rebuilt from scratch on every
 * bind and every toggle. The adapter is also its own HTTP callback. The receive button sends an
 * order status request and drops the row at once, and the reply closes the app's progress dialogs
 * and toasts the server message. The fields productnum and num are scratch values shared by every
 * row and every toggle, so each use resets them before counting.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Intent;
import android.graphics.Color;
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
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.SelectLogisticsActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.inter.IsNotConfirmListener;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.OrderListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.WaitGetGoods;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.widget.CustomProgress;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitGetGoodsAdapter extends BaseAdapter implements HttpCallBack<String>{
	/**
	 * The caller's list is held directly, so removals made by the receive button change that same
	 * list.
	 */
	private ArrayList<OrderListBean> list;
	private MyOrderActivity activity;
	/**
	 * Running float sum of the product counts built so far. One field serves all rows, so getView
	 * and both toggle branches set it to 0 before summing.
	 */
	private float productnum;
	private boolean isNotMore = true;
	/**
	 * Number of product lines to build in the current pass: at most 2 on bind, the full list size
	 * when expanded, and 2 again when collapsed.
	 */
	private int num;
	/**
	 * Read once at construction, so every row of this adapter gets the same button setup.
	 */
	private int type;
	private String orderId;
	private IsNotConfirmListener isNotConfirmListener;
	public WaitGetGoodsAdapter(MyOrderActivity activity, ArrayList<OrderListBean> list, IsNotConfirmListener isNotConfirmListener) {
		this.activity = activity;
		this.list = list;
		type = activity.getType();
		this.isNotConfirmListener = isNotConfirmListener;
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
		if (convertView == null) {
			holder = new Holder();
			// The layout is inflated with a null parent, so only fresh rows pay for the
			// findViewById lookups below. Recycled rows get their Holder back from the tag.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_wait_get_goods_fm, null);

			holder.detailsLinearLayout = (LinearLayout) convertView.findViewById(R.id.item_wait_get_goods_fm_details);
			holder.selectButton = (Button) convertView.findViewById(R.id.item_all_order_fm_see);
			holder.getGoodsButton = (Button) convertView.findViewById(R.id.item_wait_get_goods_fm_confirm);
			holder.moreLinearLayout = (LinearLayout) convertView.findViewById(R.id.item_wait_get_goods_fm_more_layout);
			holder.moreTextView = (TextView) convertView.findViewById(R.id.item_wait_get_goods_fm_more);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.item_wait_get_goods_fm_name);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.item_wait_get_goods_fm_time);
			holder.statusTextView = (TextView) convertView.findViewById(R.id.item_wait_get_goods_fm_status);
			holder.payMoneyTextView = (TextView) convertView.findViewById(R.id.item_wait_get_goods_fm_money);
			holder.deliveryMoneyTextView = (TextView) convertView.findViewById(R.id.item_wait_get_goods_fm_delivery_money);
			holder.productNumTextView = (TextView) convertView.findViewById(R.id.item_wait_get_goods_fm_product_num);

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Reset because the field still holds the previous row's sum.
		productnum = 0;
		
		// With type 1 the receive button is hidden and the select button is restyled. Other types
		// leave the inflated defaults.
		if(type == 1){
			holder.getGoodsButton.setVisibility(View.GONE);
			holder.selectButton.setBackgroundResource(R.drawable.button_orange);
			holder.selectButton.setTextColor(Color.parseColor("#ffffff"));
		}
		
		holder.nameTextView.setText(list.get(position).getOrderCode());
		// Needs a createTime of at least 16 characters, otherwise substring throws. A value shaped
		// like "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm".
		String time = list.get(position).getCreateTime().substring(0, 16).replace("T", " ");
		holder.timeTextView.setText(time);

		String status = list.get(position).getStatus();
		// Status codes map to labels. Any other code clears the label.
		if (status.equals("820")) {
			holder.statusTextView.setText("待付款");
		} else if (status.equals("830")) {
			holder.statusTextView.setText("待发货");
		} else if (status.equals("850")) {
			holder.statusTextView.setText("待收货");
		} else if (status.equals("880")||status.equals("881")) {
			holder.statusTextView.setText("退款中");
		} else {
			holder.statusTextView.setText("");
		}

		// productnum is 0 here, so this placeholder reads "共0件商品". It is overwritten inside the
		// loop, which means it only stays for an order with no products.
		holder.productNumTextView.setText("共"+(int) productnum +"件商品"+" 实付款："); 
		// The amount is parsed and then printed as a float, so "12.50" shows "￥12.5" and "10"
		// shows "￥10.0". A non-numeric amount throws NumberFormatException.
		holder.payMoneyTextView.setText("￥" + Float.parseFloat(list.get(position).getPayAmount()));
		holder.deliveryMoneyTextView.setText("(邮费：￥" + list.get(position).getDeliveryMoney()+")");

		num = list.get(position).getProductList().size();
		// An order with 5 products shows the toggle and builds 2 lines. An order with 2 hides the
		// toggle and builds both.
		if (list.get(position).getProductList().size() > 2) {
			holder.moreLinearLayout.setVisibility(View.VISIBLE);
			holder.moreTextView.setText("查看更多");
			num = 2;
		} else {
			holder.moreLinearLayout.setVisibility(View.GONE);
			num = list.get(position).getProductList().size();
		}

		// A recycled row still holds the product lines of whatever order it showed before, so they
		// are cleared before rebuilding.
		holder.detailsLinearLayout.removeAllViews();
		
		for (int i = 0; i < num; i++) {

			RelativeLayout layout = (RelativeLayout) LayoutInflater
					.from(activity).inflate(R.layout.item_order, null);
			TextView name = (TextView) layout.findViewById(R.id.item_order_name);
			ImageView picture = (ImageView) layout.findViewById(R.id.item_order_picture);
			TextView number = (TextView) layout.findViewById(R.id.item_order_num);
			TextView money = (TextView) layout.findViewById(R.id.item_order_money);

			Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(picture);
			name.setText(list.get(position).getProductList().get(i).getProductName());
			String nums = list.get(position).getProductList().get(i).getProductCount();
			// drop the last three characters (decimal part) of the count
			if (nums.length() >= 3) {
				nums = nums.substring(0, nums.length() - 3);
			}
			// A count shorter than three characters is shown as it is; for example "3.00" shows as "x3".
			number.setText("x" + nums);
			if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
				// Counts are summed as floats and truncated when shown, so "1.00" plus "2.00"
				// shows 3. The label shows the total of all the order's products, also when collapsed.
				productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
			} 
			// Uses totalProductNum rather than productnum, so the label counts every product even
			// when only two lines are built. It is recomputed on each pass, but the value is the
			// same each time.
			holder.productNumTextView.setText("共"+totalProductNum(position) +"件商品"+" 实付款："); 
			money.setText("￥" + list.get(position).getProductList().get(i).getSalePrice());
			// The container was just emptied, so index i is always the end and lines keep list
			// order.
			holder.detailsLinearLayout.addView(layout, i);
			// The item_order_view of the last built line is hidden. Lines before it keep theirs.
			if (i == (num - 1)) {
				layout.findViewById(R.id.item_order_view).setVisibility(View.GONE);
			}
		}
		
		// A new listener is set on each bind. It captures this row's holder and position, so a
		// recycled view always toggles the order it currently shows.
		holder.moreTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A row showing fewer products than the order holds is collapsed, so the tap expands
				// it to the full product list; otherwise the tap collapses it back to two.
				if(holder.detailsLinearLayout.getChildCount() < list.get(position).getProductList().size()){
					holder.detailsLinearLayout.removeAllViews();
					
					num = list.get(position).getProductList().size();
					productnum = 0;
					
					for (int i = 0; i < num; i++) {
						RelativeLayout layout = (RelativeLayout) LayoutInflater
								.from(activity).inflate(R.layout.item_order, null);
						TextView name = (TextView) layout.findViewById(R.id.item_order_name);
						ImageView picture = (ImageView) layout.findViewById(R.id.item_order_picture);
						TextView number = (TextView) layout.findViewById(R.id.item_order_num);
						TextView money = (TextView) layout.findViewById(R.id.item_order_money);

						Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(picture);
						name.setText(list.get(position).getProductList().get(i).getProductName());
						String nums = list.get(position).getProductList().get(i).getProductCount();
						if (nums.length() >= 3) {
							nums = nums.substring(0, nums.length() - 3);
						}
						number.setText("x" + nums);
						if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
							productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
						} 
						// After the full loop, productnum covers every product, so the final label
						// equals totalProductNum.
						holder.productNumTextView.setText("共"+(int) productnum +"件商品"+" 实付款："); 
						money.setText("￥" + list.get(position).getProductList().get(i).getSalePrice());
						holder.detailsLinearLayout.addView(layout);
						if (i == (num - 1)) {
							layout.findViewById(R.id.item_order_view).setVisibility(View.GONE);
						}
					}
					// isNotMore is written here and in the collapse branch only, so expanded state
					// lives in the child count, not in this flag.
					isNotMore = false;
					holder.moreTextView.setText("收起");
				}else{
					holder.detailsLinearLayout.removeAllViews();
					
					num = 2;
					productnum = 0;
					
					for (int i = 0; i < num; i++) {
						RelativeLayout layout = (RelativeLayout) LayoutInflater
								.from(activity).inflate(R.layout.item_order, null);
						TextView name = (TextView) layout.findViewById(R.id.item_order_name);
						ImageView picture = (ImageView) layout.findViewById(R.id.item_order_picture);
						TextView number = (TextView) layout.findViewById(R.id.item_order_num);
						TextView money = (TextView) layout.findViewById(R.id.item_order_money);

						Glide.with(activity).load(list.get(position).getProductList().get(i).getImageUrl()).asBitmap().into(picture);
						name.setText(list.get(position).getProductList().get(i).getProductName());
						String nums = list.get(position).getProductList().get(i).getProductCount();
						if (nums.length() >= 3) {
							nums = nums.substring(0, nums.length() - 3);
						}
						number.setText("x" + nums);
						if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
							productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
						} 
						holder.productNumTextView.setText("共"+totalProductNum(position) +"件商品"+" 实付款："); 
						money.setText("￥" + list.get(position).getProductList().get(i).getSalePrice());
						holder.detailsLinearLayout.addView(layout, i);
						if (i == (num - 1)) {
							layout.findViewById(R.id.item_order_view).setVisibility(View.GONE);
						}
					}
					isNotMore = true;
					holder.moreTextView.setText("查看更多");
				}
			}
		});
		
		holder.selectButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SelectLogisticsActivity.class);
				// The target screen reads the order from the "orderId" extra.
				intent.putExtra("orderId", list.get(position).getOrderId());
				activity.startActivity(intent);
			}
		});
		
		holder.getGoodsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The order id is read before the row is removed, because removal shifts later
				// orders into this position. The row disappears locally without waiting for the
				// reply. notifyDataSetChanged rebinds the remaining rows so their captured
				// positions refresh.
				httpRequest(list.get(position).getOrderId());
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Builds the status-change body and sends it through HttpHelper under the "ORDERSTATUS" key
	 * with callback key 106. The result arrives in onResponse or onError on this adapter.
	 */
	private void httpRequest(String orderId) {
		WaitGetGoods waitGetGoods = new WaitGetGoods();
		
		waitGetGoods.setMemberId(activity.myApp.getUser_2().memberId);
		waitGetGoods.setChannel(Constants.Channel);
		waitGetGoods.setDeviceNo(PhoneInfoUtils.getIMEI(activity));
		waitGetGoods.setOrderId(orderId);
		// The express company and number fields are sent as empty strings with this status.
		waitGetGoods.setStatus("87");
		waitGetGoods.setExpressComId("");
		waitGetGoods.setExpressNum("");
		
		Request<WaitGetGoods> request = new Request<WaitGetGoods>();
		// The payload travels in the Request's orderStatus field, and onResponse reads a field of
		// the same name from the reply.
		request.orderStatus = waitGetGoods;
		HttpHelper.generateRequest(activity, request, "ORDERSTATUS", this, 106);
	}
	/**
	 * Sums every non-empty product count of the order as floats and truncates once at the end, so
	 * "1.50" and "2.00" give 3. A non-numeric count throws NumberFormatException.
	 */
	private int totalProductNum(int position) {
		float total = 0;
		for (int i = 0; i < list.get(position).getProductList().size(); i++) {
			String count = list.get(position).getProductList().get(i).getProductCount();
			if (!count.equals("")) {
				total += Float.parseFloat(count);
			}
		}
		return (int) total;
	}

	/**
	 * Caches the row's child views so recycled rows skip the lookups.
	 */
	class Holder {
		private LinearLayout detailsLinearLayout;
		private Button selectButton, getGoodsButton;
		private LinearLayout moreLinearLayout;
		private TextView moreTextView, nameTextView, timeTextView, statusTextView, payMoneyTextView, deliveryMoneyTextView, productNumTextView;
	}

	/**
	 * The error text is ignored. It only dismisses every progress dialog the app has registered
	 * and empties that shared list, so later requests start with none.
	 */
	@Override
	public void onError(String errorMessage) {
		List<CustomProgress> listDialog = activity.myApp.getProgressList();
		if (listDialog != null) {
			for (int i = 0; i < listDialog.size(); i++) {
				listDialog.get(i).dismiss();
			}
		}
		if (listDialog != null) {
			listDialog.clear();
		}
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		
		List<CustomProgress> listDialog = activity.myApp.getProgressList();
		if (listDialog != null) {
			for (int i = 0; i < listDialog.size(); i++) {
				listDialog.get(i).dismiss();
			}
		}
		if (listDialog != null) {
			listDialog.clear();
		}
		try {
			JSONObject object = new JSONObject(response);
			// A missing "orderStatus" key or invalid JSON lands in the catch block and is only
			// logged, so no toast appears. Gson then maps that field's JSON into IsNotSuccessBean,
			// whose apply message is toasted.
			String applyStatus = object.getString("orderStatus");
			Gson gson = new Gson();
			IsNotSuccessBean isNotSuccessBean = gson.fromJson(applyStatus, IsNotSuccessBean.class);
			Toast.makeText(activity, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();

		} catch (JSONException e) {
			Log.e("waj", Log.getStackTraceString(e));
		}
	}

}
