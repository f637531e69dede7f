/*
 * Lets a member submit a goods listing with one cropped picture, a title, a price, a description
 * and a production or agent type. Tapping the picture opens a popup that starts the gallery or the
 * camera. onActivityResult sends the chosen image to a crop activity, and showResizeImage keeps
 * the returned Bitmap in photo and its Base64 form as the single entry of lists. The submit button
 * checks photo, title and price before httpRequest sends everything under "MEMBERGOODSIN".
 * onResponse then toasts the server message, opens MyGoodsActivity and clears the form.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.PicList;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.SubmitBeatGood;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.FileUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bm.fourseasfishing.widget.popupwindow.BasePopupWindow;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitBeatGoodsActivity extends BaseFragmentActivity implements
		OnClickListener, OnCheckedChangeListener {
	/* 头像名称 */
	private static final String IMAGE_FILE_NAME = "face.jpg";
	/**
	 * Request codes passed to startActivityForResult. onActivityResult switches on them to tell a
	 * gallery pick, a camera shot and a finished crop apart.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESIZE_REQUEST_CODE = 2;
	private RadioGroup identityRadtioGroup;
	private TextView putTextView;
	public RoundImageView photoImageView;
	private RadioButton productionRadioButton, agentRaddioButton;
	private EditText nameEditText, priceEditText, describeEditText,explainEditText;
	private Bitmap photo;
	/**
	 * Tab type sent with the goods. It is "01" while the production button is checked and "02" for
	 * the agent button, and onCheckedChanged keeps it in step.
	 */
	private String type="01";
	/**
	 * Picture payload for the request. main creates both, and showResizeImage refills the one
	 * picList after each crop.
	 */
	private List<PicList> lists;
	private PicList picList;
	public File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_submit_best_goods);
		// initView must run first, because main registers listeners on the views it looks up.
		initView();
		main();
	}

	public void initView() {
		findTextViewById(R.id.tv_center).setText("提交好货");
		findTextViewById(R.id.tv_right).setVisibility(View.VISIBLE);
		findTextViewById(R.id.tv_right).setText("我的好货");
		findTextViewById(R.id.tv_right).setOnClickListener(this);
		putTextView = (TextView) findViewById(R.id.activity_submit_best_goods_submit);
		photoImageView = (RoundImageView) findViewById(R.id.activity_submit_best_goods_photo);
		identityRadtioGroup = (RadioGroup) findViewById(R.id.activity_submit_best_goods_identity_radioGroup);
		productionRadioButton = (RadioButton) findViewById(R.id.activity_submit_best_goods_identity_production);
		agentRaddioButton = (RadioButton) findViewById(R.id.activity_submit_best_goods_identity_agent);
		nameEditText = (EditText) findViewById(R.id.activity_submit_best_goods_name);
		priceEditText = (EditText) findViewById(R.id.activity_submit_best_goods_price_text);
		describeEditText = (EditText) findViewById(R.id.activity_submit_best_goods_describe);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==productionRadioButton.getId()){
			type="01";
		}
		if (checkedId==agentRaddioButton.getId()){
			type="02";
		}
		
	}

	/**
	 * Builds the request body from the current form: member id from the logged-in user, channel,
	 * device IMEI, the three text fields, type and lists. The price is sent as the raw text.
	 */
	private void httpRequest() {
		SubmitBeatGood submitBeatGood = new SubmitBeatGood();
		submitBeatGood.setMemberId(myApp.getUser_2().memberId);
		submitBeatGood.setChannel(Constants.Channel);
		submitBeatGood.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		submitBeatGood.setGoodsName(nameEditText.getText().toString());
		submitBeatGood.setTabtypeCode(type);
		submitBeatGood.setPicList(lists);
		submitBeatGood.setSalePrice(priceEditText.getText().toString());
		submitBeatGood.setGoodsInfo(describeEditText.getText().toString());
		Request<SubmitBeatGood> request = new Request<SubmitBeatGood>();
		request.goods = submitBeatGood;
		// The activity receives the callback. 123 is the key handed back to onResponse, which does
		// not inspect it.
		HttpHelper.generateRequest(this, request, "MEMBERGOODSIN",
				this, 123);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right: {
			Intent intent = new Intent(this, MyGoodsActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.activity_submit_best_goods_photo:
			initPopupAvator();
			break;
		case R.id.activity_submit_best_goods_submit:
			// Checks run in the order picture, title, price, and only the first failure is shown.
			// photo is non-null only after a crop has returned a Bitmap.
			if (photo == null) {
				ToastUtil.show(this, "请添加商品图片", Toast.LENGTH_SHORT);
			} else if (nameEditText.getText().toString().equals("")) {
				ToastUtil.show(this, "请输入商品标题", Toast.LENGTH_SHORT);
			} else if (priceEditText.getText().toString().equals("")) {
				ToastUtil.show(this, "请输入商品价格", Toast.LENGTH_SHORT);
			} else {
				httpRequest();
			}
			break;
		default:
			break;
		}

	}

	public void main() {
		picList = new PicList();
		lists = new ArrayList<PicList>();
		putTextView.setOnClickListener(this);
		photoImageView.setOnClickListener(this);
		identityRadtioGroup.setOnCheckedChangeListener(this);
		// This is set after the listener is attached, so onCheckedChanged fires and type is "01"
		// from the start. onResponse reuses this call to reset the type.
		productionRadioButton.setChecked(true);
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		try {
			String goodsJson;
			JSONObject json = new JSONObject(response);
			goodsJson = json.getString("goods");
			Gson gson = new Gson();
			IsNotSuccessBean isNotSuccess = gson.fromJson(goodsJson,
					IsNotSuccessBean.class);
			Toast.makeText(this, isNotSuccess.getApplyMsg(), Toast.LENGTH_SHORT)
					.show();
			openActivity(MyGoodsActivity.class);
			// The bitmap is detached from the view before it is recycled. photo becomes null, so
			// the next submit asks for a picture again.
			photoImageView.setImageDrawable(null);
			if (photo != null && !photo.isRecycled()) {
				photo.recycle();
				photo = null;
			}
			System.gc();
			nameEditText.setText("");
			priceEditText.setText("");
			describeEditText.setText("");
			productionRadioButton.setChecked(true);
		} catch (JSONException e) {
			Log.e("waj", Log.getStackTraceString(e));
		}
	}

	/**
	 * 结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled gallery, camera or crop activity is ignored, and the current picture stays
		// as it is.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery returns the Uri of the picked image in data, and it goes straight to
				// the crop step.
				resizeImage(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// toCamera set face.jpg on external storage as EXTRA_OUTPUT, so the camera wrote
				// its shot there. The same path is rebuilt here for the crop step.
				if (FileUtil.isSDCardEnable()) {
					File tempFile = new File(
							Environment.getExternalStorageDirectory(),
							IMAGE_FILE_NAME);
					resizeImage(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(SubmitBeatGoodsActivity.this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESIZE_REQUEST_CODE:
				if (data != null) {
					showResizeImage(data);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 相册或者拍照
	 * */
	private void initPopupAvator() {
		// The popup opens at the bottom, anchored to the picture view. Album and camera each start
		// their action and then dismiss it, and cancel only dismisses it.
		final BasePopupWindow popup = new BasePopupWindow(
				SubmitBeatGoodsActivity.this, R.layout.popup_pic,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View conentView = popup.getConentView();
		conentView.findViewById(R.id.tv_popup_pic_album).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toAlbum();
						popup.dismiss();
					}
				});
		conentView.findViewById(R.id.tv_popup_pic_camera).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toCamera();
						popup.dismiss();
					}
				});
		conentView.findViewById(R.id.tv_popup_pic_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
		popup.showPopupWindow(photoImageView, Gravity.BOTTOM);
	}

	/* 相机 */
	protected void toCamera() {
		try {
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可以用，可用进行存储
			if (FileUtil.isSDCardEnable()) {
				// With external storage the full photo goes to face.jpg, which the
				// CAMERA_REQUEST_CODE branch reads back. Without it the camera still starts, and
				// that branch shows a toast instead of cropping.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								IMAGE_FILE_NAME)));
			}
			// If no camera app can be started, the failure is only logged and no result arrives.
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
		} catch (Exception e) {
			Log.e("waj", Log.getStackTraceString(e));
		}
	}

	/* 相册 */
	protected void toAlbum() {
		try {
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
			intentFromGallery.setType("image/*");
			startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
		} catch (Exception e) {
			Log.e("waj", Log.getStackTraceString(e));
		}

	}

	/* 裁剪 */
	public void resizeImage(Uri uri) {
		// Asks a crop activity for a square 1:1 crop scaled to 150 by 150 pixels. With return-data
		// set to true, the Bitmap comes back in the result extras under "data".
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	/* 显示图片 */
	private void showResizeImage(Intent data) {
		// Without extras nothing changes, so photo and lists keep the previous picture.
		Bundle extras = data.getExtras();
		if (extras != null) {
			photo = (Bitmap) extras.getParcelable("data");
			// Writes the crop to face.jpg, the same file the camera writes to.
			file = FileUtil.saveBitmapToFile(photo, Environment
					.getExternalStorageDirectory().toString(), IMAGE_FILE_NAME);
			Drawable drawable = new BitmapDrawable(photo);
			picList.setPicSort("01");
			// The server receives the 150 by 150 crop as a Base64 string, with fixed sort "01" and
			// type "00".
			picList.setPicStr(BitmapUtil.bitmapToBase64(photo));
			picList.setPicName("头像");
			picList.setPicType("00");
			// The same picList instance is refilled and becomes the only entry on every crop.
			lists.clear();
			lists.add(picList);
			photoImageView.setImageDrawable(drawable);
		}
	}
}
