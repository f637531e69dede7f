/*
 * Shows an order confirmation screen for the products in the "order" extra, then submits the order
 * and hands off to payment. On start it requests the member's addresses (action 105); when one is
 * marked as default it queries delivery options (BASECODE), whose reply preselects the first
 * option and adds its fee to the total. Address and invoice choices return through
 * onActivityResult, and delivery choices through the radio and cancel cases of onClick. These
 * paths share the fields allmoney, deliveryFee, type and deliveryListBean. Submitting builds an
 * ORDERDEAL request from that state, and its reply opens PayWayActivity with the displayed total.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.ComcontactListBean;
import com.bm.fourseasfishing.model.DeliveryListBean;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.InvoiceBean;
import com.bm.fourseasfishing.model.Order;
import com.bm.fourseasfishing.model.OrderDetailsBean;
import com.bm.fourseasfishing.model.PersonalMessage;
import com.bm.fourseasfishing.model.PersonalMessageBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Util;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.ScrollListView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as click listener for its own views and is passed to DialogManager, so clicks
 * are handled by the one switch in onClick.
 */
public class ConfirmOrderActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView tv_consignee;// 收货人
	private TextView tv_phone;// 收货人电话
	private TextView tv_delivery_address;// 收货人地址
	private TextView tv_send_tool;// 配送方式
	private TextView tv_send_time;// 配送时间
	private EditText et_buy_message;// 买家留言
	private ScrollListView sv_commodity;// 商品信息
	private TextView tv_price;// 订单应付金额
	private TextView tv_total_price;// 合计
	private int types;
	/**
	 * Read from intent extras only in the single-product flow; parsed as floats and truncated to
	 * int on each stepper click, so "5.0" and "5" both act as 5.
	 */
	private String maxnum;
	private String minnum;
	/**
	 * Parsed with Double.valueOf(...).intValue() when the plus button is pressed.
	 */
	private String stockSize;
	private TextView numTextView;
	/**
	 * Running sum of cart counts; because it is a float, a sum of 5 prints as "5.0" in the item
	 * count label.
	 */
	private float num;
	/**
	 * Reassigned on every row binding, so after a redraw these refer to the views of the last
	 * bound row.
	 */
	private TextView tv_money;
	private TextView tv_number1;
	/**
	 * Label built as option name plus remark by the radio cases; copied to tv_send_tool when the
	 * dialog's cancel view is clicked.
	 */
	private String deliveryWayText = "";
	/**
	 * Delivery fee as a numeric string; every total parses it with Double.parseDouble, so it must
	 * hold a number. Starts at "0" and is reset to "0" after a new address is chosen.
	 */
	private String deliveryFee = "0";
	private PersonalMessageBean personalMessageBean;
	/**
	 * Addresses from the member info reply; null until that reply has been parsed.
	 */
	private List<ComcontactListBean> list;
	/**
	 * Must be non-null before the delivery row opens the dialog or requestDeliveryWays sends a
	 * query.
	 */
	private ComcontactListBean defultAddress;
	/**
	 * True until the address chooser returns a bean; selects which address requestDeliveryWays
	 * reads.
	 */
	private boolean useDefaultAddress = true;
	/**
	 * Replaced by the BASECODE reply; starts as an empty list so the checked scan in
	 * httpOrderRequest can run before any reply.
	 */
	private List<BaseCode> codeList;
	/**
	 * Set true by the BASECODE reply or by finding a checked option at submit.
	 */
	private boolean codeListHaveChecked = false;// 配送方式是否被选中
	/**
	 * Code of the chosen delivery option, sent as the order's delivery type.
	 */
	private String type;
	private Bundle bundle;
	private OrderDetailsBean orderDetailsBean;
	/**
	 * Consignee and delivery data built in requestDeliveryWays and attached to the submitted
	 * order.
	 */
	private DeliveryListBean deliveryListBean;
	private ComcontactListBean comcontactListBean;
	private BaseCommonAdapter adapter;
	/**
	 * Displayed total including delivery fee; recomputed by the stepper, address, delivery and
	 * cancel actions.
	 */
	private Double allmoney;
	private double sum2;
	private TextView tv_count;
	/**
	 * Both are set once in onCreate, so the order id's timestamp part reflects when the screen
	 * opened, in yyyyMMddHHmmss form.
	 */
	private SimpleDateFormat formatter;
	private Date curDate;
	private TextView order_tc;
	private InvoiceBean invoiceBean;

	/**
	 * Becomes true if any product's saleType is not "1"; while it stays false the invoice row is
	 * hidden.
	 */
	private boolean isInvisibleInvoice;
	/**
	 * Invoice values returned by InvoiceInformationActivity; empty strings until then and sent as
	 * they are in the order's invoice.
	 */
	private String typeIv = "";
	private String titleType = "";
	private String content = "";
	private String titleName = "";
	private String amount = "";
	/**
	 * True when opened from the shopping cart: rows then show every product with sale price and
	 * count. Otherwise only product 0 is shown with premium and product number, and the quantity
	 * stepper is offered.
	 */
	private boolean isFromShoppingcar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_confirm_order);
		// Read before initViews, which uses this flag to decide whether the stepper gets listeners
		// and is visible.
		isFromShoppingcar = getIntent().getBooleanExtra("isFromShoppingcar",
				false);

		initTitle();
		initViews();

		bundle = getIntent().getExtras();
		// Its product list drives every row and total and is read without a null check, so the
		// extra must be present.
		orderDetailsBean = (OrderDetailsBean) getIntent().getSerializableExtra(
				"order");

		codeList = new ArrayList<BaseCode>();
		httpRequest();
		formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Shows the invoice title chosen on the invoice screen.
		order_tc = (TextView) findViewById(R.id.order_tc);
		initShopList();

		// Products with saleTypes "1" and "2" keep the invoice row visible; all "1", or an empty
		// list, hides it.
		for (int i = 0; i < orderDetailsBean.getProductList().size(); i++) {
			String saleType = orderDetailsBean.getProductList().get(i)
					.getSaleType();
			if (!TextUtils.equals("1", saleType)) {
				isInvisibleInvoice = true;
			}
		}
		if (!isInvisibleInvoice) {
			invoice_information.setVisibility(View.GONE);
		}

	}

	/**
	 * Binds the product rows, then sets the initial item count label and total.
	 */
	private void initShopList() {
		sv_commodity.setVisibility(View.VISIBLE);
		// The adapter is built once and reused on later calls.
		if (adapter == null) {
			adapter = new BaseCommonAdapter<ProductListBean>(this,
					orderDetailsBean.getProductList(),
					R.layout.item_add_commodity) {
				@Override
				public void convert(ViewHolder helper, ProductListBean item,
						int position) {

					super.convert(helper, item, position);
					ImageView iv_img = helper.getView(R.id.iv_img);
					TextView tv_name = helper.getView(R.id.tv_name);
					TextView tv_style = helper.getView(R.id.tv_style);
					tv_money = helper.getView(R.id.tv_money);
					tv_number1 = helper.getView(R.id.tv_number);
					if (isFromShoppingcar) {
						Glide.with(ConfirmOrderActivity.this)
								.load(orderDetailsBean.getProductList()
										.get(position).getImageUrl())
								.asBitmap().into(iv_img);
						tv_name.setText(orderDetailsBean.getProductList()
								.get(position).getProductName());
						tv_style.setText("颜色："
								+ orderDetailsBean.getProductList()
										.get(position).getColorName());
						tv_money.setText("¥"
								+ orderDetailsBean.getProductList()
										.get(position).getSalePrice());
						tv_number1.setText("x"
								+ " "
								+ orderDetailsBean.getProductList()
										.get(position).getCount());
					} else {
						Glide.with(ConfirmOrderActivity.this)
								.load(orderDetailsBean.getProductList().get(0)
										.getImageUrl()).asBitmap()
								.into(iv_img);
						tv_name.setText(orderDetailsBean.getProductList()
								.get(0).getProductName());
						tv_style.setText("颜色："
								+ orderDetailsBean.getProductList().get(0)
										.getProductColor());
						tv_money.setText("¥"
								+ orderDetailsBean.getProductList().get(0)
										.getPremium());
						tv_number1.setText("x"
								+ " "
								+ orderDetailsBean.getProductList().get(0)
										.getProductNum());
					}

				}
			};
		}

		sv_commodity.setAdapter(adapter);
		// Counts "2" and "3" give num 5.0 and the label "共5.0件商品，合计". The label is rewritten each
		// pass, so it ends with the full sum.
		if (isFromShoppingcar) {
			for (int i = 0; i < orderDetailsBean.getProductList().size(); i++) {
				num += Float.parseFloat(orderDetailsBean.getProductList()
						.get(i).getCount());
				numTextView.setText("共" + num + "件商品，合计");
			}
		} else {
			// In the single-product flow the count label and tv_count take getDiscountRate of
			// product 0.
			numTextView.setText("共"
					+ orderDetailsBean.getProductList().get(0)
							.getDiscountRate() + "件商品，合计");
			tv_count.setText(orderDetailsBean.getProductList().get(0)
					.getDiscountRate());
		}

		// Base total is getTotalPremium combined through Util.add with the current delivery fee in
		// deliveryFee.
		allmoney = Util.add(Double.parseDouble(orderDetailsBean
				.getTotalPremium()), Double.parseDouble(deliveryFee));
		tv_total_price.setText("¥" + allmoney);
		tv_price.setText("¥" + allmoney);
	}

	private RelativeLayout rl_delivery_way;
	private RelativeLayout invoice_information;

	/**
	 * Looks up views and wires listeners; must run before onCreate's saleType loop, which hides
	 * invoice_information.
	 */
	private void initViews() {
		types = getIntent().getIntExtra("types", 0);
		tv_consignee = (TextView) findViewById(R.id.tv_consignee);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_delivery_address = (TextView) findViewById(R.id.tv_delivery_address);
		tv_send_tool = (TextView) findViewById(R.id.tv_send_tool);
		tv_send_time = (TextView) findViewById(R.id.tv_send_time);
		et_buy_message = (EditText) findViewById(R.id.et_buy_message);
		sv_commodity = (ScrollListView) findViewById(R.id.sv_commodity);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		invoice_information = (RelativeLayout) findViewById(R.id.activity_confirm_put_goods_order_invoice_information);
		numTextView = (TextView) findViewById(R.id.tv_all_number);
		RelativeLayout rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_delivery_way = (RelativeLayout) findViewById(R.id.rl_delivery_way);
		RelativeLayout rl_buy_count = (RelativeLayout) findViewById(R.id.rl_buy_count);
		TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_count = (TextView) findViewById(R.id.tv_count_1);
		ImageView iv_jian = (ImageView) findViewById(R.id.iv_jian);
		ImageView iv_jia = (ImageView) findViewById(R.id.iv_jia);

		rl_address.setOnClickListener(this);
		rl_delivery_way.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		invoice_information.setOnClickListener(this);
		// Stepper listeners and the maxnum, minnum and stockSize extras are set under the same
		// condition, so the iv_jian and iv_jia cases parse them only after they were read.
		if (!isFromShoppingcar) {
			iv_jian.setOnClickListener(this);
			iv_jia.setOnClickListener(this);
		}
		if (isFromShoppingcar) {
			rl_buy_count.setVisibility(View.GONE);
		} else {
			rl_buy_count.setVisibility(View.VISIBLE);
			maxnum = getIntent().getStringExtra("maxnum");
			minnum = getIntent().getStringExtra("minnum");
			stockSize = getIntent().getStringExtra("stockSize");
		}

	}

	private void initTitle() {
		setTitleName("确认订单");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address:
			// 选择送货地址
			Intent intent = new Intent(ConfirmOrderActivity.this,
					ChooseReceiptAdressActivity.class);
			// The reply is matched in onActivityResult by result code 10, not by this request
			// code.
			startActivityForResult(intent, 10);
			break;
		case R.id.iv_jian:
			// Quantity comes from product 0's product number, which each step writes back, so
			// repeated clicks build on it.
			double i1 = Double.parseDouble(orderDetailsBean.getProductList().get(0)
					.getProductNum());
			// With product number 3 and minnum "2" the count drops to 2; with premium 10 and fee
			// "5" the total becomes 2 × 10 + 5 = 25.0. At 2 the check fails and the minimum toast
			// shows.
			if (i1 > (int) Float.parseFloat(minnum)) {
				i1 -= 1;
				// Keeps the count at least 1 when minnum is below 1.
				if (i1 < 1) {
					i1 = 1;
				}
				tv_count.setText("" + (int) i1);
				sum2 = Double.parseDouble(tv_count.getText().toString());
				double money2 = Double.parseDouble(orderDetailsBean
						.getProductList().get(0).getPremium());
				allmoney = Util.add(Util.mul(sum2, money2),
						Double.parseDouble(deliveryFee));
				tv_price.setText("¥" + allmoney);
				tv_total_price.setText("¥" + allmoney);
				numTextView.setText("共" + (int) sum2 + "件商品，合计");
				if (!isFromShoppingcar) {
					orderDetailsBean.getProductList().get(0)
							.setProductNum("" + (int) i1);
				}
				// Redraws the row, which reads the updated product number.
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(ConfirmOrderActivity.this, "对不起，您本次购买已达到最小数目",
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.iv_jia:
			double i = Double.parseDouble(orderDetailsBean.getProductList().get(0).getProductNum());
			// Increment needs the count below both maxnum and stockSize. At the stock limit the
			// toast shows, but display and total are still refreshed with the unchanged count; for
			// example count 4, maxnum "10", stockSize "4" stays at 4.
			if (i < (int) Float.parseFloat(maxnum)) {
				if (i < Double.valueOf(stockSize).intValue()) {
					i += 1;
				} else {
					ToastUtil.show(ConfirmOrderActivity.this, "对不起，您购买的物品库存不足",
							Toast.LENGTH_SHORT);
				}
				tv_count.setText("" + (int) i);
				tv_count.postInvalidate();
				double money = Double.parseDouble(orderDetailsBean
						.getProductList().get(0).getPremium());
				allmoney = Util.add(Util.mul(i, money),
						Double.parseDouble(deliveryFee));
				tv_price.setText("¥" + allmoney);
				tv_price.postInvalidate();
				tv_total_price.setText("¥" + allmoney);
				numTextView.setText("共" + (int) i + "件商品，合计");
				if (!isFromShoppingcar) {
					orderDetailsBean.getProductList().get(0)
							.setProductNum("" + (int) i);
				}
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(ConfirmOrderActivity.this, "对不起，您本次购买已达到最大数目",
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.rl_delivery_way:
			// 选择配送方式
			if (defultAddress == null) {
				Toast.makeText(this, "请先填写收货信息", Toast.LENGTH_LONG).show();
			} else {
				if (codeList != null && codeList.size() > 0) {
					DialogManager.getInstance().showDeliveryWay(
							ConfirmOrderActivity.this,
							ConfirmOrderActivity.this, codeList);
					// While the dialog is open allmoney excludes the current fee, e.g. 108.0 with
					// fee "8" becomes 100.0. The cancel case rebuilds the total from
					// getTotalPremium.
					allmoney = Util.sub(allmoney, Double.parseDouble(deliveryFee));
				}
			}
			break;
		case R.id.activity_confirm_put_goods_order_invoice_information:
			// Passes the current title and type; the reply is matched by result code 1000.
			Intent intent1 = new Intent(this, InvoiceInformationActivity.class);
			intent1.putExtra("title", titleName);
			intent1.putExtra("type", typeIv);
			this.startActivityForResult(intent1, 1000);
			break;

		case R.id.tv_confirm:
			// 确认订单按钮
			httpOrderRequest();
			break;

		case R.id.tv_cancel:
			// 取消配送方式
			DialogManager.getInstance().disMissDialog();
			tv_send_tool.setText(deliveryWayText);
			allmoney = Util.add(Double.parseDouble(orderDetailsBean
					.getTotalPremium()), Double.parseDouble(deliveryFee));
			tv_total_price.setText("¥" + allmoney);
			tv_price.setText("¥" + allmoney);
			break;
		case R.id.one_radio:
			// Checks option 0 and clears the others that exist. The remark serves as both label
			// suffix and fee, so it must parse as a number.
			codeList.get(0).setChecked(true);
			if (codeList.size() > 1) {
				codeList.get(1).setChecked(false);
			}
			if (codeList.size() > 2) {
				codeList.get(2).setChecked(false);
			}
			deliveryWayText = codeList.get(0).getName() + "" + codeList.get(0).getRemark();
			deliveryFee = codeList.get(0).getRemark();
			type = codeList.get(0).getCode();
			Log.e("-------type0-------", type + "------type------");
			break;
		case R.id.two_radio:
			// Same as one_radio, for the second option.
			codeList.get(0).setChecked(false);
			if (codeList.size() > 1) {
				codeList.get(1).setChecked(true);
			}
			if (codeList.size() > 2) {
				codeList.get(2).setChecked(false);
			}
			deliveryWayText = codeList.get(1).getName() + "" + codeList.get(1).getRemark();
			deliveryFee = codeList.get(1).getRemark();
			type = codeList.get(1).getCode();
			Log.e("-------type1-------", type + "------type------");
			break;
		case R.id.three_radio:
			// Same as one_radio, for the third option.
			codeList.get(0).setChecked(false);
			if (codeList.size() > 1) {
				codeList.get(1).setChecked(false);
			}
			if (codeList.size() > 2) {
				codeList.get(2).setChecked(true);
			}
			deliveryWayText = codeList.get(2).getName() + "" + codeList.get(2).getRemark();
			deliveryFee = codeList.get(2).getRemark();
			type = codeList.get(2).getCode();
			Log.e("-------type2-------", type + "------type------");
			break;

		case R.id.rl_commodity:
			openActivity(CommodityDetailActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 个人信息查询
	 */
	private void httpRequest() {
		// Sent from onCreate; the reply, handled under action 105, fills the address views and
		// starts the delivery query.
		PersonalMessage bean = new PersonalMessage();
		bean.setMemberId(myApp.getUser_2().memberId);
		bean.setChannel(Constants.Channel);
		bean.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		Request<PersonalMessage> request = new Request<>();
		request.user = bean;
		HttpHelper.generateRequest(this, request, "MEMBERINFOSE", this, 105);
	}

	/**
	 * 配送方式查询
	 */
	private void requestDeliveryWays() {
		// Without a default address only a toast is shown and no query is sent.
		if (defultAddress == null) {
			ToastUtil.showShort(this, "无默认收货地址，请先选择默认收货地址");
		} else {
			Dictionaries bean = new Dictionaries();
			bean.setMemberId(myApp.getUser_2().memberId);
			bean.setChannel(Constants.Channel);
			bean.setDeviceNo(PhoneInfoUtils.getIMEI(this));
			String productId = "";
			// Joins product ids with "-", e.g. ids 12 and 34 give "12-34".
			for (int i = 0; i < orderDetailsBean.getProductList().size(); i++) {
				if (i == orderDetailsBean.getProductList().size() - 1) {
					productId += orderDetailsBean.getProductList().get(i)
							.getProductId();

				} else {
					productId += orderDetailsBean.getProductList().get(i)
							.getProductId() + "-";
				}
			}
			bean.setCategoryCode(productId);
			bean.setBaseType("DISTTYPE");
			// For the default address the region code is the province, city and county codes
			// joined by "-".
			if (useDefaultAddress) {
				if (list.size() == 0) {
					bean.setParamCode("");
				} else {
					// The loop stops at the first address whose types is "1". Each non-matching
					// address before it resets paramCode to "", so it stays empty if none matches.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getTypes().equals("1")) {
							bean.setParamCode(list.get(i).getProvinceCode()
									+ "-" + list.get(i).getCityCode() + "-"
									+ list.get(i).getCountyCode());
							deliveryListBean = new DeliveryListBean();
							deliveryListBean
									.setConsignee(list.get(i).getName());
							deliveryListBean.setConsigneeEmail("");
							deliveryListBean.setConsigneeMoblie(list.get(i)
									.getMobile());
							deliveryListBean.setConsigneePhone("");
							deliveryListBean.setProvince(list.get(i)
									.getProvince());
							deliveryListBean.setCity(list.get(i).getCity());
							deliveryListBean.setConsigneeAddress(list.get(i)
									.getDetailedAddress());
							deliveryListBean.setConsigneeZipNo(list.get(i)
									.getZipNo());

							Log.e("111111111111111:", type
									+ "111111111111111");
							// Type and money are copied from type and deliveryFee as they stand
							// when the query is sent.
							deliveryListBean.setDeliveryType(type);
							if (Double.parseDouble(deliveryFee) == 0.0) {
								deliveryListBean.setDeliveryMoney("0");
							}
							deliveryListBean.setDeliveryMoney(deliveryFee);
							break;
						} else {
							bean.setParamCode("");
						}
					}

				}
			} else {
				// An address returned by ChooseReceiptAdressActivity supplies the region code and
				// consignee data instead.
				bean.setParamCode(comcontactListBean.getProvinceCode() + "-"
						+ comcontactListBean.getCityCode() + "-"
						+ comcontactListBean.getCountyCode());
				deliveryListBean = new DeliveryListBean();
				deliveryListBean.setConsignee(comcontactListBean.getName());
				deliveryListBean.setConsigneeEmail("");
				deliveryListBean.setConsigneeMoblie(comcontactListBean
						.getMobile());
				deliveryListBean.setConsigneePhone("");
				deliveryListBean.setProvince(comcontactListBean.getProvince());
				deliveryListBean.setCity(comcontactListBean.getCity());
				deliveryListBean.setConsigneeAddress(comcontactListBean
						.getDetailedAddress());
				deliveryListBean.setConsigneeZipNo(comcontactListBean
						.getZipNo());

				Log.e("11111111111111111:", type + "211111111111111111");
				deliveryListBean.setDeliveryType(type);
				if (Double.parseDouble(deliveryFee) == 0.0) {
					deliveryListBean.setDeliveryMoney("0");
				}
				deliveryListBean.setDeliveryMoney(deliveryFee);
			}
			Request<Dictionaries> request = new Request<>();
			request.baseCode = bean;
			// The reply arrives in onResponse under BASECODEKEY.
			HttpHelper.generateRequest(this, request, "BASECODE", this, ConstantsKey.BASECODEKEY);
		}
	}

	private void httpOrderRequest() {
		// 提交订单
		if (list == null || list.size() == 0) {
			if (comcontactListBean == null) {
				ToastUtil.showShort(this, "请先选择收货地址");
				return;
			}
		}
		// Any checked option sets the flag. The BASECODE reply also sets it while preselecting
		// option 0 without marking it checked.
		for (int i = 0; i < codeList.size(); i++) {
			if (codeList.get(i).isChecked()) {
				codeListHaveChecked = true;
			}
		}
		if (!codeListHaveChecked) {
			ToastUtil.showShort(this, "请先选择配送方式");
		} else {

			Order order = new Order();
			order.setMemberId(myApp.getUser_2().memberId);
			order.setChannel(Constants.Channel);
			order.setDeviceNo(PhoneInfoUtils.getIMEI(this));
			// Concatenates device IMEI, the user's mobile number and the timestamp fixed in
			// onCreate.
			order.setOrderId(PhoneInfoUtils.getIMEI(this)
					+ myApp.getUser_2().mobilePhone + formatter.format(curDate));
			// Sends allmoney's decimal string, e.g. 108.0 gives "108.0".
			order.setTotalPremium(allmoney + "");
			order.setPostFee(deliveryFee);
			order.setOrderNotice(et_buy_message.getText().toString());
			if (isFromShoppingcar) {
				order.setChannelFlag("1");
			} else {
				order.setChannelFlag("0");
			}
			// This local list shadows the address field list for the rest of the block.
			List<ProductListBean> list = new ArrayList<ProductListBean>();
			for (int i = 0; i < orderDetailsBean.getProductList().size(); i++) {
				ProductListBean productListBean = new ProductListBean();
				productListBean.setSkuId(orderDetailsBean.getProductList()
						.get(i).getSkuId());
				productListBean.setShopId(orderDetailsBean.getProductList()
						.get(i).getShopId());
				productListBean.setProductCode(orderDetailsBean
						.getProductList().get(i).getProductCode());
				productListBean.setProductName(orderDetailsBean
						.getProductList().get(i).getProductName());
				productListBean.setProductId(orderDetailsBean.getProductList()
						.get(i).getProductId());
				// Cart lines send count and sale price; single-product lines send product number
				// and premium. Actual and listed premium get the same value.
				if (isFromShoppingcar) {
					productListBean.setCount(orderDetailsBean.getProductList()
							.get(i).getCount());
					productListBean.setActualPremium(""
							+ orderDetailsBean.getProductList().get(i)
									.getSalePrice());
					productListBean.setPremium(""
							+ orderDetailsBean.getProductList().get(i)
									.getSalePrice());
				} else {
					productListBean.setCount(orderDetailsBean.getProductList()
							.get(i).getProductNum());
					productListBean.setActualPremium(orderDetailsBean
							.getProductList().get(i).getPremium());
					productListBean.setPremium(orderDetailsBean
							.getProductList().get(i).getPremium());
				}

				list.add(productListBean);
			}
			order.setProductList(list);

			Log.e("11111111111111111:", type + "311111111111111111");
			// Relies on deliveryListBean having been built in requestDeliveryWays. Only its delivery
			// type is refreshed here.
			deliveryListBean.setDeliveryType(type);
			order.setDelivery(deliveryListBean);

			// Carries the values from the last invoice result; order id and content type are sent
			// empty.
			invoiceBean = new InvoiceBean();

			invoiceBean.setOrderId("");
			invoiceBean.setAmount(amount);
			invoiceBean.setInvoiceType(typeIv);
			invoiceBean.setTitle(titleName);
			invoiceBean.setContentType("");
			invoiceBean.setContentDetail(content);

			order.setInvoice(invoiceBean);

			Request<Order> request = new Request<Order>();
			request.order = order;
			// The reply arrives in onResponse under ORDERDEAL.
			HttpHelper.generateRequest(this, request, "ORDERDEAL", this, ConstantsKey.ORDERDEAL);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches key on resultCode and read data without a null check, so the child screens
		// must return an Intent along with these codes.
		if (resultCode == 10) {
			// From here on requestDeliveryWays reads comcontactListBean instead of the member's
			// default address.
			useDefaultAddress = false;
			comcontactListBean = (ComcontactListBean) data
					.getSerializableExtra("bean");
			if (comcontactListBean != null) {
				defultAddress = comcontactListBean;
				tv_consignee.setText("收货人：" + comcontactListBean.getName());
				tv_phone.setText(comcontactListBean.getMobile());
				tv_delivery_address.setText("收货地址："
						+ comcontactListBean.getDetailedAddress());
				// Queries options for the new address; the reply preselects the first option and
				// recomputes the total.
				requestDeliveryWays();
				tv_send_tool.setText("");
				// The old fee is removed from the total before deliveryFee is reset to "0". Reversing
				// the order would subtract nothing.
				allmoney = Util.sub(allmoney, Double.parseDouble(deliveryFee));
				tv_total_price.setText("¥" + allmoney);
				tv_price.setText("¥" + allmoney);
				deliveryFee = "0";
			}
		}
		if (resultCode == 1000) {
			typeIv = data.getStringExtra("type");
			titleName = data.getStringExtra("title");
			content = data.getStringExtra("content");

			// Type "001" shows 个人 instead of the returned title.
			if ("001".equals(typeIv)) {
				order_tc.setText("个人");
			} else {
				order_tc.setText(titleName);
			}

			// Sums price × quantity over products with saleType "1", using sale price and count
			// for cart lines, and premium and product number otherwise.
			double zyMoney = 0;
			for (int i = 0; i < orderDetailsBean.getProductList().size(); i++) {
				if (orderDetailsBean.getProductList().get(i).getSaleType()
						.equals("1")) {
					if (isFromShoppingcar) {
						zyMoney = Util.add(
								zyMoney,
								(Util.mul(Double.parseDouble(orderDetailsBean
										.getProductList().get(i)
										.getSalePrice()), Double
										.parseDouble(orderDetailsBean
												.getProductList().get(i)
												.getCount()))));
					} else {
						zyMoney = Util.add(
								zyMoney,
								(Util.mul(Double.parseDouble(orderDetailsBean
										.getProductList().get(i).getPremium()),
										Double.parseDouble(orderDetailsBean
												.getProductList().get(i)
												.getProductNum()))));
					}
				}

			}

			// Total less those products and less the fee: allmoney 130.0, one saleType "1" line of
			// 2 × 20 = 40.0 and fee "10" give 80.0. It is recomputed only here, so later quantity
			// or delivery changes leave it as it was.
			amount = Util.sub(Util.sub(allmoney, zyMoney), Double.parseDouble(deliveryFee)) + "";
		}

	}

	@Override
	public void onResponse(String response, int actionId) {
		// Base handling runs first; each action id is then checked on its own.
		super.onResponse(response, actionId);
		if (actionId == ConstantsKey.ORDERDEAL) {
			try {
				JSONObject object = new JSONObject(response);
				JSONObject object1 = object.getJSONObject("order");
				String code = object1.getString("orderCode");
				String id = object1.getString("orderId");
				Bundle bundle = new Bundle();
				bundle.putString("type", "1");
				// The pay amount is the displayed total with its first character, the "¥", cut
				// off: "¥108.0" becomes 108.0f and then "108.0".
				String money = tv_total_price.getText().toString();
				float money1 = Float.parseFloat(money.substring(1,
						money.length()));
				money = String.valueOf(money1);
				bundle.putString("money", money);
				bundle.putString("name", "订单");
				bundle.putString("orderId", id);
				bundle.putString("orderCode", code);
				openActivity(PayWayActivity.class, bundle);
				// Finishing removes this screen from the back stack, so leaving payment does not
				// return here.
				finish();
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		}
		if (actionId == ConstantsKey.BASECODEKEY) {
			try {
				JSONObject object = new JSONObject(response);
				String json = object.getString("baseCode");
				// The parsed options replace codeList as a whole.
				codeList = gson.fromJson(json,
						new TypeToken<ArrayList<BaseCode>>() {
						}.getType());
				// The first option is preselected: label, delivery type, total (total premium plus
				// its remark), flag, fee and code. With no options the earlier state is kept.
				if (codeList.size() > 0) {
					tv_send_tool.setText(codeList.get(0).getName() + ""
							+ codeList.get(0).getRemark());

					Log.e("11111111111111111:", type + "411111111111111111");
					deliveryListBean.setDeliveryType(codeList.get(0).getCode());
					System.out.println("-------------------------------"
							+ codeList.get(0).getCode());
					allmoney = Util.add(Double.parseDouble(orderDetailsBean
							.getTotalPremium()), Double.parseDouble(codeList
							.get(0).getRemark()));
					tv_total_price.setText("¥" + allmoney);
					tv_price.setText("¥" + allmoney);
					codeListHaveChecked = true;
					deliveryFee = codeList.get(0).getRemark();
					type = codeList.get(0).getCode();

				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}

		}
		// Reply to the member info request sent by httpRequest.
		if (actionId == 105) { // 个人信息查询
			try {
				JSONObject jObject = new JSONObject(response);
				// The "user" object holds the member data; its contact list becomes the field
				// list.
				String data = jObject.getString("user");
				personalMessageBean = gson.fromJson(data,
						PersonalMessageBean.class);

				list = personalMessageBean.getComcontactList();
				// The first address with types "1" becomes the default. The delivery query runs
				// whenever any address exists, and requestDeliveryWays only shows a toast if none is
				// the default.
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getTypes().equals("1")) {
							defultAddress = list.get(i);
							tv_consignee.setText("收货人："
									+ personalMessageBean.getComcontactList()
											.get(i).getName());
							tv_phone.setText(personalMessageBean
									.getComcontactList().get(i).getMobile());
							tv_delivery_address.setText("收货地址："
									+ personalMessageBean.getComcontactList()
											.get(i).getDetailedAddress());
							break;
						}
					}
					requestDeliveryWays();
				}

			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onError(String error) {
		// Shows the error text as a short toast after base handling.
		super.onError(error);
		ToastUtil.showShort(this, error);
	}
}
