/*
 * Loads the member's account transaction records and lists the time, amount and type description
 * of each one. onCreate sends one MEMBERACCRECORD request for records 1 to 10. onResponse turns
 * the "recordlist" JSON array into recordLists and binds it through an anonymous
 * TransactionRecordAdapter. Request errors reach onError, which toasts the message.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.TransactionRecordAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.RecordList;
import com.bm.fourseasfishing.model.RecordListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.widget.ScrollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRecordActivity extends BaseFragmentActivity {

	ScrollListView lv;
	RecordListBean record;
	ArrayList<RecordListBean> recordLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_transaction_record);
		lv = (ScrollListView) findViewById(R.id.activity_transaction_record_lv);
		findTextViewById(R.id.tv_center).setText("查看交易记录");
		httpRequest();
	}

	private void httpRequest() {
		RecordList recordlist = new RecordList();
		recordlist.setMemberId(myApp.getUser_2().memberId);
		recordlist.setChannel(Constants.Channel);
		recordlist.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		// The range is fixed, so only the first ten records are requested and no later page is
		// ever loaded.
		recordlist.setBeginNum("1");
		recordlist.setEndNum("10");
		Request<RecordList> request = new Request<RecordList>();
		request.recordlist = recordlist;
		HttpHelper.generateRequest(this, request,
				"MEMBERACCRECORD", this, ConstantsKey.MEMBERACCRECORD);
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		// Only the reply tagged with this request's key is handled. Other keys are seen by the
		// base class alone.
		if (callBackKey == ConstantsKey.MEMBERACCRECORD) {
			try {
				String recordlistJson;
				JSONObject json = new JSONObject(response);
				// If "recordlist" is missing, the JSONException is printed, a toast is shown and no
				// adapter is set.
				recordlistJson = json.getString("recordlist");
				Gson gson = new Gson();
				Log.e("fffffff", response);
				// The TypeToken keeps the element type, so Gson builds RecordListBean objects for
				// each array entry.
				recordLists = gson.fromJson(recordlistJson, new TypeToken<ArrayList<RecordListBean>>() {
				}.getType());
				TransactionRecordAdapter adapter = new TransactionRecordAdapter(
						this, recordLists, R.layout.activity_transaction_record_item) {

					@Override
					public void convert(ViewHolder helper, Object item,
							int position) {
						super.convert(helper, item, position);
						TextView tv_time = (TextView) helper
								.getView(R.id.activity_transaction_record_time);
						TextView tv_money = (TextView) helper
								.getView(R.id.activity_transaction_record_money);
						TextView tv_type = (TextView) helper
								.getView(R.id.activity_transaction_record_type);
						// Rows are read from the recordLists field by position rather than from
						// the item argument. This matches because the adapter was built with that
						// same list.
						tv_time.setText(recordLists.get(position).getTime());
						tv_money.setText(recordLists.get(position).getAmount());
						tv_type.setText(recordLists.get(position)
								.getTypeDesc());
					}

				};
				lv.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(this, "交易记录加载失败", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		// The base class handles the error first, then errorMessage is shown as a short toast.
		ToastUtil.show(this, errorMessage, Toast.LENGTH_SHORT);
	}

}
