/*
 * Shows one exclusive-agent activity and lets the member apply for it or pay its margin. onCreate
 * asks for the activity by the intent's activityCode. The reply stores the activity id and margin
 * amount, sets the submit button from the application status, stacks images sized to the screen
 * width and fills the product grid. Submitting either enrolls the member through POSTSENROLL or,
 * at status "2", opens PayWayActivity, whose success result then triggers the enrollment.
 * Enrollment reads activityId from the activity reply, so that reply must arrive first.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.ApplyAgentGridAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Activity;
import com.bm.fourseasfishing.model.ApplyAgent;
import com.bm.fourseasfishing.model.ApplyAgentBean;
import com.bm.fourseasfishing.model.Enroll;
import com.bm.fourseasfishing.model.PicList;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exclusive-agent application screen: loads the activity under key 511, enrolls under key 408, and
 * routes margin payment through PayWayActivity.
 */
public class ApplyAgentActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private GridView gridView;
	private TextView submitTextView;
	private ListView listView;
	private TextView selectAll;
	private TextView agreement;
	private ApplyAgentBean applyAgentBean;
	/**
	 * Holds at most the first three products at first; the select-all tap appends the rest.
	 */
	private List<ProductListBean> productListBeanList;
	private List<PicList> picLists;
	private LinearLayout ll_pics;
	/**
	 * Full product list from the reply; the grid adapter and item clicks both index this list.
	 */
	private List<ProductListBean> productListBeen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_apply_agent);
		findTextViewById(R.id.tv_center).setText("申请代理");
		initView();
		main();
		// Runs after main, so the list and listeners exist before the reply can arrive.
		requestSoleAgent(getIntent().getStringExtra("activityCode"));
	}

	public void initView() {
		gridView = (GridView) findViewById(R.id.activity_apply_agent_gridView);
		submitTextView = (TextView) findViewById(R.id.activity_apply_agent_submit);
		selectAll = (TextView) findViewById(R.id.activity_apply_agent_select_all);
		agreement = (TextView) findViewById(R.id.agreement);
		ll_pics = (LinearLayout) findViewById(R.id.ll_pics);

	}

	private void main() {
		productListBeanList = new ArrayList<ProductListBean>();

		submitTextView.setOnClickListener(this);
		selectAll.setOnClickListener(this);
		gridView.setFocusable(false);
		agreement.setOnClickListener(this);
	}

	private void requestSoleAgent(String activityCode) {
		ApplyAgent applyAgent = new ApplyAgent();
		applyAgent.setMemberId(myApp.getUser_2().memberId);
		applyAgent.setChannel(Constants.Channel);
		applyAgent.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		applyAgent.setActivityCode(activityCode);
		// The function code is fixed; only activityCode comes from the caller.
		applyAgent.setFunctionCode("soleAgent");
		Request<ApplyAgent> request = new Request<ApplyAgent>();
		request.product = applyAgent;
		HttpHelper.generateRequest(this, request, "PRODUCTSOLEAGENT", this, ConstantsKey.PRODUCTSOLEAGENT);
	}

	/*
	申请代理活动
	 */
	private void httpRequest() {
		// activityId comes from the PRODUCTSOLEAGENT reply and is null before it arrives. The
		// enrollment amount is sent as "0" whatever the margin is.
		Enroll enroll = new Enroll();
		enroll.setMemberId(myApp.getUser_2().memberId);
		enroll.setChannel(Constants.Channel);
		enroll.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		enroll.setActivityId(activityId);
		enroll.setEnrollType("soleAgency_activity");
		enroll.setApplyMoney("0");

		Request<Enroll> request = new Request<Enroll>();
		request.enroll = enroll;
		HttpHelper.generateRequest(this, request, "POSTSENROLL", this, ConstantsKey.POSTSENROLL);

	}

	/**
	 * These fields are filled only by the PRODUCTSOLEAGENT reply and are read by httpRequest and
	 * startPayWayActivity.
	 */
	private String activityId;
	private Activity activity;
	private String activityMoney;
	private String MarginMoney;

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		if (callBackKey == ConstantsKey.PRODUCTSOLEAGENT) {
			Log.e("dinglp", response);
			try {
				JSONObject jo = new JSONObject(response);
				String productJson = jo.getString("product");
				applyAgentBean = gson.fromJson(productJson, ApplyAgentBean.class);
				activityId = applyAgentBean.getAcitvity().getActivityId();
				activityMoney = applyAgentBean.getAcitvity().getActivityMoney();
				MarginMoney = applyAgentBean.getAcitvity().getMarginMoney();
				Log.e("dinglp", activityId);
				Log.e("dinglp", activityMoney);
				picLists = applyAgentBean.getPicList();
				// Any status other than "0" first greys out and disables the button. The branches
				// below then set its text, and only status "2" enables it again. An unlisted
				// status leaves it disabled with its text unchanged.
				if (!applyAgentBean.getStatus().equals("0")) {
					submitTextView.setBackgroundColor(Color.parseColor("#808080"));
					submitTextView.setEnabled(false); //设置按钮不可点击
				}
//				0未申请，1申请审核中，2未支付保证金，3成功拥有独家代理资格
				if (applyAgentBean.getStatus().equals("1")) {
					submitTextView.setBackgroundColor(Color.parseColor("#808080"));
					submitTextView.setText("已提交等待审核");
					submitTextView.setEnabled(false); //设置按钮不可点击
				} else if (applyAgentBean.getStatus().equals("2")) {
					submitTextView.setText("支付保证金");
					submitTextView.setEnabled(true); //设置按钮可点击
					submitTextView.setBackgroundColor(Color.parseColor("#FF5601"));
				} else if (applyAgentBean.getStatus().equals("3")) {
					submitTextView.setBackgroundColor(Color.parseColor("#808080"));
					submitTextView.setText("已拥有独家代理身份");
					submitTextView.setEnabled(false); //设置按钮不可点击
				}
				// The screen width in pixels sets each image's displayed width.
				int screenWidth = ScreenUtils.getScreenWidth();
				ScreenUtils.getScreenHeight();
				for (int i = 0; i < picLists.size(); i++) {
					// 每张图片使用各自的布局参数
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					PicList picList = picLists.get(i);
					ImageView iv = new ImageView(this);
					// filedesc 格式为 "宽_高"
					String filedesc = picLists.get(i).getFiledesc();
					// Width is the text before the first underscore and height is everything after
					// it.
					String paramsWidth = filedesc.substring(0, filedesc.indexOf("_"));
					String paramsHeight = filedesc.substring(filedesc.indexOf("_") + 1, filedesc.length());

					System.out.println("screenWidth--------------------:" + screenWidth);
					System.out.println("paramsWidth--------------------:" + paramsWidth);
					System.out.println("screenWidth/Integer.valueOf(paramsWidth)--------------------:" + (screenWidth / Float.valueOf(paramsWidth)));
					BigDecimal bigp = new BigDecimal(screenWidth / Float.valueOf(paramsWidth)).setScale(0, BigDecimal.ROUND_HALF_UP);
					System.out.println("bigp--------------------:" + bigp);
					int pw = Integer.valueOf(bigp.toString());
					System.out.println("pw--------------------:" + pw);
					// Height keeps the image's aspect ratio, and multiplying before dividing keeps
					// integer precision: filedesc "750_1334" on a 1080-pixel screen gives
					// 1080*1334/750 = 1920 after truncation.
					params.height = screenWidth * Integer.parseInt(paramsHeight) / Integer.parseInt(paramsWidth);
					params.width = screenWidth;
					// FIT_XY stretches the loaded picture to exactly the computed box.
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					iv.setLayoutParams(params);

					Glide.with(this).load(picList.getFilePath()).into(iv);
					// Images are appended in list order below any added earlier.
					ll_pics.addView(iv);
				}
				productListBeen = applyAgentBean.getProductList();
				// Copies at most the first three products; the adapter below still receives the
				// full list.
				if (productListBeen.size() > 3) {
					for (int i = 0; i < 3; i++) {
						productListBeanList.add(productListBeen.get(i));
					}
				} else {
					for (int i = 0; i < productListBeen.size(); i++) {
						productListBeanList.add(productListBeen.get(i));
					}
				}

				ApplyAgentGridAdapter applyAgentGridAdapter = new ApplyAgentGridAdapter(this, productListBeen);
				gridView.setAdapter(applyAgentGridAdapter);
				gridView.setOnItemClickListener(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Any reply under this key counts as success and its content is not read; disabling the
		// button makes further taps do nothing.
		if (callBackKey == ConstantsKey.POSTSENROLL) {

			Toast.makeText(getApplicationContext(), "申请成功！", Toast.LENGTH_SHORT).show();
			submitTextView.setBackgroundColor(Color.parseColor("#808080"));
			submitTextView.setEnabled(false); //设置按钮不可点击
		}

	}

	/**
	 * Pays the margin for the activity: activityId goes as the order id and MarginMoney as the
	 * amount, under request code 10.
	 */
	private void startPayWayActivity() {
		Bundle bundle = new Bundle();
		bundle.putString("name", "活动报名");
		bundle.putString("orderId", activityId);
		bundle.putString("money", MarginMoney);
		bundle.putString("type", "0");
		Intent intent = new Intent(this, PayWayActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 10);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.activity_apply_agent_select_all:
				// With more than three products, the products not yet copied are appended after
				// the first three.
				if (productListBeen != null && productListBeen.size() > 3) {
					// Starting at the current copied count makes repeat taps add nothing: with
					// five products the first tap appends indexes 3 and 4, and the next starts at
					// 5, adds none and shows no toast.
					for (int i = productListBeanList.size(); i < productListBeen.size(); i++) {
						productListBeanList.add(productListBeen.get(i));
					}
				} else {
					ToastUtil.show(this, "已经没有更多数据", Toast.LENGTH_SHORT);
				}

				break;
			case R.id.agreement:
				intent = new Intent(this, Agreementctivity.class);
				startActivity(intent);
				break;
			case R.id.activity_apply_agent_submit:
				// Until the activity reply has been parsed there is no status, so taps are
				// ignored.
				if (applyAgentBean == null) {
					break;
				}
				if (applyAgentBean.getStatus().equals("2")) {
					startPayWayActivity();
				} else {
					httpRequest();
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is tested, not request code 10; a result of 10000 sends the
		// enrollment.
		if (resultCode == 10000) {
			/*
			 * 支付成功后
			 */
			httpRequest();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes productListBeen, the list the grid adapter was built on; only products
		// with sale status "1" open the detail screen.
		if (productListBeen.get(position).getSaleStatus().equals("1")) {//是否上架(0下架，1上架)
			Intent intent = new Intent(this, CommodityDetailActivity.class);
			intent.putExtra("productId", productListBeen.get(position).getProductId());
			startActivity(intent);
		} else {
			ToastUtil.showShort(this, "该商品已经下架");
		}

	}
}
