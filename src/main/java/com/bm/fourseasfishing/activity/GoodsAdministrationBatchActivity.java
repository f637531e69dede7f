/*
 * Shows a product list handed in by the caller and lets the member take checked products off sale
 * or delete them in one request, or act on a single row after confirming. Batch actions read the
 * isChecked flags on the same ProductListBean objects the adapter holds and send their ids with
 * the function code "OFFLINE" or "DELETE". Row callbacks store state for later clicks:
 * onClick(int, String) keeps a position and action for the confirm button, and onMyClick keeps
 * chooseProduct for the share and complaint buttons. Every product request posts
 * "PRODUCTFRAMEORDEL" under callback key 126, and onResponse toasts the server's result message
 * for that key.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.GoodsAdministrationBatchAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.inter.OnLineClickListener;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.Complaint;
import com.bm.fourseasfishing.model.DownProductList;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.PutOutGoods;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PickerUtils;
import com.bm.fourseasfishing.utils.ShareUtils;
import com.bm.fourseasfishing.widget.DialogManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品管理
 */
public class GoodsAdministrationBatchActivity extends BaseFragmentActivity implements View.OnClickListener, OnMyClickListener, OnLineClickListener {

    private ListView listView;
    private TextView downTextView, cancelTextView;
    /**
     * The same list instance is given to the adapter, so the checked state read in httpRequest is
     * whatever is set on these objects when the request is sent.
     */
    private ArrayList<ProductListBean> list;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_goods_administration_batch);
        findTextViewById(R.id.tv_center).setText("商品管理");
        findImageViewById(R.id.ib_right).setVisibility(View.VISIBLE);
        findImageViewById(R.id.ib_right).setImageResource(R.drawable.delete);
        findImageViewById(R.id.ib_right).setOnClickListener(this);
        initView();
        main();
        // Created last in onCreate, but only the share cases in onClick(View) use it, and those
        // run after a row has been chosen.
        mShareUtils = new ShareUtils(this);
    }

    public void initView() {
        rl_root = (RelativeLayout)findViewById(R.id.rl_root);
        listView = (ListView) findViewById(R.id.activity_goods_administration_batch_list);
        downTextView = (TextView) findViewById(R.id.activity_goods_administration_batch_down);
        cancelTextView = (TextView) findViewById(R.id.activity_goods_administration_batch_cancel);
    }

    private void httpRequest(String functionCode) {
        PutOutGoods product = new PutOutGoods();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        product.setFunctionCode(functionCode);
        lists = new ArrayList<>();
        //每次进来要从记录置空，避免内容重复增加
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked == true) {
                downProductList = new DownProductList();
                downProductList.setProductId(list.get(i).getProductId());
                lists.add(downProductList);
            }
        }
        product.setProductList(lists);
        Request<PutOutGoods> requests = new Request<>();
        requests.product = product;
        // Key 126 is the only key that onResponse handles itself, so the server's reply to this
        // request is shown as a toast.
        HttpHelper.generateRequest(this, requests, "PRODUCTFRAMEORDEL", this, 126);
    }

	private void main() {
        downTextView.setOnClickListener(this);
        // The "list" extra must hold an ArrayList of ProductListBean, because the cast and the
        // later size() calls depend on it.
        list = (ArrayList<ProductListBean>) getIntent().getSerializableExtra("list");
        GoodsAdministrationBatchAdapter adapter = new GoodsAdministrationBatchAdapter(this, list, myApp.getUser_2().memberId, this, this);
        listView.setAdapter(adapter);
        downTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }
    
    /**
     * Both fields are set by the row callback onClick(int, String) and read only when the confirm
     * button is pressed, so confirm acts on the last row that asked for it.
     */
    private int position; 
    private String lineAction;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends a single-product request for the row and action that were stored before the
            // confirm dialog opened.
            case R.id.tv_confirm:
            	DialogManager.getInstance().disMissDialog();
            	httpRequest(list.get(position).getProductId(),lineAction);
                break;
            case R.id.activity_goods_administration_batch_cancel:
                openActivity(GoodsAdministrationActivity.class);
                break;
            //手动下架
            case R.id.activity_goods_administration_batch_down:
                // Takes every checked product off sale in one request.
                httpRequest("OFFLINE");
                //下架
                break;
            case R.id.tv_cancel:
            	DialogManager.getInstance().disMissDialog();
                break;
            case R.id.tv_wechat:
            	DialogManager.getInstance().disMissDialog();
                // Each share case sends the chosen product's brand name followed by its product
                // name, plus its detail URL. They depend on onMyClick having set chooseProduct
                // first.
                mShareUtils.shareWechat(chooseProduct.getBrandName()+chooseProduct.getProductName(), chooseProduct.getProductDetailUrl());
                break;
            case R.id.tv_wechat_circle:
            	DialogManager.getInstance().disMissDialog();
            	mShareUtils.shareWechatCircle(chooseProduct.getBrandName()+chooseProduct.getProductName(), chooseProduct.getProductDetailUrl());
                break;
            case R.id.tv_qq_friend:
            	DialogManager.getInstance().disMissDialog();
            	mShareUtils.shareQQFriend(chooseProduct.getBrandName()+chooseProduct.getProductName(), chooseProduct.getProductDetailUrl());
                break;
            case R.id.tv_qq_zqone:
            	DialogManager.getInstance().disMissDialog();
            	mShareUtils.shareQQZqone(chooseProduct.getBrandName()+chooseProduct.getProductName(), chooseProduct.getProductDetailUrl());
                break;
            case R.id.tv_sina:
            	mShareUtils.shareWeibo(chooseProduct.getBrandName()+chooseProduct.getProductName(), chooseProduct.getProductDetailUrl());
            	DialogManager.getInstance().disMissDialog();
                break;
            case R.id.tv_complaint:
            	DialogManager.getInstance().disMissDialog();
            	final List<String> complaintTypes = new ArrayList<String>();
                complaintTypes.add("色情低俗");
                complaintTypes.add("广告骚扰");
                complaintTypes.add("诱导分享");
                complaintTypes.add("谣言");
                complaintTypes.add("政治敏感");
                complaintTypes.add("非法");
                complaintTypes.add("侵权");
                complaintTypes.add("售假");
                complaintTypes.add("其他");
            	// The picker lists the nine complaint types in this order, and the position of the
            	// chosen entry becomes the complaint type code below.
            	PickerUtils.getInstance().showSinglePop(rl_root, complaintTypes);
            	PickerUtils.getInstance().setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
                    @Override
                    public void onOptionOk(String year, String month, String day, String hour, String min) {

                    }
                    @Override
                    public void onOptionOk(int position) {
                    	Complaint complaint = new Complaint();
                        // The position becomes a two-digit code. For example, position 0 gives
                        // "01" and position 8, the last of the nine entries, gives "09".
                        complaint.setComplaintType("0"+(position+1));
                        complaint.setComplaintFlag("03");
                        complaint.setMemberId(myApp.getUser_2().memberId);
                        complaint.setParamId(chooseProduct.getProductId());

                        Request<Complaint> requests = new Request<>();
                        requests.complaint = complaint;
                        HttpHelper.generateRequest(GoodsAdministrationBatchActivity.this, requests, "SYSCOMPLAINT", GoodsAdministrationBatchActivity.this, ConstantsKey.SYSCOMPLAINT);
                    }
                    @Override
                    public void onOptionOk(int provincePosition, int cityPosition, int areaPosition) {

                    }
                });
            	break;
            // This is the delete icon set up in onCreate. It deletes every checked product in one
            // request.
            case R.id.ib_right:
            	httpRequest("DELETE");
            	break;
            default:
                break;
        }
    }
    
    private DownProductList downProductList;
    private List<DownProductList> lists;
    private List<DownProductList> newList;
    /**
     * A single-product form of the request. It builds a fresh one-entry list, so earlier batch
     * selections are not included.
     */
    private void httpRequest(String productId,String functionCode) {
        PutOutGoods product = new PutOutGoods();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        product.setFunctionCode(functionCode);
        newList = new ArrayList<>();
        downProductList = new DownProductList();
        downProductList.setProductId(productId);
        newList.add(downProductList);
        product.setProductList(newList);
        Request<PutOutGoods> requests = new Request<>();
        requests.product = product;
        HttpHelper.generateRequest(this, requests, "PRODUCTFRAMEORDEL", this, 126);
    }

    @Override
    public void onResponse(String result, int callBackKey) {
        super.onResponse(result, callBackKey);
        // Only key 126 is handled here. Replies to other requests, such as the complaint request,
        // go only to the base class.
        switch (callBackKey) {
        				case 126:
                			try {
                				JSONObject object = new JSONObject(result);
                				// If the reply has no "product" key, a JSONException is thrown and
                				// logged, and no toast is shown.
                				String productJson = object.getString("product");
                				Gson gson = new Gson();
                				IsNotSuccessBean isNotSuccessBean = gson.fromJson(productJson,IsNotSuccessBean.class);
                				Toast.makeText(this,isNotSuccessBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                			} catch (JSONException e) {
                				Log.e("waj", Log.getStackTraceString(e));
                			}
        }
    }
    private ShareUtils mShareUtils;
    private ProductListBean chooseProduct;
	@Override
	public void onMyClick(int wPosition, int nPosition) {
		// Only the outer position is used to pick the product. nPosition is ignored.
		chooseProduct = list.get(wPosition);
        DialogManager.getInstance().showStoreShare(this, this,"1",list.get(wPosition).getSaleType());
	}
	
	private RelativeLayout rl_root;
	@Override
	public void onClick(int position, String lineAction) {
		// Passes this activity as the dialog's click listener, so the confirm case in
		// onClick(View) later reads the position and action stored on the next lines.
		DialogManager.getInstance().isNotCancle(this, this);
		this.position = position;
		this.lineAction = lineAction; 
	}
}
