/*
 * Lets a member add a piece of equipment or, when the launching intent's "type" extra is "1",
 * update one passed in as a serialized MyEquipmentListBean. onCreate sets the layout, then
 * initView finds the views and main registers click handlers and, in edit mode, fills the form.
 * Clicks open a photo picker, a date picker or a linked-product screen, or fetch type codes whose
 * names are shown in a popup. Results come back through onActivityResult and onResponse into
 * shared fields (picLists, lists, options1Items, codeList, compressedBitmap). On submit the form
 * is checked, httpRequest sends it as MEMBEREQUIPADD, and the reply for key 118 shows a message
 * and closes the screen.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.AddEquipment;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.EquipGoodsList;
import com.bm.fourseasfishing.model.EquipPicList;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.MyEquipmentListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PickerUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.utils.lunbo.Tools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pickerview.OptionsPopupWindow;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEquipmentActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESIZE_REQUEST_CODE = 2;
    private TextView putTextView, linkNameTextView;
    private RelativeLayout linkRelativeLayout;
    public ImageView photoImageView;
    public File file;
    private TextView typeTextView, dateTextView;
    /**
     * Type names shown in the popup, filled in the same order as codeList so a name can be matched
     * back to its code.
     */
    private ArrayList<String> options1Items;
    private EditText nameEditText, describeEditText, numEditText, shelfLifeEditText, brandEditText, modelTextView;
    /**
     * Holds at most the one equipPicList instance, added after the first photo pick.
     */
    private List<EquipPicList> picLists;
    private EquipPicList equipPicList;
    /**
     * Holds at most one linked product, replaced each time a product is chosen.
     */
    private List<EquipGoodsList> lists;
    private EquipGoodsList equipGoodsList;
    private String mStartTime;
    private String initStartDateTime;
    private List<BaseCode> codeList;
    /**
     * Set to "0" before a type fetch so showTypePicker writes the chosen name into typeTextView.
     */
    private String type;
    /**
     * Stays null in add mode and is set from the intent only in edit mode.
     */
    private MyEquipmentListBean myEquipmentListBean;
    /**
     * Null until a photo is picked and read; submit refuses to send while it is null.
     */
    private Bitmap compressedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_add_equipment);
        // initView must run first, because main registers listeners on and fills the views it
        // looks up.
        initView();
        main();
    }

    public void initView() {
        // The list holders are created here, before any result or response can arrive, since
        // onActivityResult writes into them.
        picLists = new ArrayList<EquipPicList>();
        equipPicList = new EquipPicList();
        lists = new ArrayList<EquipGoodsList>();
        findTextViewById(R.id.tv_center).setText("添加装备");
        putTextView = (TextView) findViewById(R.id.activity_add_equipment_put_out);
        linkRelativeLayout = (RelativeLayout) findViewById(R.id.activity_add_equipment_link);
        photoImageView = (ImageView) findViewById(R.id.activity_add_equipment_photo);
        nameEditText = (EditText) findViewById(R.id.activity_add_equipment_name);
        describeEditText = (EditText) findViewById(R.id.activity_add_equipment_describe);
        numEditText = (EditText) findViewById(R.id.activity_add_equipment_buy_num);
        dateTextView = (TextView) findViewById(R.id.activity_add_equipment_buy_time);
        typeTextView = (TextView) findViewById(R.id.activity_add_equipment_type);
        shelfLifeEditText = (EditText) findViewById(R.id.activity_add_equipment_shelf_life);
        brandEditText = (EditText) findViewById(R.id.activity_add_equipment_brand);
        modelTextView = (EditText) findViewById(R.id.activity_add_equipment_model);
        linkNameTextView = (TextView) findViewById(R.id.activity_add_equipment_link_name);


    }

    /**
     * Reads every form field as displayed text and sends it with callback key 118, which
     * onResponse handles. The purchase date goes as shown: "2016-03-05 14:30:00" after using the
     * picker, or the 16-character edit-mode value such as "2016-03-05 14:30" if it was not picked
     * again.
     */
    private void httpRequest() {
        AddEquipment equip = new AddEquipment();
        equip.setEquipName(nameEditText.getText().toString());
        // The displayed type name is mapped back to its code through codeList, and the first match
        // wins. If no name matches, as in edit mode before the type list has been fetched, the
        // edited equipment keeps its own type.
        if (myEquipmentListBean != null) {
            equip.setEquipType(myEquipmentListBean.getEquipType());
        }
        // codeList is not cleared between fetches, so repeated fetches append the same codes
        // again; breaking at the first match keeps the result the same.
        for (int i = 0; i < codeList.size(); i++) {
            if (typeTextView.getText().toString().equals(codeList.get(i).getName())) {
                equip.setEquipType(codeList.get(i).getCode());
                break;
            }
        }
        equip.setMemberId(myApp.getUser_2().memberId);
        equip.setQuantity(numEditText.getText().toString());
        equip.setPurchaseDate(dateTextView.getText().toString());
        equip.setShelfLife(shelfLifeEditText.getText().toString());
        equip.setBrandId(brandEditText.getText().toString());
        equip.setModels(modelTextView.getText().toString());
        equip.setDescription(describeEditText.getText().toString());
        // Edit mode also sends the existing equipId so the server updates that record instead of
        // adding one.
        if (getIntent().getStringExtra("type").equals("1")) {
            equip.setEquipId(myEquipmentListBean.getEquipId());
            equip.setFunctionCode("UPDATE");
        } else {
            equip.setFunctionCode("ADD");
        }
        equip.setEquipPicList(picLists);
        equip.setEquipGoodsList(lists);

        Request<AddEquipment> request = new Request<AddEquipment>();
        request.equip = equip;
        HttpHelper.generateRequest(this, request, "MEMBEREQUIPADD", this, 118);
    }

    /**
     * Asks the server for the base codes of the given baseType with an empty category; the reply
     * comes back under ConstantsKey.BASECODEKEY, where onResponse fills the lists and opens the
     * picker.
     */
    private void dictionaries(String type) {
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        baseCode.setCategoryCode("");
        baseCode.setBaseType(type);
        Request<Dictionaries> request = new Request<Dictionaries>();
        request.baseCode = baseCode;
        HttpHelper.generateRequest(this, request, "BASECODE", this, ConstantsKey.BASECODEKEY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_equipment_photo:
                Intent intent = new Intent(this, SelectPictureActivity.class);
                // 902 is the request code that onActivityResult checks for the picked photo path.
                startActivityForResult(intent, 902);
                break;
            case R.id.activity_add_equipment_buy_time:
                if (!Utils.isFastClick()) {
                    PickerUtils instance = PickerUtils.getInstance();
                    instance.showTimePop(dateTextView);
                    instance.setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
                        @Override
                        public void onOptionOk(String year, String month,
                                               String day,
                                               String hour, String min) {
                            // The picker values still carry their unit characters, which is why
                            // the parse pattern contains them; a parse failure is only logged and
                            // leaves mStartTime unchanged.
                            String begin_time = year + month + day + hour
                                    + min;
                            SimpleDateFormat format1 = new SimpleDateFormat(
                                    "yyyy年MM月dd日HH时mm分");
                            SimpleDateFormat format2 = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            try {
                                Date date = format1.parse(begin_time);
                                mStartTime = format2.format(new Date(date.getTime()));
                            } catch (ParseException e) {
                                Log.e("waj", Log.getStackTraceString(e));
                            }
                            // Only the first four or two characters of each picker value are kept.
                            // For example "2016年", "03月", "05日", "14时" and "30分" give "2016-03-05
                            // 14:30", and then ":00" is appended, giving "2016-03-05 14:30:00".
                            String start_time = year.substring(0, 4) + "-"
                                    + month.substring(0, 2) + "-"
                                    + day.substring(0, 2) + " "
                                    + hour.substring(0, 2) + ":"
                                    + min.substring(0, 2);
                            dateTextView.setText(start_time + ":00");
                        }

                        @Override
                        public void onOptionOk(int p1, int p2, int p3) {
                        }

                        @Override
                        public void onOptionOk(int position) {
                        }
                    });
                }
                break;
            case R.id.activity_add_equipment_type:
                if (!Utils.isFastClick()) {
                    // Cleared so the popup lists only the freshly fetched names; codeList is not
                    // cleared here.
                    if (!options1Items.isEmpty()) {
                        options1Items.clear();
                    }
                    dictionaries("EQUIPTYPE");
                    type = "0";
                }
                break;
            case R.id.activity_add_equipment_link:
                Intent intent1 = new Intent(this, MyBuyCommodityActivity.class);
                // The current linked name is passed along so the product screen can know the
                // present choice.
                intent1.putExtra("name", linkNameTextView.getText().toString());
                startActivityForResult(intent1, 10);
                break;
            case R.id.activity_add_equipment_put_out:
                // Fields are checked in this order, and only the first empty one is reported.
                // Because compressedBitmap is set only by picking a photo here, an edit must also pick a
                // new photo, even when the old one is shown through Glide.
                if (nameEditText.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入装备名称", Toast.LENGTH_SHORT);
                } else if (compressedBitmap == null) {
                    ToastUtil.show(this, "请添加装备图片", Toast.LENGTH_SHORT);
                } else if (numEditText.getText().toString().equals("")) {
                    ToastUtil.show(this, "请添加购买数量", Toast.LENGTH_SHORT);
                } else if (dateTextView.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择购买日期", Toast.LENGTH_SHORT);
                } else if (shelfLifeEditText.getText().toString().equals("")) {
                    ToastUtil.show(this, "请添加保质期", Toast.LENGTH_SHORT);
                } else if (brandEditText.getText().toString().equals("")) {
                    ToastUtil.show(this, "请添加品牌", Toast.LENGTH_SHORT);
                } else if (modelTextView.getText().toString().equals("")) {
                    ToastUtil.show(this, "请添加型号", Toast.LENGTH_SHORT);
                } else if (typeTextView.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择加入到的专辑", Toast.LENGTH_SHORT);
                } else {
                    // The request is sent only when Utils.isFastClick() returns false, as the date
                    // and type pickers open only then.
                    if (Utils.isFastClick()) {
                        //快速点击
                    } else {
                        httpRequest();
                    }
                }
                break;
        }
    }

    //类型/型号选择弹窗
    private void showTypePicker() {
        // The popup returns an index into options1Items, and type decides which field receives the
        // chosen name.
        OptionsPopupWindow optionsPopup = new OptionsPopupWindow(this);
        optionsPopup.setPicker(options1Items);
        optionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (type.equals("0")) {
                    typeTextView.setText(options1Items.get(options1));
                } else if (type.equals("1")) {
                    modelTextView.setText(options1Items.get(options1));
                }

            }
        });
        // The popup is anchored to the bottom of the window through modelTextView.
        optionsPopup.showAtLocation(modelTextView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Creates the picker lists, wires the clicks, and in edit mode copies the bean's values into
     * the form.
     */
    public void main() {
        options1Items = new ArrayList<String>();
        codeList = new ArrayList<BaseCode>();
        linkRelativeLayout.setOnClickListener(this);
        putTextView.setOnClickListener(this);
        photoImageView.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        typeTextView.setOnClickListener(this);
        modelTextView.setOnClickListener(this);
        // The launching intent must carry a "type" extra, since equals is called on it directly
        // and a missing extra would throw.
        if (getIntent().getStringExtra("type").equals("1")) {
            myEquipmentListBean = (MyEquipmentListBean) getIntent().getSerializableExtra("myEquipmentListBean");
            nameEditText.setText(myEquipmentListBean.getEquipName());
            describeEditText.setText(myEquipmentListBean.getDescription());
            numEditText.setText(myEquipmentListBean.getQuantity());
            typeTextView.setText(myEquipmentListBean.getEquipTypeName());
            // Keeps the first 16 characters and swaps the "T" for a space, so
            // "2016-03-05T14:30:00" shows as "2016-03-05 14:30"; a shorter date string would
            // throw.
            dateTextView.setText(myEquipmentListBean.getPurchaseDate().substring(0, 16).replace("T", " "));
            shelfLifeEditText.setText(myEquipmentListBean.getShelfLife());
            brandEditText.setText(myEquipmentListBean.getBrandId());
            modelTextView.setText(myEquipmentListBean.getModels());
            // Only the first linked product's name is shown; lists stays empty here, so a save
            // sends no linked product unless one is chosen again.
            if (myEquipmentListBean.getEquipGoodsList().size() != 0) {
                linkNameTextView.setText(myEquipmentListBean.getEquipGoodsList().get(0).getProductName());
            }
            if (myEquipmentListBean.getEquipPicList().size() != 0) {
                // Only the first picture is loaded, and only when its path is not empty.
                if(!myEquipmentListBean.getEquipPicList().get(0).getFilePath().equals("")){
                    Glide.with(this)
                            .load(myEquipmentListBean.getEquipPicList().get(0).getFilePath())
                            .asBitmap().into(photoImageView);
                }

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 902 comes back from SelectPictureActivity with a file path. The view shows
        // the bitmap as read, while the suffix is taken from the compressed copy in compressedBitmap.
        if (requestCode == 902 && resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            bitmap = Tools.readBitmap(data.getStringExtra("photo_path"));
            // If the file cannot be read, nothing changes and the previous photo and picture entry
            // stay as they were.
            if (bitmap != null) {
                compressedBitmap = BitmapUtil.comp(bitmap);
                Drawable drawable = new BitmapDrawable(bitmap);// 使Bitmap转换成drawable类型
                photoImageView.setImageDrawable(drawable);
                // The picture is always sent with file type "01" and the same file name; only its
                // Base64 data changes between picks.
                equipPicList.setFileType("01");
                equipPicList.setFileSufflx(BitmapUtil.bitmapToBase64(compressedBitmap));
                equipPicList.setFileName("门面");

                // equipPicList is the single instance created in initView. Each pick updates its
                // fields, and it is appended to picLists only once.
                if (!picLists.contains(equipPicList)) {
                    picLists.add(equipPicList);
                }
            }
        }
        // A linked product is recognized by result code 10, whatever the request code. Its name,
        // productId, qrCode and detail URL replace any earlier entry in lists and are sent with the
        // next save.
        if (resultCode== 10) {
            lists.clear();
            equipGoodsList = new EquipGoodsList();
            equipGoodsList.setProductName(data.getStringExtra("name"));
            equipGoodsList.setProductId(data.getStringExtra("productId"));
            equipGoodsList.setQrCode(data.getStringExtra("qrCode"));
            equipGoodsList.setProductDetailUrl(data.getStringExtra("productDetailUrl"));
            lists.add(equipGoodsList);
            linkNameTextView.setText(data.getStringExtra("name"));
        }
        // The superclass still receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // The base class handles the response first, and then the callback key selects this
        // screen's handling.
        super.onResponse(response, callBackKey);
        if (callBackKey == 118) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                String equipJson = jsonObj.getString("equip");
                Gson gson = new Gson();
                // The "equip" object is read only for its message, and finish() follows whatever
                // that message says; a JSON error only logs and leaves the screen open.
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(equipJson, IsNotSuccessBean.class);
                ToastUtil.show(this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT);
                finish();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        if (callBackKey == ConstantsKey.BASECODEKEY) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                String baseCodeJson = jsonObj.getString("baseCode");
                Gson gson = new Gson();
                // Each returned entry adds its name to options1Items and the whole entry to
                // codeList at the same position; an empty list still opens an empty popup.
                List<BaseCode> list = gson.fromJson(baseCodeJson, new TypeToken<ArrayList<BaseCode>>() {
                }.getType());
                for (int i = 0; i < list.size(); i++) {
                    options1Items.add(list.get(i).getName());
                    codeList.add(list.get(i));
                }
                showTypePicker();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }

    }
}
