/*
 * Drives a form that either publishes a new product or edits an existing one, chosen by the intent
 * extra "type" ("0" publish, "1" edit). Field values, spec codes picked from server dictionaries,
 * pictures held as base64 StorePicList entries, the shipping address and the checked delivery
 * modes are gathered into a PutOutGoods request and sent as PRODUCTONLINE by putOut or
 * httpRequest. Every server reply comes back through onResponse, which branches on the numeric
 * callback key given when the request was made. In edit mode the 512 reply must arrive before
 * submitting, because it supplies the shop id, product id, spec codes, category and delivery list
 * that httpRequest sends. Child screens (category, address, camera, album, crop) answer through
 * onActivityResult, and the freight dialog routes its buttons and checkboxes back to onClick and
 * onCheckedChanged.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AddPictureAdapter;
import com.bm.fourseasfishing.base.ActivityTaskManager;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.Distribution;
import com.bm.fourseasfishing.model.DistributionType;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.ProductBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.ProductSpecificationsList;
import com.bm.fourseasfishing.model.PutOutGoods;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.SkusList;
import com.bm.fourseasfishing.model.StorePicList;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.FileUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.utils.lunbo.Tools;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.ScrollListView;
import com.bm.fourseasfishing.widget.popupwindow.BasePopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pickerview.OptionsPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for its own views, for the freight dialog's plus, minus, done and
 * checkbox controls (DialogManager receives this), for the title field's length counter and for
 * the picture adapter's callback.
 */
public class PutOutGoodsActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher, OnMyClickListener, CompoundButton.OnCheckedChangeListener {

    private GridView pictureGridView;
    /**
     * Pictures to upload, also handed to AddPictureAdapter. Description pictures are added with
     * type "GRAPHICDESC". The promo picture is the entry named "推广图片", and each place in this
     * class that adds one first removes any earlier entry of that name.
     */
    private ArrayList<StorePicList> strPictureList;
    /**
     * Product detail parsed from the 512 reply. It stays null in publish mode and until that reply
     * is handled.
     */
    private PutOutGoods mEditPutOutGoods;
    private AddPictureAdapter addPictureAdapter;
    private TextView titleNum;
    private TextView centerTextView;
    private TextView putNowTextView;
    private String describe = "";
    private TextView typeTextView;
    //图片
    public ImageView photoImageView;
    private ImageView typeImageView;
    /**
     * Bitmaps shown in the picture grid. An entry is added here together with its StorePicList
     * entry when request 901 returns, and the list's size before the add becomes the new picture's
     * sort index.
     */
    private ArrayList<Bitmap> pictureList;
    private List<String> pathList;
    //直接购买
    private EditText deliveryMoneyEditText;
    private ImageView addressImageView;
    //标题
    private EditText titleEditText;
    //描述
    private EditText activity_goods_describe_text;
    //同城
    private EditText sameCityEditText;
    private TextView sameCityTextView;
    //成本价格
    private EditText costEditText;
    //出售价格
    private EditText sellEditText;
    //品牌
    private EditText brandEditText;
    //型号
    private TextView modelEditText;
    //颜色
    private TextView colorEditText;
    //尺寸
    private TextView sizeEditText;
    //库存
    private EditText warehouseEditText;
    /**
     * Shop and product ids for the edit request. Both come from the bean passed in the intent and
     * are set only when the 512 reply is handled, so httpRequest sends null for them before that.
     */
    private String shopId;
    private String productId;
    private String active;
    /**
     * Selects which spec list a dictionary reply and a picker choice apply to: "0" model, "1"
     * colour, "2" size. onCreate sets "3", which matches no branch, so a reply that arrives before
     * any spec tap fills nothing.
     */
    private String witch;
    private StorePicList storePicList;
    /**
     * Delivery-type codes appended by the 304 reply and read by addViews to build rows.
     */
    private List<BaseCode> codeList;
    /**
     * Category codes and names appended by the 360 reply, used to turn a category code into its
     * display name.
     */
    private List<BaseCode> classcodeList;
    private List<BaseCode> activeList;
    private Distribution distribution;
    /**
     * Tab codes sent with the product. In edit mode this becomes the server's list, and choosing a
     * category adds a "00" entry to whichever list it then holds.
     */
    private List<Distribution> tabTypeCode;
    /**
     * Category code sent with the product and used by dictionaries. It comes from the category
     * chooser's result or from the 512 reply.
     */
    private String categoryCode;
    private String firstTabTypeCode;
    private ScrollListView distributionListView;
    private List<Distribution> distributionList;
    private ArrayList<String> options1Items;
    /**
     * "1" means edit and "0" means publish. main reads it from the intent and calls equals on it,
     * so the extra must be present. Submitting with any other value sends nothing.
     */
    private String type;
    private Boolean aFloat = false;
    /**
     * Freight strings shown in the dialog and sent for modes "0101" and "03". They stay null until
     * the server (304 or 512), the plus and minus buttons or the opening of the dialog sets them.
     * While null, putOut and httpRequest fall back to the stored number plus one.
     */
    private String expressMoney_t;
    private String storeMoney_t;
    private LinearLayout ll_delivery_type;
    /**
     * Rows built by addViews, one per delivery code, each holding its checkbox, freight field,
     * code and whether another code names it as parent.
     */
    private List<DistributionType> distributionTypeList;
    /**
     * Layout params for root delivery rows in addViews: a 15dp top margin for the first code, a
     * 15dp bottom margin for the last code, and no margin otherwise.
     */
    private LinearLayout.LayoutParams topMarginsParams;
    private LinearLayout.LayoutParams noMarginsParams;
    private LinearLayout.LayoutParams bottomMarginsParams;
    /**
     * Mirrors the dialog's first checkbox. While it is true a "03" entry is sent. Edit mode sets
     * it from whether the server list holds "03".
     */
    private boolean isCheckShopkeeper = true; //默认选中
    /**
     * Mirrors the dialog's second checkbox. While it is true a "0101" entry is sent. It starts
     * false.
     */
    private boolean isCheckExpress;
    /**
     * Freight after the last plus or minus tap in the dialog. When this and mExpressPrice are both
     * 0.0, onClick treats the freights as unadjusted and fills the dialog from distributionList
     * instead.
     */
    private double mShopkeeperPrice; //店主直送运费
    /**
     * Starting freight values. Each is sent as value + 1 when no shown or server freight is known,
     * so with no adjustment on a new product "03" goes out as "21.0" and "0101" as "9.0".
     */
    private double storeMoney = 20;
    private double mExpressPrice;   //快递运费
    private double expressMoney = 8;
    /**
     * Picker labels for model, colour and size. Index i of each items list names the BaseCode at
     * index i of the matching list below.
     */
    private ArrayList<String> mModelItems;
    private ArrayList<String> mColorItems;
    private ArrayList<String> mSizeItems;

    private List<BaseCode> mModelList;
    private List<BaseCode> mColorList;
    private List<BaseCode> mSizeList;

    /**
     * Codes of the chosen model, colour and size, written into the single SKU on submit. Each is
     * null until it is picked or loaded from the 512 reply.
     */
    private String mModelCode;
    private String mColorCode;
    private String mSizeCode;
    private ProductSpecificationsList specification;
    private List<ProductSpecificationsList> specificationsLists;
    private TextView express_type_tv;
    private RelativeLayout expressType;
    private TextView inWareHouseTextView;
    /**
     * Address parts passed to the address picker so it can open on the current choice. Its result
     * replaces them.
     */
    private String province;
    private String county;
    private String country;
    private TextView addressTextView;
    /**
     * Product passed as the extra "bean" in edit mode and null in publish mode. dictionaries uses
     * this to decide whether it may fall back to the product's own category.
     */
    private ProductListBean productListBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_put_out_goods);
        centerTextView = findTextViewById(R.id.tv_center);
        centerTextView.setText("发布商品");
        initView();
        mModelItems = new ArrayList<>();
        mColorItems = new ArrayList<>();
        mSizeItems = new ArrayList<>();
        mModelList = new ArrayList<>();
        mColorList = new ArrayList<>();
        mSizeList = new ArrayList<>();
        main();

        // "3" matches none of the spec branches, so nothing is filled until a model, colour or
        // size tap sets witch to 0, 1 or 2.
        witch = "3";
    }

    /**
     * Finds every form view and installs input rules on the two price fields. The sale price is
     * corrected while it is typed and the cost price after each change.
     */
    public void initView() {
        // Shared layout params for the delivery rows built by addViews. Each row gets the params
        // that suit its position.
        topMarginsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topMarginsParams.topMargin = DensityUtils.dp2px(15); // px值;

        noMarginsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomMarginsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomMarginsParams.bottomMargin = DensityUtils.dp2px(15); // px值;

        addressTextView = (TextView) findViewById(R.id.activity_put_out_goods_address);
        addressImageView = (ImageView) findViewById(R.id.activity_put_out_goods_address_next);
        photoImageView = (ImageView) findViewById(R.id.activity_put_out_goods_photo);
        titleEditText = (EditText) findViewById(R.id.activity_put_out_goods_title);
        activity_goods_describe_text = (EditText) findViewById(R.id.activity_goods_describe_text1);
        titleNum = (TextView) findViewById(R.id.activity_put_out_goods_title_num);
        typeTextView = (TextView) findViewById(R.id.activity_put_out_goods_type);
        deliveryMoneyEditText = (EditText) findViewById(R.id.activity_put_out_goods_direct_delivery_money);
        sameCityTextView = (TextView) findViewById(R.id.activity_put_out_goods_express_identical_city_text);
        sameCityEditText = (EditText) findViewById(R.id.activity_put_out_goods_express_identical_city_money);
        costEditText = (EditText) findViewById(R.id.activity_put_out_goods_cost_money);
        sellEditText = (EditText) findViewById(R.id.activity_put_out_goods_sell_money_text_write);
        brandEditText = (EditText) findViewById(R.id.activity_put_out_goods_brand_text_write);
        modelEditText = (TextView) findViewById(R.id.activity_put_out_goods_model_text_write);
        colorEditText = (TextView) findViewById(R.id.activity_put_out_goods_color_text_write);
        sizeEditText = (TextView) findViewById(R.id.activity_put_out_goods_size_text_write);
        warehouseEditText = (EditText) findViewById(R.id.activity_put_out_goods_warehouse_num);
        putNowTextView = (TextView) findViewById(R.id.activity_put_out_goods_now);
        pictureGridView = (GridView) findViewById(R.id.activity_goods_describe_gridView);
        expressType = (RelativeLayout) findViewById(R.id.activity_put_out_express_type);
        express_type_tv = (TextView) findViewById(R.id.activity_put_out_express_type_tv);
        costEditText.setGravity(Gravity.RIGHT);
        warehouseEditText.setGravity(Gravity.RIGHT);

        sellEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // More than two digits after the dot cuts the text just past the second one.
                    // For "12.345" the dot is at 2 and 6 - 1 - 2 = 3 > 2, so indices 0 to 4 are
                    // kept, giving "12.34". setText runs this watcher again, and that second pass
                    // finds two decimals and changes nothing.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 2 + 1);
                        sellEditText.setText(s);
                        sellEditText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the caret placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    sellEditText.setText(s);
                    sellEditText.setSelection(2);
                }

                // A leading zero followed by anything but a dot is cut back to "0". So "05"
                // becomes "0", while "0.5" stays.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        sellEditText.setText(s.subSequence(0, 1));
                        sellEditText.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        costEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > DECIMAL_DIGITS) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

        });

    }

    private static final int DECIMAL_DIGITS = 2;

    /**
     * Creates the working lists, reads the mode, hooks up the listeners, starts the edit-mode
     * detail request and binds the picture grid.
     */
    private void main() {
        options1Items = new ArrayList<>();
        codeList = new ArrayList<>();
        classcodeList = new ArrayList<>();
        activeList = new ArrayList<>();
        distribution = new Distribution();
        tabTypeCode = new ArrayList<>();
        pictureList = new ArrayList<>();
        pathList = new ArrayList<>();
        distributionList = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        if (!type.equals("1")) {
            Log.e("DevA", "main: 发布商品");
        }

        addressImageView.setOnClickListener(this);
        typeTextView.setOnClickListener(this);

        photoImageView.setOnClickListener(this);
        titleEditText.addTextChangedListener(this);
        putNowTextView.setOnClickListener(this);
        strPictureList = new ArrayList<>();
        specification = new ProductSpecificationsList();
        modelEditText.setOnClickListener(this);
        colorEditText.setOnClickListener(this);
        sizeEditText.setOnClickListener(this);
        expressType.setOnClickListener(this);

        // In edit mode the request carries only member, channel, device and product id. The reply,
        // under key 512, fills the form.
        if (type.equals("1")) {
            centerTextView.setText("编辑商品");
            productListBean = (ProductListBean) getIntent().getSerializableExtra("bean");
            PutOutGoods product = new PutOutGoods();
            product.setMemberId(myApp.getUser_2().memberId);
            product.setChannel(Constants.Channel);
            product.setDeviceNo(PhoneInfoUtils.getIMEI(this));
            product.setProductId(productListBean.getProductId());
            Request<PutOutGoods> request = new Request<PutOutGoods>();
            request.product = product;
            HttpHelper.generateRequest(this, request, "PRODUCTEDIT", this, 512);//编辑商品详情
        }
        // The adapter is given strPictureList and is bound to pictureList. Its last argument is
        // this activity, which implements OnMyClickListener.
        addPictureAdapter = new AddPictureAdapter(this, pictureGridView, 4, strPictureList, this);
        addPictureAdapter.bindData(pictureList);
        pictureGridView.setAdapter(addPictureAdapter);
    }


    /**
     * Requests the spec properties of one product (key 214). The reply fills the model, colour and
     * size labels and, when the categories are already known, the category name.
     */
    private void getSkuList(String shopId, String productId) {
        SkusList skuList = new SkusList();
        skuList.setMemberId(myApp.getUser_2().memberId);
        skuList.setChannel(Constants.Channel);
        skuList.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        skuList.setShopId(shopId);
        skuList.setProductId(productId);
        Request<SkusList> request = new Request<>();
        request.product = skuList;
        HttpHelper.generateRequest(this, request, "PRODUCRSKUPROP", this, 214);//规格
    }

    /**
     * Builds and sends the publish request (key 117) from the current form. The shop is the first
     * entry of the user's followShopList, and the pictures go as strPictureList holds them.
     */
    private void putOut(String status) {
        PutOutGoods product = new PutOutGoods();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        product.setShopId(myApp.getUser_2().followShopList.get(0).shopId);
        product.setProductName(titleEditText.getText().toString());
        product.setFactoryPrice(costEditText.getText().toString());
        product.setSalePrice(sellEditText.getText().toString());
        product.setTabCodeList(tabTypeCode);
        product.setCategoryCode(categoryCode);
        product.setFunctionCode("publish");
        product.setBrandId(brandEditText.getText().toString());
        product.setDescription(activity_goods_describe_text.getText().toString());
        // A single SKU is always sent. The same specification object is reused and overwritten on
        // every submit.
        specificationsLists = new ArrayList<>();//规格尺寸
        specification.setModel(mModelCode);//型号
        specification.setColour(mColorCode);//颜色
        specification.setSize(mSizeCode);//size
        specification.setStockSize(warehouseEditText.getText().toString());//库存
        specification.setSalePrice(sellEditText.getText().toString());
        specificationsLists.add(specification);
        product.setSkuList(specificationsLists);
        product.setShipped(addressTextView.getText().toString());
        product.setStatus(status);
        product.setPicList(strPictureList);
        // The delivery list is rebuilt on every submit: "04" with charge "0" always comes first,
        // followed by the checked modes. With only the shop mode checked and storeMoney_t at
        // "15.0", the list is "04"/"0" then "03"/"15.0".
        distributionList.clear();
        Distribution distribution1 = new Distribution();
        distribution1.setDistMode("04");
        distribution1.setExpressCharge("0");
        distributionList.add(distribution1);


        if (isCheckShopkeeper) {
            Distribution distribution = new Distribution();
            distribution.setDistMode("03");
            // Sends the freight last shown in the dialog. With none yet, sends the stored value
            // plus one as a double string. storeMoney 20 gives "21.0".
            distribution.setExpressCharge(storeMoney_t != null ? storeMoney_t : (storeMoney + 1) + "");
            distributionList.add(distribution);
        }
        if (isCheckExpress) {
            Distribution distribution = new Distribution();
            distribution.setDistMode("0101");
            distribution.setExpressCharge(expressMoney_t != null ? expressMoney_t : (expressMoney + 1) + "");
            distributionList.add(distribution);
        }

        product.setDistList(distributionList);
        Request<PutOutGoods> request = new Request<>();
        request.product = product;
        // Key 117 makes onResponse show the server's message and close the screen.
        HttpHelper.generateRequest(this, request, "PRODUCTONLINE", this, 117);//上架

    }

    /**
     * Builds and sends the edit request (key 127). Unlike putOut, it takes the shop and product
     * ids from the 512 reply, uses the given function code, puts describe in front of the
     * description, and supplies a promo picture when none has been cropped.
     */
    private void httpRequest(String status, String functionCode) {
        PutOutGoods product = new PutOutGoods();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        product.setShopId(shopId);
        product.setProductId(productId);
        product.setFunctionCode(functionCode);
        product.setTabCodeList(tabTypeCode);
        product.setProductName(titleEditText.getText().toString());
        product.setFactoryPrice(costEditText.getText().toString());
        product.setSalePrice(sellEditText.getText().toString());
        product.setDescription(describe + activity_goods_describe_text.getText().toString());
        product.setCategoryCode(categoryCode);
        product.setBrandId(brandEditText.getText().toString());
        specificationsLists = new ArrayList<>();//规格尺寸
        specification.setModel(mModelCode);//型号
        specification.setColour(mColorCode);//颜色
        specification.setSize(mSizeCode);//size
        specification.setStockSize(warehouseEditText.getText().toString());//库存
        specification.setSalePrice(sellEditText.getText().toString());
        specificationsLists.add(specification);
        product.setSkuList(specificationsLists);
        product.setShipped(addressTextView.getText().toString());
        product.setStatus(status);
        // When no new photo has been cropped, defaultPhoto (the product image loaded in edit mode)
        // is sent as the promo picture, replacing any earlier entry named "推广图片". Both branches
        // add the same entry; the size check only decides whether to search for one to remove. The
        // loop breaks at the first match, so only one entry is removed.
        if (photo1 == null) {
            if (strPictureList.size() != 0) {
                for (int j = 0; j < strPictureList.size(); j++) {
                    if (strPictureList.get(j).getPicName().equals("推广图片")) {
                        strPictureList.remove(j);
                        break;
                    }
                }
                storePicList = new StorePicList();
                storePicList.setPicType("PRODUCTINFO_PIC");
                storePicList.setPicSort("01");
                storePicList.setPicStr(BitmapUtil.bitmapToBase64(defaultPhoto));
                storePicList.setPicName("推广图片");
                strPictureList.add(storePicList);
            } else {
                storePicList = new StorePicList();
                storePicList.setPicType("PRODUCTINFO_PIC");
                storePicList.setPicSort("01");
                storePicList.setPicStr(BitmapUtil.bitmapToBase64(defaultPhoto));
                storePicList.setPicName("推广图片");
                strPictureList.add(storePicList);
            }
        }

        product.setPicList(strPictureList);
        distributionList.clear();
        Distribution distribution1 = new Distribution();
        distribution1.setDistMode("04");
        distribution1.setExpressCharge("0");
        distributionList.add(distribution1);

        // Same distribution rules as putOut: "04" is always present, and "03" and "0101" are added
        // only when checked, each with its charge set as in putOut.
        if (isCheckShopkeeper) {
            Distribution distribution = new Distribution();
            distribution.setDistMode("03");
            distribution.setExpressCharge(storeMoney_t != null ? storeMoney_t : (storeMoney + 1) + "");
            distributionList.add(distribution);
            Log.e("DevA", "httpRequest: 03");
        }
        if (isCheckExpress) {
            Distribution distribution = new Distribution();
            distribution.setDistMode("0101");
            distribution.setExpressCharge(expressMoney_t != null ? expressMoney_t : (expressMoney + 1) + "");
            distributionList.add(distribution);
            Log.e("DevA", "httpRequest: 0101");
        }

        product.setDistList(distributionList);
        Request<PutOutGoods> request = new Request<>();
        request.product = product;
        // Key 127 is handled like 117: the server's message is shown and the screen closes.
        HttpHelper.generateRequest(this, request, "PRODUCTONLINE", this, 127);//编辑

    }

    /**
     * Requests the base codes of the given type with no category (key 306).
     */
    private void getProductTags(String type) {
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        baseCode.setCategoryCode("");
        baseCode.setBaseType(type);
        Request<Dictionaries> request = new Request<>();
        request.baseCode = baseCode;
        HttpHelper.generateRequest(this, request, "BASECODE", this, 306);//产品标签
    }

    /**
     * Requests the dictionary of the given spec type for the current category, with the reply
     * coming back on ConstantsKey.BASECODEKEY. The category comes from the chooser or, in edit
     * mode, from the product bean. With neither, a toast asks for a category and nothing is sent.
     */
    private void dictionaries(String type) {
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        if (categoryCode != null) {
            baseCode.setCategoryCode(categoryCode);//分类code
        } else {
            if (productListBean != null) {//编辑商品  
                baseCode.setCategoryCode(productListBean.getCategoryCode());
            } else {
                ToastUtil.showLong(this, "请先选择分类");
                return;
            }
        }
        baseCode.setBaseType(type);
        Request<Dictionaries> request = new Request<>();
        request.baseCode = baseCode;
        // The context passed is MainActivity, looked up through ActivityTaskManager, while this
        // activity stays the callback, so the reply still reaches onResponse here.
        HttpHelper.generateRequest(ActivityTaskManager.getInstance().getActivity(MainActivity.class.getSimpleName()), request, "BASECODE", this, ConstantsKey.BASECODEKEY);//规格尺寸
    }

    /**
     * Requests the delivery types (base type "PRDISTTYPE", key 304). The reply fills codeList and
     * may set both freight strings.
     */
    private void distribution() {
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        baseCode.setCategoryCode("");
        baseCode.setBaseType("PRDISTTYPE");
        Request<Dictionaries> request = new Request<Dictionaries>();
        request.baseCode = baseCode;
        HttpHelper.generateRequest(this, request, "BASECODE", this, 304);//配送方式
    }

    /**
     * Handles the form's own views as well as the freight dialog's controls, since the dialog was
     * given this as its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_put_out_goods_photo:
                initPopupAvator();
                break;
            // In edit mode the current category is taken from the 512 response. A tap before that
            // response arrives uses the category chosen here, if any.
            case R.id.activity_put_out_goods_type: //分类
                // The chooser receives the current category so it can mark it. The value is empty
                // when no category has been chosen.
                Intent intent = new Intent(PutOutGoodsActivity.this, ChooseClassificationActivity.class);
                if (type.equals("1") && mEditPutOutGoods != null) {
                    intent.putExtra("typeCode", mEditPutOutGoods.getCategoryCode());
                } else {
                    if (!TextUtils.isEmpty(categoryCode)) {
                        intent.putExtra("typeCode", categoryCode);
                    } else {
                        intent.putExtra("typeCode", "");
                    }
                }
                // The chooser's answer is read in onActivityResult under result code 200.
                startActivityForResult(intent, 200);
                break;
            case R.id.activity_put_out_goods_model_text_write:
                // Utils.isFastClick drops repeated taps. witch is set once the request is issued
                // and is read when the reply arrives, so that reply fills the model lists. If
                // dictionaries refuses for lack of a category, witch still changes.
                if (!Utils.isFastClick()) {
                    if (!options1Items.isEmpty()) {
                        options1Items.clear();
                    }
                    dictionaries("PRODUCT_MODEL");//型号
                    witch = "0";
                }
                break;
            case R.id.activity_put_out_goods_color_text_write:
                if (!Utils.isFastClick()) {
                    if (!options1Items.isEmpty()) {
                        options1Items.clear();
                    }
                    dictionaries("PRODUCT_COLOUR");//颜色
                    witch = "1";
                }
                break;
            case R.id.activity_put_out_goods_size_text_write:
                if (!Utils.isFastClick()) {
                    if (!options1Items.isEmpty()) {
                        options1Items.clear();
                    }
                    dictionaries("PRODUCT_SIZE");//尺寸
                    witch = "2";
                }
                break;
            //快递方式
            case R.id.activity_put_out_express_type:
                // When neither price has been adjusted (both are 0.0), the dialog is filled with
                // the charges in distributionList, which in edit mode is the server's list.
                // Otherwise each adjusted price becomes its string, and a price still at 0.0
                // leaves its string as it was. For example, mShopkeeperPrice 21.0 and
                // mExpressPrice 0.0 set storeMoney_t to "21.0" and keep expressMoney_t.
                if (mShopkeeperPrice == 0.0 & mExpressPrice == 0.0) {
                    for (Distribution dist : distributionList) {
                        if ("03".equals(dist.getDistMode())) {
                            storeMoney_t = dist.getExpressCharge();
                            continue;
                        } else if ("0101".equals(dist.getDistMode())) {
                            expressMoney_t = dist.getExpressCharge();
                        }
                    }
                } else {
                    if (mShopkeeperPrice == 0.0) {
                        expressMoney_t = mExpressPrice + "";
                    } else if (mExpressPrice == 0.0) {
                        storeMoney_t = mShopkeeperPrice + "";
                    } else {
                        storeMoney_t = mShopkeeperPrice + "";
                        expressMoney_t = mExpressPrice + "";
                    }
                }
                // The dialog gets this as its click and checked-change listener, together with the
                // current strings, both flags and distributionList.
                DialogManager.getInstance().showExpressType(this, this, this, storeMoney_t, expressMoney_t, isCheckShopkeeper, isCheckExpress, distributionList);
                break;
            case R.id.activity_put_out_goods_address_next:   //发货地址
                // The current address parts are passed so the picker can start from them. The
                // answer comes back with result code 202.
                Intent intent2 = new Intent(PutOutGoodsActivity.this, PutOutGoodsAddressActivity.class);
                intent2.putExtra("country", country);
                intent2.putExtra("province", province);
                intent2.putExtra("county", county);
                startActivityForResult(intent2, 202);
                break;
            case R.id.activity_put_out_goods_now:
                // A picture is required first: either a newly cropped photo or the image loaded in
                // edit mode. The fields are then checked in the order title, brand, sale price,
                // cost, stock, category, model, colour, size. The first empty one shows its toast
                // and nothing is sent.
                if (photo1 != null || defaultPhoto != null) {
                    if (titleEditText.getText().toString().equals("")) {
                        ToastUtil.show(this, "请添加商品标题", Toast.LENGTH_SHORT);
                    } else if (brandEditText.getText().toString().equals("")) {
                        ToastUtil.show(this, "请添加品牌", Toast.LENGTH_SHORT);
                    } else if (sellEditText.getText().toString().equals("")) {
                        ToastUtil.show(this, "请添加出售价格", Toast.LENGTH_SHORT);
                    } else if (costEditText.getText().toString().equals("")) {
                        ToastUtil.show(this, "请添加成本", Toast.LENGTH_SHORT);
                    } else if (warehouseEditText.getText().toString().equals("")) {
                        ToastUtil.show(this, "请添加库存数量", Toast.LENGTH_SHORT);
                    } else if (typeTextView.getText().toString().equals("")) {
                        ToastUtil.show(this, "请选择商品类别", Toast.LENGTH_SHORT);
                    } else {
                        //如果空了做提示
                        if (TextUtils.isEmpty(modelEditText.getText().toString())) {
                            ToastUtil.show(this, "请编辑商品型号", Toast.LENGTH_SHORT);
                        } else if (TextUtils.isEmpty(colorEditText.getText().toString())) {
                            ToastUtil.show(this, "请编辑商品颜色", Toast.LENGTH_SHORT);
                        } else if (TextUtils.isEmpty(sizeEditText.getText().toString())) {
                            ToastUtil.show(this, "请编辑商品尺寸", Toast.LENGTH_SHORT);
                        } else {
                            if (!Utils.isFastClick()) {
                                // "1" sends an edit with status "2" and function "EDIT", "0"
                                // publishes with status "2", and any other mode sends nothing.
                                if (type.equals("1")) {
                                    //编辑商品
                                    httpRequest("2", "EDIT");
                                } else if (type.equals("0")) {
                                    putOut("2");
                                }
                            }
                        }

                    }
                } else {
                    ToastUtil.show(this, "请添加商品图片", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_subtraction:
                // Reads the dialog's shop freight, treating empty text as 0, and lowers it by 1
                // with a floor of 0: "21.0" gives 20.0 and "0.5" gives 0.0. storeMoney keeps the
                // value from before the change, while storeMoney_t takes the new one for the
                // dialog and the next submit.
                String storeMoneyText = DialogManager.getInstance().getStoreMoney().getText().toString();
                if (storeMoneyText.equals("")) storeMoneyText = "0";
                storeMoney = Double.parseDouble(storeMoneyText);
                mShopkeeperPrice = storeMoney - 1;
                if (mShopkeeperPrice < 0.0) {
                    mShopkeeperPrice = 0;
                }
                DialogManager.getInstance().getStoreMoney().setText("" + mShopkeeperPrice);
                storeMoney_t = mShopkeeperPrice + "";
                break;
            case R.id.iv_plus:
                // Raises the shop freight by 1, with no upper bound: "20" gives 21.0, which is
                // shown as "21.0".
                String storeMoneyText1 = DialogManager.getInstance().getStoreMoney().getText().toString();
                if (storeMoneyText1.equals("")) storeMoneyText1 = "0";
                storeMoney = Double.parseDouble(storeMoneyText1);
                mShopkeeperPrice = storeMoney + 1;
                DialogManager.getInstance().getStoreMoney().setText(mShopkeeperPrice + "");
                storeMoney_t = mShopkeeperPrice + "";
                break;
            case R.id.iv_subtraction_express:
                // Works like the shop minus button, for express freight. The result is floored at
                // 0, expressMoney keeps the old value and expressMoney_t takes the new one.
                String expressMoneyText = DialogManager.getInstance().getExpressMoney().getText().toString();
                if (expressMoneyText.equals("")) expressMoneyText = "0";
                expressMoney = Double.parseDouble(expressMoneyText);
                mExpressPrice = expressMoney - 1;
                if (mExpressPrice < 0.0) {
                    mExpressPrice = 0;
                }
                DialogManager.getInstance().getExpressMoney().setText("" + mExpressPrice);
                expressMoney_t = mExpressPrice + "";
                break;
            case R.id.iv_plus_express:
                // Raises the express freight by 1, so "8" gives 9.0.
                String expressMoneyText1 = DialogManager.getInstance().getExpressMoney().getText().toString();
                if (expressMoneyText1.equals("")) expressMoneyText1 = "0";
                expressMoney = Double.parseDouble(expressMoneyText1);
                mExpressPrice = expressMoney + 1;
                DialogManager.getInstance().getExpressMoney().setText(mExpressPrice + "");
                expressMoney_t = mExpressPrice + "";
                break;
            case R.id.dialog_express_complete:
                // Only closes the dialog, because each plus or minus tap has already stored its
                // value.
                DialogManager.getInstance().disMissDialog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_select1:
                isCheckShopkeeper = isChecked;
                break;
            case R.id.cb_select2:
                isCheckExpress = isChecked;
                break;
        }

        if (isCheckShopkeeper && !isCheckExpress) {
            express_type_tv.setText("店家直送");
        } else if (!isCheckShopkeeper && isCheckExpress) {
            express_type_tv.setText("快递配送");
        } else if (isCheckShopkeeper && isCheckExpress) {
            express_type_tv.setText("店家直送,快递配送");
        } else {
            express_type_tv.setText("");
        }
    }

    /**
     * Shared file name for the camera's output and the saved cropped photo, both in the root of
     * external storage.
     */
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Product image loaded by Glide in edit mode. It satisfies the picture check on submit and is
     * sent as the promo picture when no new photo has been cropped.
     */
    private Bitmap defaultPhoto;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // An album pick and a camera shot both go on to the cropper. The camera wrote to
                // IMAGE_FILE_NAME, so that file is read back rather than the intent. Without
                // external storage, a toast reports it and nothing is cropped.
                case IMAGE_REQUEST_CODE:
                    resizeImage(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (FileUtil.isSDCardEnable()) {
                        File file = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                        resizeImage(Uri.fromFile(file));
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESIZE_REQUEST_CODE:
                    if (data != null) {
                        showResizeImage(data);
                    }
                    break;
                // A description picture arrives as a file path, and only RESULT_OK is used. Its
                // index is the grid's size before the add, so with two pictures already present
                // the new one gets sort "2" and name "image2".
                case 901:
                    if (resultCode == RESULT_OK) {
                        int j = pictureList.size();
                        Bitmap bitmap = Tools.readBitmap(data.getStringExtra("photo_path"));
                        if (bitmap != null) {
                            // The bitmap is compressed before it is both shown and base64-encoded,
                            // so the uploaded string matches what the grid shows.
                            Bitmap bitmap1 = BitmapUtil.compressBmpFromBmp(bitmap);
                            pictureList.add(bitmap1);
                            storePicList = new StorePicList();
                            storePicList.setPicSort(String.valueOf(j));
                            storePicList.setPicStr(BitmapUtil.bitmapToBase64(bitmap1));
                            storePicList.setPicType("GRAPHICDESC");
                            storePicList.setPicName("image" + j);
                            strPictureList.add(storePicList);
                            addPictureAdapter.notifyDataSetChanged();
                            j++;
                        }
                    }
                    break;
            }
        }

        // This switch keys on the result code: the category chooser answers with 200 and the
        // address picker with 202.
        switch (resultCode) {
            case 200:  //选择分类
                assert data != null;
                typeTextView.setText(data.getStringExtra("classification"));
                String backActive = data.getStringExtra("active");
                // Specs belong to a category, so a new category clears the chosen labels and the
                // loaded model, colour and size lists. The next spec tap reloads them for the new
                // category.
                modelEditText.setText("");
                colorEditText.setText("");
                sizeEditText.setText("");
                mModelItems.clear();
                mModelList.clear();
                mColorItems.clear();
                mColorList.clear();
                mSizeItems.clear();
                mSizeList.clear();
                active = backActive;
                // Adds tab code "00" once to the tab list sent with the product, then stores the new
                // category code for the next dictionary request.
                distribution.setTabtypeCode("00");
                boolean hasTab = false;
                for (Distribution tab : tabTypeCode) {
                    hasTab |= "00".equals(tab.getTabtypeCode());
                }
                if (!hasTab) {
                    tabTypeCode.add(distribution);
                }
                categoryCode = data.getStringExtra("code");
                break;
            case 202:   //发货地址
                assert data != null;
                country = data.getStringExtra("country");
                province = data.getStringExtra("province");
                county = data.getStringExtra("county");
                // The shown address is the three parts joined with no separator, and this text is
                // what submits send as shipped.
                addressTextView.setText(country + province + county);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the product categories (key 360). The reply is appended to classcodeList.
     */
    private void chooseClass(String type) {
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        baseCode.setCategoryCode("");
        baseCode.setBaseType(type);
        Request<Dictionaries> request = new Request<>();
        request.baseCode = baseCode;
        HttpHelper.generateRequest(this, request, "BASECODE", this, 360);//分类
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Publish reply: clears the lists built for the submit, shows the server's message and
        // closes the screen, whether or not the message could be parsed.
        if (callBackKey == 117) { //上架
            distributionList.clear();
            specificationsLists.clear();
            String productJson = null;
            try {
                productJson = new JSONObject(response).getString("product");
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(productJson, IsNotSuccessBean.class);
                Toast.makeText(PutOutGoodsActivity.this, isNotSuccessBean.getResultMsg(), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e("DevB", Log.getStackTraceString(e));
            }
            finish();
        }
        // Edit reply, handled the same way as the publish reply.
        if (callBackKey == 127) { //编缉
            distributionList.clear();
            specificationsLists.clear();
            try {
                String productJson = new JSONObject(response).getString("product");
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(productJson, IsNotSuccessBean.class);
                Toast.makeText(PutOutGoodsActivity.this, isNotSuccessBean.getResultMsg(), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e("DevB", Log.getStackTraceString(e));
            }
            finish();
        }
        if (callBackKey == ConstantsKey.BASECODEKEY) {
            try {
                String baseCodeJson = new JSONObject(response).getString("baseCode");
                // Refills the list chosen by witch. Labels and BaseCode objects are added at the
                // same index, so a picker position maps to a code. The matching picker then opens.
                List<BaseCode> list = gson.fromJson(baseCodeJson, new TypeToken<ArrayList<BaseCode>>() {
                }.getType());
                if (witch.equals("0")) {
                    mModelItems.clear();
                    mModelList.clear();
                } else if (witch.equals("1")) {
                    mColorItems.clear();
                    mColorList.clear();
                } else if (witch.equals("2")) {
                    mSizeItems.clear();
                    mSizeList.clear();
                }
                for (int i = 0; i < list.size(); i++) {
                    if (witch.equals("0")) {
                        mModelItems.add(list.get(i).getName());
                        mModelList.add(list.get(i));
                    } else if (witch.equals("1")) {
                        mColorItems.add(list.get(i).getName());
                        mColorList.add(list.get(i));
                    } else if (witch.equals("2")) {
                        mSizeItems.add(list.get(i).getName());
                        mSizeList.add(list.get(i));
                    }
                }
                if (witch.equals("0")) {
                    initPopupSpec(mModelItems);
                } else if (witch.equals("1")) {
                    initPopupSpec(mColorItems);
                } else if (witch.equals("2")) {
                    initPopupSpec(mSizeItems);
                }
            } catch (JSONException e) {
                Log.e("DevB", Log.getStackTraceString(e));
            }
        }
        // Appends the delivery types to codeList and then reads its first two entries by position.
        // Entry 0 sets the express freight string when its code is "0101", and entry 1 sets the
        // shop freight string when its code is "03"; each string is the entry's remark. Because
        // entries are appended, the first reply's entries keep positions 0 and 1. getJSONArray
        // throws JSONException when baseCode is not an array, which skips the branch.
        if (callBackKey == 304) {
            try {
                String baseCodeJson;
                JSONObject jsonObject = new JSONObject(response);
                jsonObject.getJSONArray("baseCode");
                baseCodeJson = jsonObject.getString("baseCode");
                List<BaseCode> list = gson.fromJson(baseCodeJson, new TypeToken<ArrayList<BaseCode>>() {
                }.getType());
                codeList.addAll(list);
                if (codeList.get(0).getCode().equals("0101")) {
                    expressMoney_t = codeList.get(0).getRemark();
                }
                if (codeList.get(1).getCode().equals("03")) {
                    storeMoney_t = codeList.get(1).getRemark();
                }
            } catch (JSONException e) {
                Log.e("DevB", Log.getStackTraceString(e));
            }
        }
        // Shows the product's first model, colour and size, keeps its first tab code, and names
        // the category if classcodeList already holds it.
        if (callBackKey == 214) {
            try {
                String productJson = new JSONObject(response).getString("product");
                Gson gson = new Gson();
                ProductBean productBean = gson.fromJson(productJson, ProductBean.class);
                if (productBean.getTabCodeList().size() != 0) {
                    firstTabTypeCode = productBean.getTabCodeList().get(0).getTabtypeCode();
                } else {
                    firstTabTypeCode = "";
                }
                modelEditText.setText(productBean.getModels().get(0).getName());
                colorEditText.setText(productBean.getColors().get(0).getName());
                sizeEditText.setText(productBean.getSizes().get(0).getName());
                for (int i = 0; i < classcodeList.size(); i++) {
                    if (productBean.getCategoryCode().equals(classcodeList.get(i).getCode())) {
                        typeTextView.setText(classcodeList.get(i).getName());
                    }
                }
            } catch (JSONException e) {
                Log.e("DevB", Log.getStackTraceString(e));
            }
        }
        // Appends every returned category to classcodeList.
        if (callBackKey == 360) {//商品分类
            try {
                String baseCodeJson = new JSONObject(response).getString("baseCode");
                List<BaseCode> list = gson.fromJson(baseCodeJson, new TypeToken<ArrayList<BaseCode>>() {
                }.getType());
                for (int i = 0; i < list.size(); i++) {
                    classcodeList.add(list.get(i));
                }
            } catch (JSONException e) {
                Log.e("DevB", Log.getStackTraceString(e));
            }
        } else if (callBackKey == 512) {  //编辑产品详情
            try {
                // Edit detail: fills the form and the state that httpRequest sends. The tab list,
                // category and delivery list are taken from the server. The labels come from the
                // first SKU, and the codes from the first model, colour and size entries when
                // those are present.
                String productJson = new JSONObject(response).getString("product");
                mEditPutOutGoods = gson.fromJson(productJson, PutOutGoods.class);
                tabTypeCode = mEditPutOutGoods.getTabCodeList();
                categoryCode = mEditPutOutGoods.getCategoryCode();
                ProductSpecificationsList sku = mEditPutOutGoods.getSkuList().get(0);
                modelEditText.setText(sku.getModelName());
                colorEditText.setText(sku.getColourName());
                sizeEditText.setText(sku.getSizeName());
                brandEditText.setText(mEditPutOutGoods.getBrandName());

                // shopId and productId come from the intent's bean, not from the reply.
                shopId = productListBean.getShopId();
                if (mEditPutOutGoods.getModels() != null && mEditPutOutGoods.getModels().size() > 0) {
                    mModelCode = mEditPutOutGoods.getModels().get(0).getCode();
                }
                if (mEditPutOutGoods.getColors() != null && mEditPutOutGoods.getColors().size() > 0) {
                    mColorCode = mEditPutOutGoods.getColors().get(0).getCode();
                }
                if (mEditPutOutGoods.getSizes() != null && mEditPutOutGoods.getSizes().size() > 0) {
                    mSizeCode = mEditPutOutGoods.getSizes().get(0).getCode();
                }
                productId = productListBean.getProductId();
                // The image is loaded only when the bean has a non-empty URL. Until Glide delivers
                // it, defaultPhoto stays null and submitting asks for a picture.
                if (!productListBean.getImageUrl().equals("")) {
                    Glide.with(this)
                            .load(productListBean.getImageUrl())
                            .asBitmap().centerCrop().placeholder(R.drawable.man)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    photoImageView.setImageBitmap(resource);
                                    defaultPhoto = resource;
                                }
                            });
                }

                typeTextView.setText(mEditPutOutGoods.getCategoryName());
                titleEditText.setText(productListBean.getProductName());
                // The prices are appended to "" so the bean values become text whatever their
                // type.
                sellEditText.setText(productListBean.getSalePrice() + "");
                costEditText.setText(productListBean.getFactoryPrice() + "");
                warehouseEditText.setText(productListBean.getStockSize());
                activity_goods_describe_text.setText(mEditPutOutGoods.getDescription());
                mEditPutOutGoods.getPicList();
                for (int i = 0; i < classcodeList.size(); i++) {
                    if (productListBean.getCategoryCode().equals(classcodeList.get(i).getCode())) {
                        typeTextView.setText(classcodeList.get(i).getName());
                    }
                }
                // The tag and category lists are requested after the form is filled. Their replies
                // arrive later under keys 306 and 360.
                getProductTags("ZYPRODUCT_TAGGING");//产品标签
                chooseClass("PRODUCT_CATEGORY");//分类
                // Replaces the local list with the server's distribution list. Each flag is on
                // only when its mode is present there.
                distributionList = mEditPutOutGoods.getDistList();
                isCheckShopkeeper = false;
                for (int i = 0; i < distributionList.size(); i++) {//快递模式
                    Distribution distribution = distributionList.get(i);
                    if ("03".equals(distribution.getDistMode())) {
                        isCheckShopkeeper = true;
                        storeMoney_t = distribution.getExpressCharge();
                    } else if ("0101".equals(distribution.getDistMode())) {
                        isCheckExpress = true;
                        expressMoney_t = distribution.getExpressCharge();
                    }
                }
                addressTextView.setText(mEditPutOutGoods.getShipped());
            } catch (JSONException e) {
                Log.e("DevB", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * After the base class handles the error, its text is shown as a short toast.
     */
    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        ToastUtil.show(this, errorMessage, Toast.LENGTH_SHORT);
    }

    /**
     * Builds one row per delivery code in codeList, as a tree. Codes "01", "0101", "0102" and "04"
     * are checked and locked, and "0101", "0102" and "03" get default freights of 8, 10 and 10. A
     * code counts as a parent when any entry names it as parentCode. Parent codes, and codes with
     * remark "0", hide the freight field. Rows with parentCode "0" go straight into
     * ll_delivery_type. Other rows go into ll_childs of the root row tagged with their parent's
     * code, so a parent must come before its children in codeList.
     */
    private void addViews() {
        distributionTypeList = new ArrayList<>();
        //按照初始化顺序遍历
        for (int i = 0; i < codeList.size(); i++) {
            DistributionType distributionType = new DistributionType();
            final BaseCode baseCode = codeList.get(i);
            final View inflate = View.inflate(this, R.layout.layout_delivery_type, null);
            final CheckBox cb_checkbox = (CheckBox) inflate.findViewById(R.id.cb_checkbox);
            TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            final EditText et_freight = (EditText) inflate.findViewById(R.id.et_freight);
            tv_name.setText(baseCode.getName());
            if (baseCode.getCode().equals("01") || baseCode.getCode().equals("0101")
                    || baseCode.getCode().equals("0102")) {
                cb_checkbox.setChecked(true);
                cb_checkbox.setEnabled(false);
            }
            if (baseCode.getCode().equals("04")) {
                cb_checkbox.setChecked(true);
                cb_checkbox.setEnabled(false);
            }
            if (baseCode.getCode().equals("0101")) {
                et_freight.setText("8");
            }
            if (baseCode.getCode().equals("0102")) {
                et_freight.setText("10");
            }
            if (baseCode.getCode().equals("03")) {
                et_freight.setText("10");
            }
            cb_checkbox.setOnClickListener(this);
            cb_checkbox.setTag(baseCode.getCode());
            distributionType.checkBox = cb_checkbox;
            distributionType.editText = et_freight;
            // Scans every code for each row, so building n rows costs n × n comparisons.
            for (int x = 0; x < codeList.size(); x++) {
                BaseCode byChild = codeList.get(x);
                //如果baseCode有子了，代表他不是末级了
                if (baseCode.getCode().equals(byChild.getParentCode())) {
                    distributionType.hasChild = true;
                }
            }
            distributionType.baseCode = baseCode;
            distributionTypeList.add(distributionType);
            //判断是否有价格
            if ("0".equals(baseCode.getRemark())) {
                et_freight.setVisibility(View.INVISIBLE);
            } else if (distributionType.hasChild) {
                et_freight.setVisibility(View.INVISIBLE);
            } else {
                et_freight.setVisibility(View.VISIBLE);
            }
            if ("0".equals(baseCode.getParentCode())) {
                // Margins depend on the index in the whole codeList. A root gets the top margin
                // only when it is the first code and the bottom margin only when it is the last.
                if (i == 0) {
                    inflate.setLayoutParams(topMarginsParams);
                } else if (i == codeList.size() - 1) {
                    inflate.setLayoutParams(bottomMarginsParams);
                } else {
                    inflate.setLayoutParams(noMarginsParams);
                }
                // 为根node对象添加tag
                inflate.setTag(baseCode.getCode());
                ll_delivery_type.addView(inflate);
            } else {
                for (int j = 0; j < codeList.size(); j++) {
                    BaseCode parentNode = codeList.get(j);
                    // 找到parent后需要将当前node view添加到父view中
                    if (baseCode.getParentCode().equals(parentNode.getCode())) {
                        // Only the top-level rows are searched, matched by the tag set when each
                        // root row was added.
                        int childCount = ll_delivery_type.getChildCount();
                        for (int k = 0; k < childCount; k++) {
                            View parentView = ll_delivery_type.getChildAt(k);
                            if (parentNode.getCode().equals(parentView.getTag())) {
                                LinearLayout ll_childs = (LinearLayout) parentView.findViewById(R.id.ll_childs);
                                // 为子view添加tag
                                inflate.setTag(baseCode.getCode());
                                ll_childs.addView(inflate);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 规格
     */
    private void initPopupSpec(ArrayList<String> list) {
        // Opens a one-column picker over the given labels. The chosen index is applied to the list
        // that witch selects at the moment of choosing, setting both the label and the code sent
        // on submit.
        OptionsPopupWindow popupSpec = new OptionsPopupWindow(this);
        popupSpec.setPicker(list);
        popupSpec.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (witch.equals("0")) {
                    modelEditText.setText(mModelItems.get(options1));
                    mModelCode = mModelList.get(options1).getCode();
                } else if (witch.equals("1")) {
                    colorEditText.setText(mColorItems.get(options1));
                    mColorCode = mColorList.get(options1).getCode();
                } else if (witch.equals("2")) {
                    sizeEditText.setText(mSizeItems.get(options1));
                    mSizeCode = mSizeList.get(options1).getCode();
                }
            }
        });
        popupSpec.showAtLocation(modelEditText, Gravity.BOTTOM, 0, 0);//哪里呼出。弹出popupWindow
    }

    private void initPopupAvator() {
        // Popup offering album, camera or cancel. Each choice dismisses it.
        final BasePopupWindow popup = new BasePopupWindow(this, R.layout.popup_pic, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View conentView = popup.getConentView();
        conentView.findViewById(R.id.tv_popup_pic_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAlbum();
                popup.dismiss();
            }
        });
        conentView.findViewById(R.id.tv_popup_pic_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCamera();
                popup.dismiss();
            }
        });
        conentView.findViewById(R.id.tv_popup_pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showPopupWindow(photoImageView, Gravity.BOTTOM);
    }

    protected void toCamera() {
        try {
            // When external storage is available, the camera writes its shot to IMAGE_FILE_NAME
            // there. A failure to start the camera is only logged.
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (FileUtil.isSDCardEnable()) {
                intentFromCapture.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
            }
            startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("DevB", Log.getStackTraceString(e));
        }
    }

    protected void toAlbum() {
        try {
            // Picks any image under request code 0, and the result goes on to the cropper. A
            // failure to start is only logged.
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
            intentFromGallery.setType("image/*");
            startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("DevB", Log.getStackTraceString(e));
        }
    }

    /**
     * Request codes 0, 1 and 2 are for album, camera and crop, distinct from 200, 202 and 901,
     * which are used elsewhere.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESIZE_REQUEST_CODE = 2;

    /**
     * Starts the system cropper on the image with a 1:1 aspect and a 150 by 150 output.
     * "return-data" asks for the bitmap in the result extras, which showResizeImage reads as
     * "data".
     */
    public void resizeImage(Uri uri) {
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


    /**
     * File the cropped photo was saved to.
     */
    public File file;
    /**
     * The cropped promo photo. A non-null value means a new photo was chosen on this screen, so
     * httpRequest does not substitute defaultPhoto.
     */
    private Bitmap photo1;

    /**
     * Replaces the promo picture with the cropped bitmap. It removes the first entry named "推广图片",
     * saves the bitmap to IMAGE_FILE_NAME, shows it and appends a new entry with sort "01". With
     * no extras nothing changes.
     */
    private void showResizeImage(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            for (int i = 0; i < strPictureList.size(); i++) {
                if (strPictureList.get(i).getPicName().equals("推广图片")) {
                    strPictureList.remove(i);
                    break;
                }
            }
            photo1 = extras.getParcelable("data");
            file = FileUtil.saveBitmapToFile(photo1, Environment.getExternalStorageDirectory().toString(), IMAGE_FILE_NAME);
            Drawable drawable = new BitmapDrawable(photo1);
            photoImageView.setImageDrawable(drawable);
            storePicList = new StorePicList();
            storePicList.setPicType("PRODUCTINFO_PIC");
            storePicList.setPicSort("01");
            storePicList.setPicStr(BitmapUtil.bitmapToBase64(photo1));
            storePicList.setPicName("推广图片");
            strPictureList.add(storePicList);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        titleNum.setText(titleEditText.getText().toString().length() + "/60");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onMyClick(int wPosition, int nPosition) {
        // AddPictureAdapter has already removed the tapped picture's entry from the shared
        // strPictureList, so nothing is removed here. Both arguments are ignored.
    }
}
