/*
 * Builds a forum post from a title, an ordered list of text and cropped-photo items, a channel,
 * optional purchased products and a location, then submits it as one request. onCreate reads the
 * current city, district, street and coordinates from the launching Intent's extras, wires the
 * views, starts a nearby POI search and attaches the emoji panel. Each add-text or cropped-photo
 * action appends an IssueInvitation to datas and a child view to ll_add_post together, so entry i
 * always describes child i. Camera or album picks go through the crop screen before
 * showResizeImage adds the photo, and product and location choices come back through
 * onActivityResult. Publishing checks the title, maps the channel label to a forum id, and
 * httpRequest walks the children in order to build the payload; onResponse then closes the screen.
 */
package com.bm.fourseasfishing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.IssueInvitation;
import com.bm.fourseasfishing.model.Posts;
import com.bm.fourseasfishing.model.ProductId;
import com.bm.fourseasfishing.model.ReleasePostListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.FileUtil;
import com.bm.fourseasfishing.utils.KeyBoardUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for view clicks, asynchronous POI search results and emoji panel
 * events.
 */
public class ReleasePostActivity extends BaseFragmentActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, EaseEmojiconMenuBase.EaseEmojiconMenuListener {
    /**
     * Holds the post items in display order; child i is paired with datas entry i, and that order
     * becomes the submitted sort order.
     */
    private LinearLayout ll_add_post;
    private ImageView iv_add_text, iv_emoji, iv_guanlian, iv_add_photo, iv_add_picture;
    private TextView tv_pindao, tv_about, tv_have_name, tv_address;
    private RelativeLayout post_area_layout, post_talk_layout, rl_have_buy;

    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private EditText et_post_title;
    private CheckBox cb_quan;
    private boolean isPicture = false;// 是否添加图片
    private boolean isText = false;// 是否添加文字
    private boolean isCheck = false;
    /**
     * Filled by products returned from MyBuyCommodityActivity; each return appends one entry, and
     * the whole list is sent with the post.
     */
    private List<ProductId> productList;
    private String TAG = "ReleasePostActivity";
    private Bundle bundle;
    private double longitude;
    private double latitude;
    private PoiResult poiResult; // poi返回的结果
    private ArrayList<PoiItem> poiItems; // poi数据
    private String locationCity; // 城市名
    private String district;  //区
    private String street;   // 街道
    /**
     * Counter that addView bumps once per item; its value at creation becomes the tag of that
     * item's views, and the emoji button only reacts once it is non-zero.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_release_post);
        setTitle();
        // Created before init and initEmoji, because addView and the emoji callbacks index into
        // this list.
        editTexts = new ArrayList<>();
        // The extras are read here, in init and in httpRequest; "categoriesId" must be present
        // because equals is called on it directly.
        bundle = getIntent().getExtras();
        // 获取定位的当前城市、区和街道
        locationCity = bundle.getString("city");
        district = bundle.getString("district");
        street = bundle.getString("street");
        // 获取定位的当前位置的经纬度
        latitude = bundle.getDouble("latitude");
        longitude = bundle.getDouble("longitude");
        // Center point for doSearchQuery; it must be set before init, which starts the search.
        lp = new LatLonPoint(latitude, longitude); //该Point为中心点。
        lp = new LatLonPoint(latitude, longitude);
        // init must run first because initEmoji adds the menu to emojiconMenuContainer, which init
        // looks up.
        init();
        //表情及其输入框中加载
        initEmoji();
    }

    private void init() {
        datas = new ArrayList<>();
        postList = new ArrayList<>();
        new HashMap<>();
        ll_add_post = (LinearLayout) findViewById(R.id.ll_add_post);
        iv_add_text = (ImageView) findViewById(R.id.iv_add_text);
        iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
        iv_guanlian = (ImageView) findViewById(R.id.iv_guanlian);
        tv_pindao = (TextView) findViewById(R.id.tv_pindao);
        iv_add_photo = (ImageView) findViewById(R.id.iv_add_photo);
        iv_add_picture = (ImageView) findViewById(R.id.iv_add_picture);
        post_area_layout = (RelativeLayout) findViewById(R.id.post_area_layout);
        rl_have_buy = (RelativeLayout) findViewById(R.id.rl_have_buy);
        post_talk_layout = (RelativeLayout) findViewById(R.id.post_talk_layout);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_have_name = (TextView) findViewById(R.id.tv_have_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
        // Shows the launch location until MyLocationActivity returns a picked address, which
        // replaces this text with the snippet.
        tv_address.setText(locationCity + "  " + district + "  " + street);
        tv_address.setOnClickListener(this);
        // For category "2" the channel row is hidden, and httpRequest also ignores the chosen
        // channel for that category.
        if (bundle.getString("categoriesId").equals("2")) {
            post_talk_layout.setVisibility(View.GONE);
        }

        if (bundle.getString("forum") != null) {
            tv_about.setText(bundle.getString("forum"));
        }
        productList = new ArrayList<>();
        rl_have_buy.setOnClickListener(this);
        post_talk_layout.setOnClickListener(this);
        et_post_title = (EditText) findViewById(R.id.et_post_title);
        cb_quan = (CheckBox) findViewById(R.id.cb_quan);
        cb_quan.setOnClickListener(this);
        iv_add_text.setOnClickListener(this);
        iv_add_photo.setOnClickListener(this);
        iv_add_picture.setOnClickListener(this);
        iv_emoji.setOnClickListener(this);
        iv_guanlian.setOnClickListener(this);
        tv_pindao.setOnClickListener(this);
        // 搜索当前位置周边的POI
        doSearchQuery();
    }

    /**
     * 设置标题栏
     */
    private void setTitle() {
        // The right-hand title view acts as the publish button and is handled by the tv_right case
        // in onClick.
        findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
        findTextViewById(R.id.tv_center).setText("发帖");
        TextView tv_right = findTextViewById(R.id.tv_right);
        tv_right.setText("发布");
        tv_right.setTextSize(16);
        tv_right.setPadding(5, 5, 5, 5);
        tv_right.setBackgroundResource(R.drawable.button_release_pole);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
    }

    /**
     * One entry per post item, in the same order as ll_add_post's children; isText marks text
     * items, and photo entries carry the encoded image.
     */
    private ArrayList<IssueInvitation> datas;
    /**
     * Reused by every submission; httpRequest clears and rebuilds it so a retry does not append
     * duplicates.
     */
    private List<ReleasePostListBean> postList;
    /**
     * Last cropped photo written to external storage by showResizeImage.
     */
    public File file;
    /**
     * Set from checkPindao each time publish is pressed, before httpRequest reads it.
     */
    private int forumsId;

    /**
     * Builds the Posts payload from the member, device, category, title, items, location and
     * products, and sends it only when at least one photo item or one non-empty text item is
     * found; otherwise it shows a toast.
     */
    private void httpRequest() {
        final Posts posts = new Posts();
        posts.setMemberId(myApp.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        posts.setCategoriesId(bundle.getString("categoriesId"));
        // Category "2" always posts to forum "18", whatever channel label is shown.
        if (bundle.getString("categoriesId").equals("2")) {
            posts.setForumsId("18");
        } else {
            posts.setForumsId("" + forumsId);
        }
        // 添加标题到外层
        posts.setTopicTitle(et_post_title.getText().toString());
        // 重新组装帖子内容，避免重复提交时累积
        postList.clear();
        // Reset before every scan so that text from an earlier attempt cannot make an empty post
        // pass.
        isText = false;
        for (int i = 0; i < ll_add_post.getChildCount(); i++) {
            ReleasePostListBean postItem = new ReleasePostListBean();

            View childAt = ll_add_post.getChildAt(i);
            EditText editText = (EditText) childAt.findViewById(R.id.et_add_text);
            ImageView iv_add_picture = (ImageView) childAt.findViewById(R.id.iv_add_picture);
            // This relies on datas.get(i) describing child i, since a view and its datas entry are
            // always added and removed together. With several text items, isText is true if any
            // text item read is non-empty.
            if (datas.get(i).isText) {
                // A text item is sent with flag "1" even when empty; only non-empty text sets
                // postsText and counts toward isText.
                postItem.setPostsFlag("1");
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    postItem.setPostsText(editText.getText().toString());
                    isText = true;
                }
            }
            if (!datas.get(i).isText) {
                // Photo items use flag "2" with the base64 made at crop time, and the description
                // is "width_height" of the most recent crop; a 320 by 320 crop gives "320_320".
                postItem.setPostsFlag("2");
                postItem.setPostsText(datas.get(i).base64);
                postItem.setPostsDesc(photoWidth + "_" + photoHeight);
                isPicture = true;
            }
            // The sort value is the child's current index, so the first item on screen is sent as
            // "0" after any deletions.
            postItem.setPostsSort("" + i);
            postList.add(postItem);
        }
        // These three values come only from a MyLocationActivity result and stay null if no
        // address was picked; the coordinates are either the launch values or the picked point.
        posts.setCity(cityCode);
        posts.setCounty(countryCode);
        posts.setAddress(snippet);
        posts.setPostList(postList);
        posts.setLongitude("" + longitude);
        posts.setLatitude("" + latitude);
        posts.setProductList(productList);
        //请求的网络参数
        Request<Posts> request = new Request<>();
        request.posts = posts;
        // Both branches send the same FORUMPOSTS request with key 400; the split only decides
        // whether the post counts as non-empty.
        if (isPicture) {
            HttpHelper.generateRequest(this, request, "FORUMPOSTS", this, 400);
        } else if (isText) {
            HttpHelper.generateRequest(this, request, "FORUMPOSTS", this, 400);
        } else {
            ToastUtil.show(this, "帖子内容不能为空", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onResponse(String result, int key) {
        // Closes the screen after the base class handles any response, since this activity sends
        // only the post request.
        super.onResponse(result, key);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                Intent intent1 = new Intent(this, MyLocationActivity.class);
                // The picked address comes back through the Constants.MyLocationActivity branch at
                // the end of onActivityResult.
                startActivityForResult(intent1,Constants.MyLocationActivity);
                break;
            case R.id.iv_emoji:
                // editPosition is the tag of the last tapped text field, which is 0 until one is
                // tapped, so the toggle acts on that field once any item exists.
                if (position != 0) {
                    EditText editText = editTexts.get(editPosition);
                    if (editText != null) {
                        // isShowEmoji true means the panel is showing: hide it and bring the
                        // keyboard back; otherwise close the keyboard and show the panel.
                        if (isShowEmoji) {
                            KeyBoardUtils.openKeybord(editText, this);
                            emojiconMenuContainer.setVisibility(View.GONE);
                        } else {
                            KeyBoardUtils.closeKeybord(editText, this);
                            emojiconMenuContainer.setVisibility(View.VISIBLE);
                        }
                        isShowEmoji = isShowEmoji ? false : true;
                    }
                }
                break;
            case R.id.tv_pindao:
                showPopup(findViewById(R.id.tv_pindao));
                break;
            case R.id.cb_quan:
                isCheck = isCheck ? false : true;
                break;
            case R.id.rl_have_buy:
            case R.id.iv_guanlian:
                Intent intent = new Intent(this, MyBuyCommodityActivity.class);
                // The product screen's answer is recognized in onActivityResult by result code 10,
                // not by this request code.
                startActivityForResult(intent, 10);
                break;
            case R.id.iv_add_text:
                // The data entry is added before the view so that the index pairing in datas and
                // ll_add_post holds.
                IssueInvitation ii = new IssueInvitation();
                ii.isText = true;
                datas.add(ii);
                addView("text", null);
                break;
            case R.id.iv_add_photo:
                toCamera();
                break;
            case R.id.iv_add_picture:
                toAlbum();
                break;
            case R.id.tv_right:
                // The forum id is taken from the label before validation; an empty title stops
                // here with a toast and nothing is sent.
                forumsId = checkPindao();
                if (TextUtils.isEmpty(et_post_title.getText().toString())) {
                    ToastUtil.showLong(this, "标题不能为空");
                    break;
                }
                if (!Utils.isFastClick()) {
                    httpRequest();
                }
                break;
        }
    }

    /**
     * Maps the channel label in tv_pindao to a forum id; any label outside the five popup choices,
     * such as the initial text, falls back to 18. After picking the second popup option it returns
     * 3.
     */
    private int checkPindao() {
        String pindao = tv_pindao.getText().toString();
        int ret = 18;
        if ("同步店友".equals(pindao)) {
            ret = 18;
        } else if ("精彩渔获".equals(pindao)) {
            ret = 3;
        } else if ("黑坑故事".equals(pindao)) {
            ret = 4;
        } else if ("达人分享".equals(pindao)) {
            ret = 5;
        } else if ("渔具秀场".equals(pindao)) {
            ret = 6;
        }
        return ret;
    }

    private LatLonPoint lp;

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery() {
        // An empty keyword and type with locationCity as the region ask for any POI in that city,
        // first page only, at most 20 items.
        query = new PoiSearch.Query("", "", locationCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        // The search starts only once a center point exists.
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
            // Results arrive asynchronously in onPoiSearched.
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * Encodes the bitmap as a quality-100 JPEG in Base64 DEFAULT form, which inserts line breaks;
     * it returns null for a null bitmap or if an IOException occurs.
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

                // ByteArrayOutputStream.close has no effect, so toByteArray still returns the full
                // buffer after closing.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A product pick is detected by result code 10; each pick appends another ProductId, while
        // the name label shows only the latest pick.
        if (data != null && resultCode == 10) {
            tv_have_name.setText(data.getStringExtra("name"));
            ProductId product = new ProductId();
            product.setProductId(data.getStringExtra("productId"));
            productList.add(product);
        }
        // Non-cancelled image results move through the pipeline by request code: album and camera
        // results both go to the crop screen, and the crop result goes to showResizeImage.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // The album picker returns the chosen image's Uri in the Intent data.
                    resizeImage(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (FileUtil.isSDCardEnable()) {
                        // Reads back the same file that toCamera named as the camera output, so
                        // both must use IMAGE_FILE_NAME in the external storage root.
                        File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                        resizeImage(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESIZE_REQUEST_CODE:
                    if (data != null) {
                        showResizeImage(data);
                    }
                    break;
            }
        }
        //接收MyLocationActivity返回的地址和经纬度
        if (Constants.MyLocationActivity == requestCode && data != null) {
            snippet = data.getStringExtra("snippet");
            cityCode = data.getStringExtra("cityCode");
            countryCode = data.getStringExtra("countryCode");
            LatLonPoint latLonPoint = data.getParcelableExtra("latLonPoint");
            tv_address.setText(snippet);
            latitude = latLonPoint.getLatitude();
            longitude = latLonPoint.getLongitude();
        }
    }

    private String snippet;
    private String cityCode; // 城市编码
    private String countryCode; // 区县编码


    /**
     * Request codes for the album, camera and crop steps; IMAGE_FILE_NAME is shared by the camera
     * output and the saved crop.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESIZE_REQUEST_CODE = 2;
    private static final String IMAGE_FILE_NAME = "face.jpg";

    /**
     * 启动相机  传值请求码
     */
    protected void toCamera() {
        // When storage is available, the camera writes its full-size image to the shared file; any
        // failure to start it, such as a missing camera app, is only logged.
        try {
            //启动相机，拍摄的照片保存到指定的文件中
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //判断存储卡是否可用，存储照片文件
            if (FileUtil.isSDCardEnable()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
            }
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
    }

    /**
     * 选择相册
     */
    protected void toAlbum() {
        // Launches an image picker, whose answer is handled under IMAGE_REQUEST_CODE.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void resizeImage(Uri uri) {
        // Requests a square crop scaled to 320 by 320, with return-data set so the cropped Bitmap
        // comes back in the result extras under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE);
    }

    /**
     * Dimensions of the most recent crop; httpRequest uses them for every photo item's
     * description.
     */
    int photoHeight;
    int photoWidth;

    /**
     * 显示获取到的图片
     *
     * @param picdata
     */
    private void showResizeImage(Intent picdata) {
        // With return-data set, the cropped Bitmap comes back as the "data" parcelable in these
        // extras.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            //获取返回的图片
            Bitmap photo = extras.getParcelable("data");
            photoHeight = photo.getHeight();
            photoWidth = photo.getWidth();

            // Also writes the crop to the shared file in external storage and keeps the result in
            // file.
            file = FileUtil.saveBitmapToFile(photo, Environment.getExternalStorageDirectory().toString(), IMAGE_FILE_NAME);
            Drawable drawable = new BitmapDrawable(photo);
            IssueInvitation ii = new IssueInvitation();
            ii.isText = false;
            ii.icon = drawable;
            // Encoded once here and stored on the entry, so submitting does not re-encode the
            // bitmap.
            ii.base64 = bitmapToBase64(photo);
            // Adds the data entry before the view, as with text items, to keep index pairing.
            datas.add(ii);
            addView("photo", drawable);

            Log.d(TAG, "showResizeImage: " + photoHeight + "////" + photoWidth);

        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only results with rcode 1000 and a non-null query are kept, and only the first page's
        // items are stored.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                poiResult = result;
                poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * One EditText per addView call, photo items included; entries are never removed, so an item's
     * position tag stays a valid index here.
     */
    private List<EditText> editTexts;
    private EaseEmojiconMenuBase emojiconMenu;
    private List<EaseEmojiconGroupEntity> emojiconGroupList;
    private FrameLayout emojiconMenuContainer;
    /**
     * True while the emoji panel is visible.
     */
    private boolean isShowEmoji;
    /**
     * Set to the position tag of the last tapped text field; the emoji callbacks write to that
     * field.
     */
    private int editPosition;

    /**
     * Builds the group list once from the default emoji set, inflates the menu into its container,
     * and registers this activity for its callbacks.
     */
    private void initEmoji() {
        emojiconMenu = (EaseEmojiconMenu) View.inflate(this, R.layout.ease_layout_emojicon_menu, null);
        if (emojiconGroupList == null) {
            emojiconGroupList = new ArrayList<>();
            emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1,
                    Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        }
        ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
        emojiconMenuContainer.addView(emojiconMenu);
        // 设置表情栏事件监听
        emojiconMenu.setEmojiconMenuListener(this);

    }

    @Override
    public void onExpressionClicked(EaseEmojicon emojicon) {
        // Appends the chosen emoji to the last tapped field, converting its text into display
        // spans; big expressions are refused with a toast.
        EditText editText = editTexts.get(editPosition);
        if (editText != null) {
            if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                if (emojicon.getEmojiText() != null) {
                    editText.append(EaseSmileUtils.getSmiledText(this, emojicon.getEmojiText()));
                }
            } else {
                ToastUtil.showLong(this, "对不起，不能选择添加大图");
            }
        }
    }

    @Override
    public void onDeleteImageClicked() {
        // Backspace from the emoji panel acts on the last tapped field and does nothing when that
        // field is empty.
        EditText editText = editTexts.get(editPosition);
        if (editText != null) {
            if (!TextUtils.isEmpty(editText.getText())) {
                // This builds a key-down DEL event with the soft-keyboard flags, so the EditText
                // treats it as a soft-keyboard backspace.
                KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                editText.dispatchKeyEvent(event);
            }
        }
    }


    /**
     * Inflates one post item, showing a text field when flag is "text" or else the given drawable,
     * and appends it to ll_add_post. Callers add the matching datas entry first, and both delete
     * controls remove that entry together with the view.
     */
    public void addView(String flag, Drawable drawable) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_post_release, null);
        ImageView iv_add_picture = (ImageView) view.findViewById(R.id.iv_add_picture);
        final EditText et_add_text = (EditText) view.findViewById(R.id.et_add_text);
        // The tag keeps the creation-time position even after other items are removed, which
        // matches this field's index in editTexts.
        et_add_text.setTag(position);
        et_add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiconMenuContainer.setVisibility(View.GONE);
                isShowEmoji = false;
                // Tapping a field hides the emoji panel and makes this field the target of emoji
                // input.
                editPosition = (int) view.getTag();
            }
        });
        editTexts.add(et_add_text);
        ImageView iv_item_delete = (ImageView) view.findViewById(R.id.iv_item_delete);
        TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
        tv_del.setTag(position);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同步移除对应的帖子内容数据
                int index = ll_add_post.indexOfChild(view);
                if (index >= 0) {
                    datas.remove(index);
                }
                ll_add_post.removeView(view);

            }
        });

        iv_item_delete.setTag(position);
        iv_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = ll_add_post.indexOfChild(view);
                if (index >= 0) {
                    datas.remove(index);
                }
                ll_add_post.removeView(view);
            }
        });
        // A photo item still holds a hidden EditText, which is why editTexts also grows for
        // photos.
        if (flag.equals("text")) {
            iv_add_picture.setVisibility(View.GONE);

        } else {
            iv_add_picture.setImageDrawable(drawable);
            et_add_text.setVisibility(View.GONE);
        }
        // Bumped after tagging, so the next item gets the next value.
        position++;

        ll_add_post.addView(view);
    }

    /**
     * Shows the five channel choices above the channel label; a choice writes its label into
     * tv_pindao, which checkPindao reads back on publish.
     */
    private void showPopup(View parent) {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_pindao, null);
        final PopupWindow popWnd = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_dianyou = (TextView) view.findViewById(R.id.tv_dianyou);
        TextView tv_yuhuo = (TextView) view.findViewById(R.id.tv_yuhuo);
        TextView tv_heikeng = (TextView) view.findViewById(R.id.tv_heikeng);
        TextView tv_daren = (TextView) view.findViewById(R.id.tv_daren);
        TextView tv_yuju = (TextView) view.findViewById(R.id.tv_yuju);
        // A focusable popup with outside touch and a background drawable is dismissed by touching
        // outside it.
        popWnd.setFocusable(true);
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The inflated view has not been laid out yet, so its height is 0 here and the popup lands
        // 650 pixels above the label; with the label at y 1200 it is shown at y 550.
        int heighe = view.getHeight();
        popWnd.showAtLocation(parent, Gravity.NO_GRAVITY, x, y - heighe - 650);
        tv_dianyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pindao.setText("同步店友");
                popWnd.dismiss();
            }
        });
        tv_yuhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pindao.setText("精彩渔获");
                popWnd.dismiss();
            }
        });
        tv_heikeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pindao.setText("黑坑故事");
                popWnd.dismiss();
            }
        });
        tv_daren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pindao.setText("达人分享");
                popWnd.dismiss();
            }
        });
        tv_yuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pindao.setText("渔具秀场");
                popWnd.dismiss();
            }
        });
    }

}
