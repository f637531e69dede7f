/*
 * Lets the user pick one product category from a grid and returns it to the caller. onCreate sends
 * two BASECODE requests: one for tags with key 306 and one for categories with
 * ConstantsKey.BASECODEKEY. onResponse handles the BASECODEKEY reply by filling codeList and
 * building an adapter whose check boxes act as single-choice buttons tracked by checkedPosition.
 * The intent extra typeCode preselects the category with the same code. The close button returns
 * the chosen name, its code and the active text with result code 200, while tapping the outer
 * layout simply finishes.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.ChooseClassificationAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择分类和标签
 */
public class ChooseClassificationActivity extends BaseFragmentActivity implements View.OnClickListener {

	private GridView classificationGridView;
	private TextView closeTextView;
	private ChooseClassificationAdapter adapter;
	List<CheckBox> checkBoxList;
	List<CheckBox> activeCheckBoxList;
	private String type;
	private List<BaseCode> codeList;
	private String typeCode;
	private List<BaseCode> activeList;
	private String active;
	private LinearLayout layout;
	/**
	 * Index into codeList of the chosen category, or -1 for none. Rows read their checked state
	 * from this value, so a recycled grid row shows the state of its new position.
	 */
	private int checkedPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_classification);
		initView();
		main();
		getProductTags("ZYPRODUCT_TAGGING");
		dictionaries("PRODUCT_CATEGORY");
	}

	public void initView() {
		classificationGridView = (GridView) findViewById(R.id.activity_choose_classification_list);
		closeTextView = (TextView) findViewById(R.id.activity_choose_classification_close);
		layout = (LinearLayout) findViewById(R.id.activity_choose_classification_layout);
	}

	@SuppressWarnings("deprecation")
	public void main() {
		checkBoxList = new ArrayList<>();
		activeCheckBoxList = new ArrayList<>();
		codeList = new ArrayList<>();
		activeList = new ArrayList<>();
		WindowManager wm = this.getWindowManager();
		layout.setOnClickListener(this);
		int width = wm.getDefaultDisplay().getWidth();
		closeTextView.setOnClickListener(this);
		type = this.getIntent().getStringExtra("type");
		typeCode = this.getIntent().getStringExtra("typeCode");
		// Spacing and padding derive from screen width: at 1080 px the column spacing is 270 and
		// each side padding is 135.
		classificationGridView.setHorizontalSpacing(width / 4);
		classificationGridView.setPadding(width / 8, 0, width / 8, 0);
	}

	/**
	 * 获取分类
	 */
	private void dictionaries(String type) {
		Dictionaries baseCode = new Dictionaries();
		baseCode.setMemberId(myApp.getUser_2().memberId);
		baseCode.setChannel(Constants.Channel);
		baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		// Categories are requested with category code pro_publish; the tag request below uses an
		// empty category code.
		baseCode.setCategoryCode("pro_publish");
		baseCode.setBaseType(type);
		Request<Dictionaries> request = new Request<Dictionaries>();
		request.baseCode = baseCode;
		HttpHelper.generateRequest(this, request, "BASECODE", this, ConstantsKey.BASECODEKEY);
	}

	/**
	 * 获取标签
	 */
	private void getProductTags(String type) {
		Dictionaries baseCode = new Dictionaries();
		baseCode.setMemberId(myApp.getUser_2().memberId);
		baseCode.setChannel(Constants.Channel);
		baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		baseCode.setCategoryCode("");
		baseCode.setBaseType(type);
		Request<Dictionaries> request = new Request<Dictionaries>();
		request.baseCode = baseCode;
		// Tag replies come back under key 306.
		HttpHelper.generateRequest(this, request, "BASECODE", this, 306);
	}

	// 网络请求成功
	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		if (callBackKey == ConstantsKey.BASECODEKEY) {
			try {
				JSONObject object = new JSONObject(response);
				String baseCodeJson = object.getString("baseCode");
				List<BaseCode> list = gson.fromJson(baseCodeJson, new TypeToken<ArrayList<BaseCode>>() {
				}.getType());
				for (int i = 0; i < list.size(); i++) {
					// typeCode must be non-null, since equals is called on it. checkedPosition
					// takes codeList's size before the add. For example, with codes A, B, C and
					// typeCode B on an empty list, checkedPosition becomes 1.
					if (typeCode.equals(list.get(i).getCode())) {
						checkedPosition = codeList.size();
					}
					codeList.add(list.get(i));
				}
				adapter = new ChooseClassificationAdapter(ChooseClassificationActivity.this, codeList,
						R.layout.item_choose_classification) {
					@Override
					public void convert(ViewHolder helper, final Object item, final int position) {
						super.convert(helper, item, position);
						final CheckBox radioButton = (CheckBox) helper.getView(R.id.radioButton);
						// The old listener is removed before setChecked, so binding a recycled row
						// does not fire the previous position's listener and change
						// checkedPosition.
						radioButton.setOnCheckedChangeListener(null);
						radioButton.setText(codeList.get(position).getName());
						radioButton.setChecked(checkedPosition == position);
						radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// Checking a box records its position and unchecks the others.
								// Their listeners then see false for a different position and
								// leave checkedPosition alone. Unchecking the selected row resets
								// it to -1.
								if (isChecked) {
									checkedPosition = position;
									uncheckOthers(radioButton);
								} else if (checkedPosition == position) {
									checkedPosition = -1;
								}
							}
						});
						// Collects each distinct row view once, so uncheckOthers reaches every box
						// currently shown.
						if (!checkBoxList.contains(radioButton)) {
							checkBoxList.add(radioButton);
						}

					}

				};
				classificationGridView.setAdapter(adapter);
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * 取消其他项的选中状态
	 */
	private void uncheckOthers(CheckBox box) {
		for (CheckBox c : checkBoxList) {
			if (c.isChecked() && c != box) {
				c.setChecked(false);
			}
		}

	}

	private void addActive(CheckBox box) {
		for (CheckBox c : activeCheckBoxList) {
			if (c.isChecked() && c != box) {
				c.setChecked(false);
			}
		}

	}

	/**
	 * 获取选中的项
	 */
	private String getcheck() {
		// Returns the name at checkedPosition, or an empty string when nothing is chosen.
		return checkedPosition >= 0 ? codeList.get(checkedPosition).getName() : "";
	}

	/**
	 * 判断是否有选中项
	 */
	private boolean isCheck() {
		return checkedPosition >= 0;
	}

	/**
	 * 获取选中的项
	 */
	private String getActiveCheck() {
		// Returns the text of the first checked box in activeCheckBoxList, or an empty string when
		// none is checked.
		for (CheckBox c : activeCheckBoxList) {
			if (c.isChecked()) {
				return c.getText().toString();
			}
		}

		return "";
	}

	/**
	 * 判断是否有选中项
	 */
	private boolean isActiveCheck() {
		for (CheckBox c : activeCheckBoxList) {
			if (c.isChecked()) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_choose_classification_layout:
			finish();
			break;
		case R.id.activity_choose_classification_close:
			if (!isCheck()) {
				ToastUtil.show(ChooseClassificationActivity.this, "请选择商品分类", Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent();
				intent.putExtra("classification", getcheck());
				// The code is looked up by name, and the first match wins. If two categories share
				// a name, the earlier one's code is returned even when the later one was chosen.
				for (int i = 0; i < codeList.size(); i++) {
					if (getcheck().equals(codeList.get(i).getName())) {
						intent.putExtra("code", codeList.get(i).getCode());
						break;
					}
				}
				intent.putExtra("active", getActiveCheck());
				// The caller receives result code 200 with the classification, code and active
				// extras.
				setResult(200, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
