/*
 * Feeds a ListView with order rows for the order screen: each row shows the order code, creation
 * time, a status label, the amount paid, postage and the order's product lines. Rows are recycled
 * through a Holder kept as the view tag, so getView clears and redraws the product lines on each
 * bind. At most two products are drawn at first, and the 查看更多 link switches between all products
 * and the first two, recomputing the item total either way. The num and productnum fields are
 * shared scratch values that each bind and each toggle overwrites, so they only hold meaning
 * within one call. Paying opens PayWayActivity with the order's amount, id, code and a label,
 * while cancelling hands the position and list to the IsNotConfirmListener passed in.
 */
package com.bm.fourseasfishing.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.PayWayActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.inter.IsNotConfirmListener;
import com.bm.fourseasfishing.model.OrderListBean;
import com.bm.fourseasfishing.model.WaitGetGoods;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * @Description: 待付款订单列表适配器
 * 
 */
public class WaitPayAdapter extends BaseAdapter implements HttpCallBack<String>,
		OnClickListener {

	/**
	 * Owning screen: it supplies the type at construction, the context for inflating and for
	 * Glide, and openActivity for payment.
	 */
	private MyOrderActivity activity;
	private ArrayList<OrderListBean> list;
	/**
	 * Number of product rows drawn for the row being bound; shared by all rows and rewritten by
	 * each getView and toggle.
	 */
	private int num;
	/**
	 * Running sum of product counts for the row being bound, reset to zero before each sum.
	 */
	private float productnum;
	private boolean isNotMore = true;
	private int type;// type = 1为待付款订单列表
	private IsNotConfirmListener isNotConfirmListener;

	/**
	 * The type is read once here, so it stays fixed for this adapter; the caller's list object
	 * itself is kept, so the cancel listener receives that same list.
	 */
	public WaitPayAdapter(MyOrderActivity activity,
			ArrayList<OrderListBean> list,
			IsNotConfirmListener isNotConfirmListener) {
		super();
		this.activity = activity;
		this.list = list;
		type = this.activity.getType();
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
		// Positions double as ids, so an id follows the slot rather than the order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// Only a newly inflated row looks its views up; a recycled row reuses the Holder stored as
		// its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_wait_pay_fm, null);
			holder.buyAgainRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_all_order_fm_buy_again_layout);
			holder.detailsLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.item_wait_pay_fm_details);
			holder.moreLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.item_wait_pay_fm_more_layout);
			holder.moreTextView = (TextView) convertView
					.findViewById(R.id.item_wait_pay_fm_more);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.item_wait_pay_fm_name);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.item_wait_pay_fm_time);
			holder.statusTextView = (TextView) convertView
					.findViewById(R.id.item_wait_pay_fm_status);
			holder.payMoneyTextView = (TextView) convertView
					.findViewById(R.id.item_wait_pay_fm_money);
			holder.deliveryMoneyTextView = (TextView) convertView
					.findViewById(R.id.item_wait_pay_fm_delivery_money);
			holder.productNumTextView = (TextView) convertView
					.findViewById(R.id.item_wait_pay_fm_product_num);
			holder.cancelOrderTextView = (TextView) convertView
					.findViewById(R.id.item_all_order_fm_cancel_order);
			holder.toPayTextView = (TextView) convertView
					.findViewById(R.id.item_all_order_fm_buy_again);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//当前页面为待付款列表不显示再次购买按钮
		
			if(type==1){
				holder.buyAgainRelativeLayout.setVisibility(View.GONE);
			}
		
		// Reset because productnum is shared; without it the previous row's total would carry
		// over.
		productnum = 0.00f;
		holder.nameTextView.setText(list.get(position).getOrderCode());
		// Keeps the first 16 characters and turns the T separator into a space, so an ISO-style
		// stamp shows the date, hour and minute; a value shorter than 16 characters throws.
		String time = list.get(position).getCreateTime().substring(0, 16)
				.replace("T", " ");
		holder.timeTextView.setText(time);
		
		String status = list.get(position).getStatus();
		// Only codes 820, 830, 850, 880 and 881 get a label; any other code leaves the status text
		// as it was.
		if(status.equals("820")){
			holder.statusTextView.setText("待付款");
		}else if(status.equals("830")){
			holder.statusTextView.setText("待发货");
		}
		else if(status.equals("850")){
			holder.statusTextView.setText("待收货");
		}else if(status.equals("880")||status.equals("881")){
			holder.statusTextView.setText("退款中");
		}
		// Parsing to float and back normalises the text, so "12.50" shows as "￥12.5"; an empty or
		// non-numeric amount throws.
		holder.payMoneyTextView.setText("￥"
				+ Float.parseFloat(list.get(position).getPayAmount()));
		// An empty postage is shown as zero; otherwise the raw string is shown unchanged.
		if (!list.get(position).getDeliveryMoney().equals("")) {
			holder.deliveryMoneyTextView.setText("(邮费：￥"
					+ list.get(position).getDeliveryMoney() + ")");

		} else {
			holder.deliveryMoneyTextView.setText("(邮费：￥0)");
		}

		num = list.get(position).getProductList().size();
		// Orders with more than two products start collapsed: five products draw two rows and show
		// the more link, while two or fewer draw them all and hide it.
		if (list.get(position).getProductList().size() > 2) {
			holder.moreLinearLayout.setVisibility(View.VISIBLE);
			holder.moreTextView.setText("查看更多");
			num = 2;
		} else {
			holder.moreLinearLayout.setVisibility(View.GONE);
			num = list.get(position).getProductList().size();
		}

		// 移除当前所有控件
		holder.detailsLinearLayout.removeAllViews();
		// A recycled row still holds the previous order's product rows, hence the clearing above;
		// each drawn product then gets a fresh item_order row, added at index i so the rows stay
		// in product order.
		for (int i = 0; i < num; i++) {
			RelativeLayout rl = (RelativeLayout) LayoutInflater.from(activity)
					.inflate(R.layout.item_order, null);
			TextView nameTextView = (TextView) rl
					.findViewById(R.id.item_order_name);
			ImageView imageView = (ImageView) rl
					.findViewById(R.id.item_order_picture);
			TextView numTextView = (TextView) rl
					.findViewById(R.id.item_order_num);
			TextView moneyTextView = (TextView) rl
					.findViewById(R.id.item_order_money);
			// Glide loads the image asynchronously; this first draw uses no crop or placeholder,
			// unlike the toggle.
			Glide.with(activity).load(list.get(position).getProductList()
					.get(i).getImageUrl()).asBitmap().into(imageView);
			nameTextView.setText(list.get(position).getProductList().get(i)
					.getProductName());
			String nums = list.get(position).getProductList().get(i)
					.getProductCount();
			// Drops the last three characters of the count, so "2.00" shows as "x2"; a count
			// shorter than three characters is shown as it is.
			if (nums.length() >= 3) {
				nums = nums.substring(0, nums.length() - 3);
			}
			numTextView.setText("x" + nums);
			if (!list.get(position).getProductList().get(i).getProductCount()
					.equals("")) {
				// Counts are summed as floats and truncated for display, so "1.00" plus "2.00"
				// gives "共3件商品"; the products not drawn are added after this loop.
				productnum += Float.parseFloat(list.get(position)
						.getProductList().get(i).getProductCount());
			}
			// Set inside the loop and again after the remaining counts are added, so the final
			// text covers every product.
			holder.productNumTextView.setText("共" + (int) productnum
					+ "件商品 实付款：");
			moneyTextView.setText("￥"
					+ list.get(position).getProductList().get(i).getSalePrice());
			holder.detailsLinearLayout.addView(rl, i);
			if (i == num - 1) {
				// 隐藏分割线
				rl.findViewById(R.id.item_order_view).setVisibility(View.GONE);
			}

		}
		// Adds the counts of undrawn products: with counts 1.00, 2.00 and 1.00, the first loop
		// gives 3 and this one raises it to 4, shown as 共4件商品.
		for (int i = num; i < list.get(position).getProductList().size(); i++) {
			if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
				productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
			}
		}
		holder.productNumTextView.setText("共" + (int) productnum + "件商品 实付款：");
		// A new listener is set on each bind and captures this position and holder, so a recycled
		// row's link acts on the order it now shows.
		holder.moreTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row's own product rows tell whether this order is expanded or collapsed.
				if (holder.detailsLinearLayout.getChildCount() <= 2) {
					// Expanding redraws every product from scratch and sums all counts in one
					// pass.
					holder.detailsLinearLayout.removeAllViews();
					num = list.get(position).getProductList().size();
					productnum = 0.00f;
					for (int i = 0; i < num; i++) {
						RelativeLayout rl = (RelativeLayout) LayoutInflater
								.from(activity)
								.inflate(R.layout.item_order, null);
						TextView nameTextView = (TextView) rl
								.findViewById(R.id.item_order_name);
						ImageView imageView = (ImageView) rl
								.findViewById(R.id.item_order_picture);
						TextView numTextView = (TextView) rl
								.findViewById(R.id.item_order_num);
						TextView moneyTextView = (TextView) rl
								.findViewById(R.id.item_order_money);
						// Here the image is center-cropped and shows the moren placeholder while
						// loading.
						Glide.with(activity)
								.load(list.get(position).getProductList()
										.get(i).getImageUrl()).asBitmap()// 使用Bitmap加载图片
								.centerCrop()
								.placeholder(R.drawable.moren)
								.into(imageView);
						nameTextView.setText(list.get(position).getProductList()
								.get(i).getProductName());
						String nums = list.get(position).getProductList()
								.get(i).getProductCount();
						if (nums.length() >= 3) {
							nums = nums.substring(0, nums.length() - 3);
						}
						numTextView.setText("x" + nums);
						if (!list.get(position).getProductList().get(i)
								.getProductCount().equals("")) {
							productnum += Float.parseFloat(list.get(position)
									.getProductList().get(i).getProductCount());
						}
						holder.productNumTextView.setText("共"
								+ (int) productnum + "件商品 实付款：");
						moneyTextView.setText("￥"
								+ list.get(position).getProductList().get(i)
										.getSalePrice());
						holder.detailsLinearLayout.addView(rl);
						if (i == num - 1) {
							// 隐藏分割线
							rl.findViewById(R.id.item_order_view).setVisibility(
									View.GONE);
						}
					}
					// The expanded state is not stored per order, so a later getView for this
					// position draws it collapsed again.
					isNotMore = false;
					holder.moreTextView.setText("收起");
				} else {
					// 移除当前所有控件

					holder.detailsLinearLayout.removeAllViews();
					// This branch runs only with more than two rows drawn, so the order has at
					// least three products; collapsing draws the first two and sums the rest
					// below, so the total still covers the whole order.
					num = 2;
					productnum = 0.00f;
					for (int i = 0; i < num; i++) {
						RelativeLayout rl = (RelativeLayout) LayoutInflater
								.from(activity)
								.inflate(R.layout.item_order, null);
						TextView nameTextView = (TextView) rl
								.findViewById(R.id.item_order_name);
						ImageView imageView = (ImageView) rl
								.findViewById(R.id.item_order_picture);
						TextView numTextView = (TextView) rl
								.findViewById(R.id.item_order_num);
						TextView moneyTextView = (TextView) rl
								.findViewById(R.id.item_order_money);
						Glide.with(activity)
								.load(list.get(position).getProductList()
										.get(i).getImageUrl()).asBitmap()// 使用Bitmap加载图片
								.centerCrop()
								.placeholder(R.drawable.moren)
								.into(imageView);
						nameTextView.setText(list.get(position).getProductList()
								.get(i).getProductName());
						String nums = list.get(position).getProductList()
								.get(i).getProductCount();
						if (nums.length() >= 3) {
							nums = nums.substring(0, nums.length() - 3);
						}
						numTextView.setText("x" + nums);
						if (!list.get(position).getProductList().get(i)
								.getProductCount().equals("")) {
							productnum += Float.parseFloat(list.get(position)
									.getProductList().get(i).getProductCount());
						}
						holder.productNumTextView.setText("共"
								+ (int) productnum + "件商品 实付款：");
						moneyTextView.setText("￥"
								+ list.get(position).getProductList().get(i)
										.getSalePrice());
						holder.detailsLinearLayout.addView(rl,i);
						if (i == num - 1) {
							// 隐藏分割线
							rl.findViewById(R.id.item_order_view).setVisibility(
									View.GONE);
						}
					}
					for (int i = num; i < list.get(position).getProductList().size(); i++) {
						if (!list.get(position).getProductList().get(i).getProductCount().equals("")) {
							productnum += Float.parseFloat(list.get(position).getProductList().get(i).getProductCount());
						}
					}
					holder.productNumTextView.setText("共" + (int) productnum + "件商品 实付款：");
					isNotMore = true;
					holder.moreTextView.setText("查看更多");
				}

			}
		});
		holder.toPayTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the payment extras: the order's amount, id and code, type "0", and a name
				// label.
				Bundle bundle = new Bundle();
				bundle.putString("money", list.get(position).getPayAmount());
				bundle.putString("orderId", list.get(position).getOrderId());
				bundle.putString("orderCode", list.get(position).getOrderCode());
				bundle.putString("type", "0");
				Log.e("qqqqqqqqqqqqqq", list.get(position).getOrderType()+"qqqqqqqqqqqqqqqqq");
				//独家代理订单支付的是保证金
				if("SOLE_AGENCY".equals(list.get(position).getOrderType()))
						{
					// Sole-agency orders are labelled as a deposit; calling equals on the constant
					// keeps a null order type on the plain order label.
					bundle.putString("name", "独家代理保证金");
				}else {
					bundle.putString("name", "订单");
				}
				activity.openActivity(PayWayActivity.class, bundle);
			}
		});
		
		//取消订单
		holder.cancelOrderTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling is left to the listener, which receives the position and the
				// adapter's own list.
				isNotConfirmListener.onClick(position, list);
			}
		});
		return convertView;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onError(String error) {

	}

	@Override
	public void onResponse(String value, int requestCode) {

	}

	/**
	 * View lookups for one row, built once per inflated row and kept as its tag.
	 */
	class Holder {
		/**
		 * 商品列表
		 */
		private LinearLayout detailsLinearLayout;
		/**
		 * 更多按钮布局
		 */
		private LinearLayout moreLinearLayout;
		/**
		 * 更多按钮
		 */
		private TextView moreTextView;
		/**
		 * 订单编号
		 */
		private TextView nameTextView;
		/**
		 * 下单时间
		 */
		private TextView timeTextView;
		/**
		 * 订单状态
		 */
		private TextView statusTextView;
		/**
		 * 实付款
		 */
		private TextView payMoneyTextView;
		/**
		 * 运费
		 */
		private TextView deliveryMoneyTextView;
		/**
		 * 商品件数
		 */
		private TextView productNumTextView;
		/**
		 * 取消订单
		 */
		private TextView cancelOrderTextView;
		/**
		 * 去付款按钮
		 */
		private TextView toPayTextView;
		/**
		 * 再次购买按钮布局
		 */
		private RelativeLayout buyAgainRelativeLayout;
	}

	/**
	 * Fills a WaitGetGoods model for the given order from the logged-in member id, the app channel
	 * and the device IMEI, with status "92" and a blank express company and number.
	 */
	private void httpRequest(String OrderId){
		WaitGetGoods mWaitGetGoods=new WaitGetGoods();
		mWaitGetGoods.setMemberId(activity.myApp.getUser_2().memberId);
		mWaitGetGoods.setChannel(Constants.Channel);
		mWaitGetGoods.setDeviceNo(PhoneInfoUtils.getIMEI(activity));
		mWaitGetGoods.setOrderId(OrderId);
		mWaitGetGoods.setStatus("92");
		mWaitGetGoods.setExpressComId("");
		mWaitGetGoods.setExpressNum("");
	
	}
}
