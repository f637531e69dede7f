/*
 * Shows the signed-in member's equipment grouped by equipment type, in two chained server calls.
 * onCreate sets up the views and creates the shared type list. Each onResume empties that list and
 * requests the "EQUIPTYPE" dictionary. The dictionary response fills the list and only then sends
 * the equipment request, so the equipment adapter always receives a populated type list. The add
 * icon opens AddEquipmentActivity, and the reduce icon reveals delete icons on the rows currently
 * shown.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.MyEquipmentLibraryAdapter;
import com.bm.fourseasfishing.adapter.MyEquipmentListAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.MyBankCard;
import com.bm.fourseasfishing.model.MyEquipmentListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.widget.ScrollGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEquipmentLibraryActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Equipment entries parsed from the key-119 response and handed to the list adapter.
     */
    private ArrayList<MyEquipmentListBean> equipmentListBeans;
    private ArrayList<MyEquipmentListBean> typeList;
    private LinearLayout layout;
    private MyEquipmentLibraryAdapter adapter;
    private ListView listView;
    private List<BaseCode> baseCode;
    private ScrollGridView fishingRodGridView;
    private TextView typeNameTextView;
    private ImageView deleteImageView;
    /**
     * Equipment type codes collected from the dictionary response and passed to
     * MyEquipmentListAdapter; created in main() and emptied on every resume.
     */
    private List<BaseCode> list;

    private boolean flag=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_my_equipment);
        initView();
        // main() must run before onResume, which calls list.isEmpty(); with the list still null
        // that call would throw.
        main();
    }

    public void initView() {
        findImageViewById(R.id.ib_right).setVisibility(View.VISIBLE);
        findImageViewById(R.id.ib_right_second).setVisibility(View.VISIBLE);
        findImageViewById(R.id.ib_right).setImageResource(R.drawable.add);
        findImageViewById(R.id.ib_right_second).setImageResource(R.drawable.reduce);
        findImageViewById(R.id.ib_right).setOnClickListener(this);
        findImageViewById(R.id.ib_right_second).setOnClickListener(this);
        findTextViewById(R.id.tv_center).setText("我的装备");
        listView = (ListView) findViewById(R.id.activity_my_equipment_listView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResponse appends types instead of replacing them, so without this clear every return
        // to the screen would add each type again.
        if(!list.isEmpty()){
            list.clear();
        }
        dictionaries();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_right:
                Intent intent = new Intent(MyEquipmentLibraryActivity.this, AddEquipmentActivity.class);
                // Opens the add screen with "type" set to "0".
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.ib_right_second:
                // show the delete icon on every visible equipment item
                int count=listView.getChildCount();
                // getChildCount counts only the row views that currently exist in the ListView,
                // not all adapter items, so only the rows and grid cells already created get the
                // delete icon shown.
                for (int i=0;i<count;i++){
                    fishingRodGridView=(ScrollGridView)listView.getChildAt(i).findViewById(R.id.activity_my_equipment_fishing_rod);
                    int j=fishingRodGridView.getChildCount();
                    for (int k=0;k<j;k++){
                        deleteImageView=(ImageView)fishingRodGridView.getChildAt(k).findViewById(R.id.item_my_equipment_library_reduce);
                        deleteImageView.setVisibility(View.VISIBLE);

                    }
                }


                break;
        }
    }


    public void main() {
        list=new ArrayList<>();
    }




    /**
     * Requests the member's equipment list with rows 1 to 10000 in a single call; the reply comes
     * back to onResponse under key 119.
     */
    public void httpRequest() {
        MyBankCard equip = new MyBankCard();
        equip.setMemberId(myApp.getUser_2().memberId);
        equip.setChannel(Constants.Channel);
        equip.setDeviceNo(PhoneInfoUtils.getIMEI(MyEquipmentLibraryActivity.this));
        equip.setBeginNum("1");
        equip.setEndNum("10000");
        Request<MyBankCard> request = new Request<MyBankCard>();
        request.equip = equip;
        HttpHelper.generateRequest(MyEquipmentLibraryActivity.this, request, "MEMBEREQUIP", this, 119);

    }


    /**
     * Requests the "EQUIPTYPE" base-code dictionary; the reply arrives under
     * ConstantsKey.BASECODEKEY and starts the equipment request.
     */
    private void dictionaries() {
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(MyEquipmentLibraryActivity.this));
        baseCode.setBaseType("EQUIPTYPE");
        Request<Dictionaries> request = new Request<>();
        request.baseCode = baseCode;
        HttpHelper.generateRequest(MyEquipmentLibraryActivity.this, request, "BASECODE", this, ConstantsKey.BASECODEKEY);
    }


    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);

        if (callBackKey == 119) {
            try {
                JSONObject json = new JSONObject(response);
                String equipListJson = json.getString("equipList");
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic element type so Gson builds
                // MyEquipmentListBean objects instead of untyped maps.
                equipmentListBeans = gson.fromJson(equipListJson, new TypeToken<ArrayList<MyEquipmentListBean>>() {
                }.getType());
                // The adapter gets both the equipment and the type list; the types are already
                // filled because this request is only sent after they arrive.
                MyEquipmentListAdapter myEquipmentListAdapter = new MyEquipmentListAdapter(MyEquipmentLibraryActivity.this, equipmentListBeans, list);

                listView.setAdapter(myEquipmentListAdapter);

            } catch (JSONException e) {
                // A missing "equipList" key or malformed JSON is only logged, and the list view
                // keeps its previous adapter.
                Log.e("waj", Log.getStackTraceString(e));
            }

        }
        if(callBackKey == ConstantsKey.BASECODEKEY){
            try {
                JSONObject json = new JSONObject(response);
                String baseCodeJson = json.getString("baseCode");
                Gson gson = new Gson();
                baseCode = gson.fromJson(baseCodeJson, new TypeToken<ArrayList<BaseCode>>() {
                }.getType());
                // Each returned code is appended to the shared list that the equipment adapter
                // will read.
                for (int i=0;i<baseCode.size();i++){
                    list.add(baseCode.get(i));
                }
                // Chained here so the equipment request runs only after the types are loaded.
                httpRequest();

            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

}
