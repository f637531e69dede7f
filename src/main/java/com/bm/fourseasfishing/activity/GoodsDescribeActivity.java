/*
 * Lets the member edit a product's description text and its picture paths, then returns both to
 * the caller. The caller supplies "pathList" and "describe". Each path is read into a bitmap for
 * the four-column picture grid. A photo result under request code 901 adds its path, a compressed
 * bitmap and a Base64 StorePicList entry. Any click on the complete button returns result code 201
 * with "describe" and the current path list as "photo".
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AddPictureAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.StorePicList;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.lunbo.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品描述
 */
public class GoodsDescribeActivity extends BaseFragmentActivity implements View.OnClickListener, OnMyClickListener {

    private TextView completeTextView;
    private EditText describeEditText;
    private StorePicList storePicList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_goods_describe);
        findTextViewById(R.id.tv_center).setText("商品描述");
        initView();
        main();
    }

    public void initView() {
        pictureGridView = (GridView)findViewById(R.id.activity_goods_describe_gridView);
        completeTextView = (TextView) findViewById(R.id.activity_goods_describe_complete);
        describeEditText = (EditText)findViewById(R.id.activity_goods_describe_text);
    }
    private List<String> pathList;//路径
    private ArrayList<Bitmap> pictureList;//图片
    private ArrayList<StorePicList> strPictureList;//list数值加图片
    private void main() {
    	pictureList = new ArrayList<Bitmap>();
    	// The "pathList" extra must be present, because size() is called on it right away. This
    	// list is also the one returned later, so additions and removals here reach the caller.
    	pathList = (List<String>) getIntent().getSerializableExtra("pathList");
    	Bitmap bitmap = null;
    	Log.e("dingding"+"Gto", ""+pathList.size());
    	strPictureList = new ArrayList<StorePicList>();
    	addPictureAdapter = new AddPictureAdapter(this, pictureGridView, 4, strPictureList, this);
    	for (int i = 0; i < pathList.size(); i++) {
    		// Each path is decoded in order, so grid position i matches pathList entry i when the
    		// screen opens.
    		bitmap = Tools.readBitmap(pathList.get(i));
			pictureList.add(bitmap);
		}
    	addPictureAdapter.bindData(pictureList);
    	pictureGridView.setAdapter(addPictureAdapter);
        completeTextView.setOnClickListener(this);
        describeEditText.setText(getIntent().getStringExtra("describe"));//获取描述内容
    }
    private AddPictureAdapter addPictureAdapter;
    private GridView pictureGridView;
    private int picPostion = -1;
	@Override
    public void onClick(View v) {
        Log.e("dingding"+"G", ""+pathList.size());
        Intent intent = new Intent();
        intent.putExtra("describe", describeEditText.getText().toString());//描述内容
        intent.putExtra("photo", (Serializable) pathList);
        setResult(201, intent);
        finish();
    }
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // picSort stays 0 in this method, so every added entry gets sort "0" and the name
        // "image0".
        int picSort = 0;
        switch (requestCode) {
        case 901://上传图片
			if (resultCode == RESULT_OK) {
				// The path is added before the decode check, so it stays in pathList even when no
				// bitmap is produced.
				pathList.add(data.getStringExtra("photo_path"));
				Bitmap bitmap = Tools.readBitmap(data.getStringExtra("photo_path"));
				if(bitmap!=null){
					Bitmap bm = BitmapUtil.compressBmpFromBmp(bitmap);							
					pictureList.add(bm);
					storePicList = new StorePicList();
					storePicList.setPicSort(String.valueOf(picSort));
					storePicList.setPicStr(BitmapUtil.bitmapToBase64(bm));
					storePicList.setPicType("GRAPHICDESC");
					storePicList.setPicName("image"+picSort);
					strPictureList.add(storePicList);
					addPictureAdapter.notifyDataSetChanged();
				}
            }
		break;
        default:
            break;
       }
       super.onActivityResult(requestCode, resultCode, data);  
    } 

	@Override
	public void onMyClick(int wPosition, int nPosition) {
        // Removes only the path. pictureList and strPictureList are not changed here.
        pathList.remove(wPosition);
	}
}
