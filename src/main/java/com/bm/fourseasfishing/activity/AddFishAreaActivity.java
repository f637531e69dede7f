/*
 * Lets a signed-in user add a fishing spot, then posts it to the server under the
 * "MEMBERFISHINGIN" request name. The starting location comes from the launching intent, and the
 * map screen may replace it; photos come back through onActivityResult. Each photo goes into two
 * lists: a bitmap for the grid, and a Base64 entry for the request. The confirm button checks the
 * photos and the five text fields in a fixed order and sends only when all pass. The reply arrives
 * in onResponse, which closes the screen. Focus changes swap row backgrounds, icons and clear
 * buttons for the first four inputs.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AddFishPictureAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Fishing;
import com.bm.fourseasfishing.model.PicListItem;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.lunbo.Tools;
import com.bm.fourseasfishing.view.ContainsEmojiEditText;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.ScrollGridView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//添加钓场
public class AddFishAreaActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private String firstAddress;
    private String firstLatitude;
    private String firstLongitude;
    private String snippet;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent must carry extras, or getExtras() returns null and these reads throw; the
		// address text arrives under "firstAddress" but is kept in snippet, which is the value
		// later sent and displayed.
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_add_fish_area);
		setTitle();
		firstLatitude = getIntent().getExtras().getString("firstLatitude");
		firstLongitude = getIntent().getExtras().getString("firstLongitude");
		snippet = getIntent().getExtras().getString("firstAddress");
		addressCode = getIntent().getExtras().getString("addressCode");
		cityCode = getIntent().getExtras().getString("cityCode");
		// Both lists start empty, and each accepted photo adds one entry to each, so they stay the
		// same length and order.
		pictureList = new ArrayList<Bitmap>();
		picList = new ArrayList<PicListItem>();
		gv_GridView = (ScrollGridView) findViewById(R.id.gv_GridView);
		
		rl_one = (RelativeLayout) findViewById(R.id.rl_one);
		rl_two = (RelativeLayout) findViewById(R.id.rl_two);
		rl_three = (RelativeLayout) findViewById(R.id.rl_three);
		rl_four = (RelativeLayout) findViewById(R.id.rl_four);
		
		tv_area_tell =(TextView) findViewById(R.id.tv_area_tell);
		
		add_area_layout = (RelativeLayout) findViewById(R.id.add_area_layout);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		
		iv_pen = (ImageView) findViewById(R.id.iv_pen);
		iv_qian = (ImageView) findViewById(R.id.iv_qian);
		iv_area =(ImageView) findViewById(R.id.iv_area);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		
		
		et_one = (EditText) findViewById(R.id.et_one);
		et_two =(ContainsEmojiEditText) findViewById(R.id.et_two);
		et_three = (ContainsEmojiEditText) findViewById(R.id.et_three);
		et_four = (EditText) findViewById(R.id.et_four);
		et_five = (EditText) findViewById(R.id.et_five);
		tv_address = (TextView) findViewById(R.id.tv_address);
		
		iv_one =(ImageView) findViewById(R.id.iv_one);
		iv_tow =(ImageView) findViewById(R.id.iv_tow);
		iv_three =(ImageView) findViewById(R.id.iv_three);
		iv_four =(ImageView) findViewById(R.id.iv_four);
		
		iv_one.setOnClickListener(this);
		iv_tow.setOnClickListener(this);
		iv_three.setOnClickListener(this);
		iv_four.setOnClickListener(this);
		
		et_one.setOnFocusChangeListener(this);
		et_two.setOnFocusChangeListener(this);
		et_three.setOnFocusChangeListener(this);
		et_four.setOnFocusChangeListener(this);
		
		
		add_area_layout.setOnClickListener(this);
		tv_area_tell.setText(snippet);
		// This must run after the lists are created, because the adapter is built around
		// pictureList and picList.
		initData();
		
	}

	private void initData() {
		addPictureAdapter = new AddFishPictureAdapter(this, gv_GridView, 1000, picList);
		addPictureAdapter.bindData(pictureList);
		gv_GridView.setAdapter(addPictureAdapter);
	}

	private void setTitle() {
		// Shows the title bar's right button with the expand icon and routes its clicks to
		// onClick, where it opens the share dialog.
		findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
		ib_right.setImageResource(R.drawable.expand);
		ib_right.setOnClickListener(this);
		findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		findTextViewById(R.id.tv_center).setText("添加钓点");
	}
	
	private void httpRequest(){
		// Reads the coordinates, codes and address from fields, so the request holds either the
		// intent's values or the latest map pick; the landline is always sent as an empty string.
		Fishing fishing = new Fishing();
		fishing.setMemberId(myApp.getUser_2().memberId);//MemberId
		fishing.setChannel(Constants.Channel);//渠道
		fishing.setDeviceNo(PhoneInfoUtils.getIMEI(this));//设备号
		fishing.setShopName(et_one.getText().toString());//商家名称
		fishing.setLatitude(firstLatitude);//纬度
		fishing.setLongitude(firstLongitude);// 经度
		fishing.setCity(cityCode);//城市编码
		fishing.setCounty(addressCode);//县编码
		fishing.setAddress(snippet);//详细地址
		fishing.setMoneyInfo(et_two.getText().toString());//费用说明
		fishing.setArear(et_three.getText().toString());//场地面积
		fishing.setTelephone("");//座机
		fishing.setMobilePhone(et_four.getText().toString());//手机
		fishing.setDescription(et_five.getText().toString());//商家描述
		fishing.setPicList(picList);
		Request<Fishing> request = new Request<Fishing>();
		request.fishing = fishing;
		// The reply comes back to onResponse on this activity.
		HttpHelper.generateRequest(this, request, "MEMBERFISHINGIN", AddFishAreaActivity.this, ConstantsKey.MEMBERFISHINGIN);

	}
	
	@Override
	public void onResponse(String response, int callBackKey) {
		// Shows the success toast and closes the screen without reading the response text.
		super.onResponse(response, callBackKey);
		Toast.makeText(getApplicationContext(), "钓点添加成功", Toast.LENGTH_SHORT).show();
		finish();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_one:
			et_one.setText("");
			break;
		case R.id.iv_three:
			et_three.setText("");
			break;
		case R.id.iv_four:
			et_four.setText("");
			break;
		case R.id.iv_tow:
			et_two.setText("");
			break;
		case R.id.add_area_layout:
			// The map screen's result comes back to onActivityResult under request code 1432.
			startActivityForResult(new Intent(this, MyLocationActivity.class), 1432);
			
			break;
		case R.id.btn_confirm:
			// The checks run top to bottom, and only the first failure shows a toast. For example,
			// with photos and a name but an empty fee field, only the fee message appears and
			// nothing is sent.
			if(picList==null||picList.size()==0){
				ToastUtil.showLong(this, "请添加图片");
				
			}else if(TextUtils.isEmpty(et_one.getText().toString())){
				ToastUtil.showLong(this, "钓点名称不能为空");
			}else if(TextUtils.isEmpty(et_two.getText().toString())){
				ToastUtil.showLong(this, "日均费用不能为空");
			}else if(TextUtils.isEmpty(et_three.getText().toString())){
				ToastUtil.showLong(this, "场地面积不能为空");
			}else if(TextUtils.isEmpty(et_four.getText().toString())){
				ToastUtil.showLong(this, "联系方式不能为空");
			}else if(TextUtils.isEmpty(et_five.getText().toString())){
				ToastUtil.showLong(this, "商家描述不能为空");
			}else{
				httpRequest();
			}
			break;
		case R.id.ib_right:// 分享
			DialogManager.getInstance().showShare(this, this);
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * This resets rows one to four and their icons to the unfocused look. It hides the clear
	 * buttons for rows one to four.
	 */
	public void setbackground(){
		rl_one.setBackgroundResource(R.drawable.layout_back);
		rl_two.setBackgroundResource(R.drawable.layout_back);
		rl_three.setBackgroundResource(R.drawable.layout_back);
		rl_four.setBackgroundResource(R.drawable.layout_back);
		iv_pen.setImageResource(R.drawable.pen_h);
		iv_qian.setImageResource(R.drawable.feiyong);
		iv_area.setImageResource(R.drawable.mianji_h);
		iv_phone.setImageResource(R.drawable.dianhu_h);
		
		iv_one.setVisibility(View.GONE);
		iv_tow.setVisibility(View.GONE);
		iv_three.setVisibility(View.GONE);
		iv_four.setVisibility(View.GONE);
		
	}
	


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each branch calls setbackground before highlighting, so the result is the same whichever
		// of the old and new fields gets its callback first. et_five has no listener, so it never
		// gets a highlight.
		if(hasFocus){
		switch (v.getId()) {
		case R.id.et_one:
			setbackground();
			
			iv_one.setVisibility(View.VISIBLE);
			iv_pen.setImageResource(R.drawable.pen_c);
			rl_one.setBackgroundResource(R.drawable.edit_orange_background);
			break;
		case R.id.et_two:
			setbackground();
			iv_tow.setVisibility(View.VISIBLE);
			iv_qian.setImageResource(R.drawable.feiyong_c);
			rl_two.setBackgroundResource(R.drawable.edit_orange_background);
			break;
		case R.id.et_three:
			setbackground();
			iv_three.setVisibility(View.VISIBLE);
			iv_area.setImageResource(R.drawable.mianji_c);
			rl_three.setBackgroundResource(R.drawable.edit_orange_background);
			break;
		case R.id.et_four:
			setbackground();
			iv_four.setVisibility(View.VISIBLE);
			iv_phone.setImageResource(R.drawable.dianhu_c);
			rl_four.setBackgroundResource(R.drawable.edit_orange_background);
			break;

		default:
			break;
		}
		}else{
			
			// Losing focus clears every highlight, not only the one for this field.
			setbackground();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The local i, which is 0, shadows the field i, so each picture entry built below gets the
		// name "0" and the sort "0".
		int i = 0;
		switch (requestCode) {
		case 901:// 添加照片
			if (resultCode == RESULT_OK) {
				// A null bitmap, such as from an unreadable path, adds nothing to either list,
				// which keeps the two lists aligned.
				Bitmap bitmap = Tools.readBitmap(data.getStringExtra("photo_path"));
				if (bitmap != null) {
					pictureList.add(bitmap);
					addPictureAdapter.notifyDataSetChanged();
					picListItem = new PicListItem();
					 //PicName(0），PicType（01），PicSort(0)
					picListItem.setPicName("" + i);
					picListItem.setPicType("01");
					picListItem.setPicStr(BitmapUtil.bitmapToBase64(bitmap));
					picListItem.setPicSort("" + i);
					picList.add(picListItem);
				}
			}
			break;
		case 1432://地图
			if (resultCode == RESULT_OK) {
				if (data != null) {
					snippet = data.getStringExtra("snippet");
					// The result must include latLonPoint, or the next line throws; the county
					// code is read from the "countryCode" extra.
					LatLonPoint latLonPoint = data.getParcelableExtra("latLonPoint");
					double latitude = latLonPoint.getLatitude();
					double longitude = latLonPoint.getLongitude();
					cityCode = data.getStringExtra("cityCode");
					addressCode = data.getStringExtra("countryCode");
					// The doubles are turned into strings by concatenation, so a latitude of 31.5
					// is stored as "31.5".
					firstLatitude = latitude + "";
					firstLongitude = longitude + "";
					tv_area_tell.setText(snippet);

				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Compresses the bitmap to JPEG at quality 100 and Base64-encodes the bytes with default
	 * flags, which add line breaks. It returns null for a null bitmap or after an IOException.
	 * Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the bytes after
	 * close, and the second close in finally is harmless.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			Log.e("waj", Log.getStackTraceString(e));
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		}
		return result;
	}
	
	
	
	private ScrollGridView gv_GridView;
	private AddFishPictureAdapter addPictureAdapter;
	/**
	 * Bitmaps shown in the photo grid, in the same order as picList.
	 */
	private ArrayList<Bitmap> pictureList;
	private RelativeLayout rl_one;
	private RelativeLayout rl_two;
	private RelativeLayout rl_three;
	private RelativeLayout rl_four;
	private RelativeLayout add_area_layout;
	private Button btn_confirm;
	private ImageView iv_pen;
	private ImageView iv_qian;
	private ImageView iv_area;
	private ImageView iv_phone;
	
	private ContainsEmojiEditText et_two;
	private ContainsEmojiEditText et_three;
	private EditText et_one;
	private EditText et_four;
	private EditText et_five;
	
	private TextView tv_address;
	private TextView tv_area_tell;
	private ImageView iv_one;
	private ImageView iv_tow;
	private ImageView iv_three;
	private ImageView iv_four;
	
	/**
	 * Picture entries sent with the request; an empty list blocks submission.
	 */
	private List<PicListItem> picList;
	/**
	 * Holds the most recently built picture entry; each one is also added to picList.
	 */
	private PicListItem picListItem;
	private int i=1;
	/**
	 * County code: from the intent at first, then from the map result's "countryCode".
	 */
	private String addressCode;
	private String cityCode;

	
	
	
}
