/*
 * Collects an after-sales request for one order line and posts it. main wires up the picture grid,
 * two text pickers and the submit button. Picture results arrive in onActivityResult, which keeps
 * a bitmap list for display and a parallel PicList list for upload. The reason picker is filled
 * from a BASECODE dictionary reply and the service picker from two fixed labels; both share
 * options1Items and the type flag, which tells the picker callback which TextView to set. onClick
 * validates the fields, then httpRequest sends SERVICEAPPLY under key 122, and onResponse handles
 * the reply.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AfterSellPritureAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.ApplyAfterSell;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.PicList;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.lunbo.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyAfterSalesActivity extends BaseFragmentActivity implements View.OnClickListener{
	private GridView pictureGridView;
	private AfterSellPritureAdapter addPictureAdapter;
	private EditText moneyEditText;
	private EditText notesEditText;
	private TextView putTextView;
	/**
	 * Bitmaps shown by the grid adapter; it grows only in onActivityResult, alongside lists.
	 */
	private ArrayList<Bitmap> pictureList;
	private PicList picList;
	/**
	 * Upload entries sent as the request's picture list; the adapter receives this same list
	 * object.
	 */
	private List<PicList> lists;
	private TextView backReason;
	private TextView serviceTextView;
	/**
	 * Labels shown by the options picker; they are refilled on each picker tap, so the contents
	 * depend on which field was tapped last.
	 */
	private ArrayList<String > options1Items;
	/**
	 * BaseCode entries from BASECODE replies; httpRequest maps the chosen reason label back to its
	 * code through this list.
	 */
	private List<BaseCode> codeList;
	/**
	 * "0" while the reason picker is in use and "1" for the service picker; it is read only in the
	 * picker's select callback.
	 */
	private String type;
	private TextView getMoney;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_apply_after_sales);
		findTextViewById(R.id.tv_center).setText("申请售后");
		pictureGridView=(GridView) findViewById(R.id.activity_apply_after_sales_gridView);
		moneyEditText=(EditText) findViewById(R.id.activity_personal_message_money_text);
		notesEditText=(EditText) findViewById(R.id.activity_personal_message_reason_text);
 		putTextView=(TextView) findViewById(R.id.activity_apply_after_sales_put);
		backReason=(TextView)findViewById(R.id.activity_personal_message_sex_text);
		serviceTextView=(TextView)findViewById(R.id.activity_personal_message_service_text);
		getMoney=(TextView)findViewById(R.id.activity_apply_after_sales_money_tv);
		main();
	}

	public void main(){
		picList=new PicList();
		lists=new ArrayList<>();
		pictureList =new ArrayList<Bitmap>();
		 options1Items=new ArrayList<>();
		codeList=new ArrayList<>();
		addPictureAdapter=new AfterSellPritureAdapter(this, pictureGridView, 3, lists);
		addPictureAdapter.bindData(pictureList);
		pictureGridView.setAdapter(addPictureAdapter);
		putTextView.setOnClickListener(this);
		backReason.setOnClickListener(this);
		serviceTextView.setOnClickListener(this);
		// The upper limit and the postage come straight from the launching intent's extras and are
		// only displayed; the amount typed in is sent as entered.
		getMoney.setText("(最多"+getIntent().getStringExtra("orderMoney")+"元，含发货邮费"+getIntent().getStringExtra("postage")+"元)");
	}

	private void httpRequest(){
		ApplyAfterSell applyAfterSell = new ApplyAfterSell();
		applyAfterSell.setMemberId(myApp.getUser_2().memberId);
		applyAfterSell.setChannel(Constants.Channel);
		applyAfterSell.setDeviceNo(PhoneInfoUtils.getIMEI(this) );
		applyAfterSell.setOrderId(getIntent().getStringExtra("orderId"));
		applyAfterSell.setProductId(getIntent().getStringExtra("productId"));
		applyAfterSell.setSkuId(getIntent().getStringExtra("skuId"));
		// The displayed label is mapped to a service code; if the label matches neither text, no
		// service type is set on the request.
		if(serviceTextView.getText().equals("仅退款")){
			applyAfterSell.setServiceType("001");
		}else if(serviceTextView.getText().equals("退货退款")){
			applyAfterSell.setServiceType("002");
		}
		applyAfterSell.setServiceMoney(moneyEditText.getText().toString());
		// The first BaseCode whose name equals the shown reason supplies the code; with no match
		// the reason stays unset.
		for(int i=0;i<codeList.size();i++){
			if(backReason.getText().toString().equals(codeList.get(i).getName())){
				applyAfterSell.setServiceReason(codeList.get(i).getCode());
				break;
			}
		}
		applyAfterSell.setServiceNotes(notesEditText.getText().toString());
		// Sends the same list that onActivityResult appends to, so every picture added before
		// submit is included.
		applyAfterSell.setPicList(lists);
		Request<ApplyAfterSell>  request=new Request<ApplyAfterSell>();
		request.service = applyAfterSell;
		// The reply is routed to onResponse under key 122.
		HttpHelper.generateRequest(this,request,"SERVICEAPPLY",this,122);

	}

	/**
	 * Asks for the dictionary of the given base type; the reply under BASECODEKEY fills the reason
	 * picker instead of returning anything here.
	 */
	private void dictionaries(String type){
		Dictionaries baseCode=new Dictionaries();
		baseCode.setMemberId(myApp.getUser_2().memberId);
		baseCode.setChannel(Constants.Channel);
		baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		baseCode.setBaseType(type);
		Request<Dictionaries> request=new Request<Dictionaries>();
		request.baseCode = baseCode;
		HttpHelper.generateRequest(this,request,"BASECODE",this,ConstantsKey.BASECODEKEY);
	}

	/*
	传过来的摄像头图片和相册图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 901 carries a file path in the "photo_path" extra; any other code, or a
		// result other than RESULT_OK, adds nothing.
		switch (requestCode) {
		case 901:
			if (resultCode == RESULT_OK) {
				// The sort index is one past the current upload count, so with two pictures
				// already added the new one gets sort "3" and name "image3".
				int i=lists.size()+1;
				Bitmap bitmap = Tools.readBitmap(data.getStringExtra("photo_path"));
				// A file that yields no bitmap changes neither list, which keeps both lists the
				// same length.
				if (bitmap != null) {
					pictureList.add(bitmap);
					addPictureAdapter.notifyDataSetChanged();
					// 每张图片单独一个对象
					picList=new PicList();
					picList.setPicSort(String.valueOf(i));
					picList.setPicStr(BitmapUtil.bitmapToBase64(bitmap));
					picList.setPicName("image" + i);
					lists.add(picList);
					i++;
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.activity_personal_message_service_text:
				// The service picker shows the two fixed labels that httpRequest maps to codes;
				// type is set before any selection can fire, so the callback fills
				// serviceTextView.
				if(!options1Items.isEmpty()){
					options1Items.clear();
				}
				options1Items.add("仅退款");
				options1Items.add("退货退款");
				showOptionsPicker();
				type="1";
				break;
			case R.id.activity_personal_message_sex_text:
				if(!options1Items.isEmpty()){
					options1Items.clear();
				}
				// The picker appears only once the dictionary reply arrives in onResponse; a reply
				// that fails to parse leaves it unshown.
				dictionaries("SERVICEREASON");
				type="0";
				break;
			case R.id.activity_apply_after_sales_put:
				// The checks run in this order and only the first failing one shows a toast; the
				// reason and money checks compare against fixed prompt strings as well as the
				// empty string.
				if(serviceTextView.getText().toString().equals("")){
					ToastUtil.show(this,"请选择服务的类型",Toast.LENGTH_SHORT);
				}else if(backReason.getText().toString().equals("请选择退款原因")){
					ToastUtil.show(this,"请选择退款原因",Toast.LENGTH_SHORT);
				}else if(moneyEditText.getText().toString().equals("请输入退款金额")){
					ToastUtil.show(this,"请输入退款金额",Toast.LENGTH_SHORT);
				}else if(moneyEditText.getText().toString().equals("")){
					ToastUtil.show(this,"请输入退款金额",Toast.LENGTH_SHORT);
				}else if(notesEditText.getText().toString().equals("")){
					ToastUtil.show(this,"请输入退款原因",Toast.LENGTH_SHORT);
				}else{
					httpRequest();
				}
				break;
		}
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		// Any parsable reply shows applyMsg and closes the screen; a JSON error is logged, a failure
		// toast is shown and the screen stays open. A server error reply arrives in onError.
		if(callBackKey==122){
			try {
				JSONObject jo = new JSONObject(response);
				String serviceJson = jo.getString("service");
				Gson gson = new Gson();
				IsNotSuccessBean isNotSuccessBean=gson.fromJson(serviceJson,IsNotSuccessBean.class);
				Toast.makeText(this,isNotSuccessBean.getApplyMsg(),Toast.LENGTH_SHORT).show();
				Log.e("------------aa:",isNotSuccessBean.getApplyMsg()+":---------------");
				finish();
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
				ToastUtil.show(this,"申请售后失败，请重试",Toast.LENGTH_SHORT);
			}

		}
		// Each reply appends names to options1Items and entries to codeList; codeList is not
		// cleared between taps, and the lookup in httpRequest stops at the earliest equal name.
		if(callBackKey==ConstantsKey.BASECODEKEY){
			try {
				JSONObject jo = new JSONObject(response);
				String baseCodeJson = jo.getString("baseCode");
				Gson gson = new Gson();
				List<BaseCode> list=gson.fromJson(baseCodeJson,new TypeToken<ArrayList<BaseCode>>(){}.getType());
				for(int i=0;i<list.size();i++){
					options1Items.add(list.get(i).getName());
					codeList.add(list.get(i));
				}
				showOptionsPicker();
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		// The server's error text is shown as-is for either request key.
		ToastUtil.show(this,errorMessage,Toast.LENGTH_SHORT);
	}



	/**
	 * A new popup is built on each call over the current options1Items; the selected index maps
	 * back into that list, and type picks which TextView receives the label.
	 */
	private void showOptionsPicker() {
		OptionsPopupWindow optionsPopup=new OptionsPopupWindow(this);
		optionsPopup.setPicker(options1Items);
		optionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				if(type.equals("0"))
					backReason.setText(options1Items.get(options1));
				else if(type.equals("1"))
					serviceTextView.setText(options1Items.get(options1));
			}
		});
		optionsPopup.showAtLocation(backReason, Gravity.BOTTOM, 0, 0);
	}
}
