/*
 * Shows the user's "mine" screen in one of two layouts, chosen by roleTypeCode: a personal layout
 * for APP_AGENT_ROLE and a shop layout for APP_SHOPKEEPER_ROLE. getContentView inflates and binds
 * the layout. setTitleData sets up the host's shared title bar and its message button. Each
 * onResume sends a member-info request and, when the user follows a shop, a shop-detail request.
 * Both replies come back through onResponse under keys 105 and 208 and fill balances, names,
 * status badges and QR data into the views bound earlier. Many view fields are null for whichever
 * layout was not inflated, so writes to them are chosen by role checks or null checks.
 */
package com.bm.fourseasfishing.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ActiveActivity;
import com.bm.fourseasfishing.activity.AdminReceiptAdressActivity;
import com.bm.fourseasfishing.activity.CollectActivity;
import com.bm.fourseasfishing.activity.CustomerManagementActivity;
import com.bm.fourseasfishing.activity.GoodsAdministrationActivity;
import com.bm.fourseasfishing.activity.InOutAnalysisActivity;
import com.bm.fourseasfishing.activity.MessageActivity;
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.MyWalletActivity;
import com.bm.fourseasfishing.activity.NearStoreActivity;
import com.bm.fourseasfishing.activity.PersonalMessageActivity;
import com.bm.fourseasfishing.activity.PutOutGoodsActivity;
import com.bm.fourseasfishing.activity.RechargeActivity;
import com.bm.fourseasfishing.activity.SettingActivity;
import com.bm.fourseasfishing.activity.StoreAuthenticationActivity;
import com.bm.fourseasfishing.activity.StoreDetailActivity;
import com.bm.fourseasfishing.activity.StoreErWeiCodeActivity;
import com.bm.fourseasfishing.activity.SubmitBeatGoodsActivity;
import com.bm.fourseasfishing.activity.TransactionRecordActivity;
import com.bm.fourseasfishing.activity.WithdrawalsActivity;
import com.bm.fourseasfishing.adapter.MyPageAdapter;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.Forums;
import com.bm.fourseasfishing.model.ForumsListBean;
import com.bm.fourseasfishing.model.PersonalMessage;
import com.bm.fourseasfishing.model.PersonalMessageBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.StoreAuthentication;
import com.bm.fourseasfishing.model.StoreDetailsBean;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and page-change listener. onClick therefore tells views apart
 * only by id, and both pagers report to the same three empty page callbacks.
 */
public class MineFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Pager of the personal layout, holding MineTabOneFragment and MineTabTwoFragment. Only
     * initView binds it, so it stays null on the shop layout.
     */
    private ViewPager viewPager;
    private MyPageAdapter myPageAdapter;
    private List<ForumsListBean> forumsListBeen;
    private Forums forums;
    private OnMyClickListener listener;
    private GridView myTopicGridView;
    private LinearLayout myTopicLayout;
    /**
     * Pager of the shop layout, holding MineTabThreeFragment and MineTabFourFragment. Only
     * initShopView binds it.
     */
    private ViewPager shopViewPager;
    private MyPageAdapter shopPageAdapter;
    private RadioButton oneRadioButton;
    private RadioButton twoRadioButton;
    private ArrayList<Fragment> personalList;
    private ArrayList<Fragment> shopList;
    private RoundImageView photoImageView;
    /**
     * Certificate badge on the personal layout. It is bound to the same id,
     * R.id.personal_center_fragment, that shopVipImageView uses in the shop layout. The 105 reply
     * picks between the two by role.
     */
    private RoundImageView vipImageView;
    /**
     * Certificate badge on the shop layout, bound only by initShopView. It is null for agents,
     * whose badge is vipImageView.
     */
    private RoundImageView shopVipImageView;
    private RelativeLayout myOrederLayout;
    private RelativeLayout receiptaddress;
    private TextView waitPayTextView;
    private TextView waitPutTextView;
    private TextView waitGetTextView;
    private TextView getBackMoneyTextView;
    private TextView orderTextView;
    /**
     * Member info parsed from the latest 105 reply. It is null until that reply arrives, so order
     * intents sent before then carry a null personalMessage extra, and the 208 branch returns
     * early.
     */
    private PersonalMessageBean personalMessageBean;
    private RoundImageView shopPhotoImageView;
    private RelativeLayout personalPhotoLayout;
    private LinearLayout personalOtherLayout;
    private RelativeLayout shopPhotoLayout;
    private LinearLayout shopOtherLayout;
    private TextView nameTextView;
    private TextView shopNameTextView;
    private TextView descriptionTextView;
    private TextView friendsNumTextView;
    private TextView growNumTextView;
    private TextView integralTextView;
    private TextView rewardTextView;
    private TextView afterSellNumTextView;
    /**
     * Shop-layout count badges for the four order states. Only initShopView binds them, so they
     * are null on the personal layout, which writes to the _personal views instead.
     */
    private TextView waitPayNumTextView;
    private TextView waitPutNumTextView;
    private TextView waitGetNumTextView;
    private TextView tv_mytopic_num;
    private ImageView influenceImage;
    private Button rechargeButton;
    private Button rechargeShopButton;
    private RelativeLayout myactivity;
    private RelativeLayout wallet;
    private RelativeLayout setup;
    private RelativeLayout share;
    private RelativeLayout collection;
    private RelativeLayout shop;
    private ImageButton personal;
    /**
     * Root view inflated by getContentView and searched by initView and initShopView. It is left
     * unassigned, and so returned as null, when the user is missing or has neither known role.
     */
    private View view;
    private ImageView tixian;
    /**
     * Today's sales money, visitor count and order count on the shop layout. The 105 reply fills
     * them only for APP_SHOPKEEPER_ROLE.
     */
    private TextView moneyTodayTextView;
    private TextView visitorTodayTextView;
    private TextView orderTodayTextView;
    private RelativeLayout putOutLayout;
    private RelativeLayout commodityManagement;
    private RelativeLayout customerManagement;
    private RelativeLayout SalesOrderManagement;
    private RelativeLayout listManagement;
    private RelativeLayout inventoryAnalysis;
    private Button transaction_record;
    private LinearLayout erweima;
    private RelativeLayout topic;
    private RelativeLayout attentionShop;
    /**
     * Full shop-detail reply from the 208 branch. Only its qrCode and shopName are read in this
     * class.
     */
    private StoreDetailsBean storeDetailsBean;
    private Activity activity;
    /**
     * Shop name and QR code value from the 208 reply, passed as extras to StoreErWeiCodeActivity.
     * Both stay null until that reply arrives, and also when getShopInfo skips the request because
     * no shop is followed.
     */
    private String name;
    private String erCode;
    /**
     * personalMoney and shopMoney both point at R.id.fragment_mine_personal_money in whichever
     * layout was inflated. The 105 reply writes the balance through personalMoney for agents and
     * through shopMoney for every other role.
     */
    private TextView personalMoney;
    private TextView shopMoney;
    private TextView lockedMoneyTextView;
    /**
     * Count badges of the personal layout, bound only by initView. They stay null for shopkeepers,
     * whose counts go to the badges without the _personal suffix.
     */
    private TextView waitPayNumTextView_personal;
    private TextView waitPutNumTextView_personal;
    private TextView waitGetNumTextView_personal;
    private TextView afterSellNumTextView_personal;


    public OnMyClickListener getListener() {
        return listener;
    }

    public void setListener(OnMyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the host passed in here. Other methods reach the host through getActivity() or
     * mActivity instead.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Hides the left title button, sets the title bar background and, for the two known roles,
     * sets the centre title and a message button on the right. With no user or an unknown role,
     * only initTitleData and the first two changes apply, and the right button keeps whatever
     * state it had.
     */
    @Override
    public void setTitleData() {
        initTitleData();
        mActivity.findImageButtonById(R.id.ib_left).setVisibility(View.INVISIBLE);
        RelativeLayout rlTop = mActivity.findRelativeLayoutById(R.id.rl_top);
        rlTop.setBackgroundResource(R.drawable.bg_yetou);
        ImageButton ibRight = mActivity.findImageButtonById(R.id.ib_right);
        if (application.getUser_2() != null) {
            if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                mActivity.findTextViewById(R.id.tv_center).setText("个人中心");
                // Agents need only a followed shop to open MessageActivity. This branch does not
                // check application.huanXinIsLogin, unlike the shopkeeper branch below.
                ibRight.setVisibility(View.VISIBLE);
                ibRight.setImageResource(R.drawable.xiaoxi_shoppingcar);
                ibRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (App.getInstance().getUser_2().followShopList != null && App.getInstance().getUser_2().followShopList.size()>0) {
                            Intent intent = new Intent(getActivity(), MessageActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(getContext(), "请先关注一个店铺");
                        }
                    }
                });
            } else if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                mActivity.findTextViewById(R.id.tv_center).setText("我的店铺");
                ibRight.setVisibility(View.VISIBLE);
                ibRight.setImageResource(R.drawable.xiaoxi_shoppingcar);
                // The setOnClickListener call in the next statement replaces this one. Taps on
                // ibRight therefore reach the anonymous listener and not this fragment's onClick.
                ibRight.setOnClickListener(this);
                ibRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For the shopkeeper role, the message screen needs a followed shop and
                        // also application.huanXinIsLogin. When the second check fails, a long
                        // toast is shown instead.
                        if (App.getInstance().getUser_2().followShopList != null &&  App.getInstance().getUser_2().followShopList.size()> 0) {
                            if (application.huanXinIsLogin) {
                                openActivity(MessageActivity.class);
                            } else {
                                ToastUtil.showLong(getActivity(), "即时通讯正在抢修中，您暂时无法使用即时通讯功能");
                            }

                        } else {
                            ToastUtil.showShort(getContext(), "请先关注一个店铺");
                        }
                    }
                });
            }
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and the set of bound views depend on roleTypeCode. APP_AGENT_ROLE inflates
        // the personal layout through initView, and APP_SHOPKEEPER_ROLE inflates the shop layout
        // through initShopView. With no user or any other role, nothing is inflated and the view
        // field is returned as it is, null on first use.
        if (application.getUser_2() != null) {
            if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                // Inflated with attachToRoot false, because the fragment framework attaches the
                // returned view itself.
                view = inflater.inflate(R.layout.fragment_mine_personal, container, false);
                initView();
            } else if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                view = inflater.inflate(R.layout.fragment_mine_shop, container, false);
                initShopView();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so both requests are sent again and the figures
        // refresh each time. With getUser_2 null, nothing is requested and setView, which reads
        // the user's role, is skipped. setView only changes visibility, so it does not wait for
        // the replies.
        super.onResume();
        if (application.getUser_2() != null) {
            httpRequest();
            getShopInfo();
            setView();
        }

    }

    /**
     * Builds a member-info request for the current member, tagged with Constants.Channel and the
     * device IMEI from PhoneInfoUtils. It hands the request to HttpHelper.generateRequest with
     * this fragment and key 105. onResponse's 105 branch parses the reply.
     */
    private void httpRequest() {
        PersonalMessage personalMessage = new PersonalMessage();
        personalMessage.setMemberId(application.getUser_2().memberId);
        personalMessage.setChannel(Constants.Channel);
        personalMessage.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        Request<PersonalMessage> request = new Request();
        // The payload goes in the request's user field. getShopInfo puts its payload in the shop
        // field instead.
        request.user = personalMessage;
        HttpHelper.generateRequest(mActivity, request, "MEMBERINFOSE", this, 105);
    }

    private void getShopInfo() {
        StoreAuthentication storeAuthentication = new StoreAuthentication();
        storeAuthentication.setMemberId(application.getUser_2().memberId);
        // With no followed shop there is no shop to ask for, so no request is sent. onResume calls
        // this for every role, including APP_AGENT_ROLE.
        if (application.getUser_2().followShopList == null || application.getUser_2().followShopList.size() == 0) {
            return;
        }
        // Only index 0 of followShopList is used, so a user following shops A and B gets details
        // for A alone. onResponse's shopkeeper branch reads the same first entry for the shop
        // name.
        storeAuthentication.setShopId(application.getUser_2().followShopList.get(0).shopId);
        Request<StoreAuthentication> request = new Request();
        request.shop = storeAuthentication;
        // Key 208 routes the reply to the shop-detail branch of onResponse. Its QR code and name
        // become erCode and name.
        HttpHelper.generateRequest(getActivity(), request, "MEMBERSHOPDETAIL", this, 208);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Neither initView nor initShopView attaches these four order-status entries, so their
        // clicks depend on this method. They are bound in both layouts, which means getContentView
        // must have inflated a known role's layout before this runs.
        waitPayTextView.setOnClickListener(this);
        waitPutTextView.setOnClickListener(this);
        waitGetTextView.setOnClickListener(this);
        getBackMoneyTextView.setOnClickListener(this);
    }

    private void initShopView() {
        // Must run after view has been inflated from fragment_mine_shop. Many ids here carry
        // personal_ prefixes and are shared with the personal layout, so one onClick switch serves
        // both layouts.
        commodityManagement = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_commodityManagement);
        collection = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_collection);
        customerManagement = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_customerManagement);
        SalesOrderManagement = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_SalesOrderManagement);
        listManagement = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_ListManagement);
        inventoryAnalysis = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_inventoryAnalysis);
        erweima = (LinearLayout) view.findViewById(R.id.fragment_mine_personal_ll_erweima);
        myactivity = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_activity);
        receiptaddress = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_ReceiptAddress);
        wallet = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_wallet);
        tixian = (ImageView) view.findViewById(R.id.fragment_mine_shop_tixian);
        putOutLayout = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop1);
        transaction_record = (Button) view.findViewById(R.id.fragment_mine_shop_transaction_record);
        // The header photo shares its id with the personal layout. That lets the 105 branch load
        // the profile image into photoImageView without a role check.
        photoImageView = (RoundImageView) view.findViewById(R.id.personal_center_fragment_photo);
        waitPayTextView = (TextView) view.findViewById(R.id.personal_center_fragment_wait_pay);
        waitPutTextView = (TextView) view.findViewById(R.id.personal_center_fragment_wait_put);
        waitGetTextView = (TextView) view.findViewById(R.id.personal_center_fragment_wait_get);
        getBackMoneyTextView = (TextView) view.findViewById(R.id.personal_center_fragment_get_back_money);
        // The shop badge is bound to the same id as vipImageView in the personal layout. This
        // field is kept separate so onResponse can pick the badge by role.
        shopVipImageView = (RoundImageView) view.findViewById(R.id.personal_center_fragment);
        myOrederLayout = (RelativeLayout) view.findViewById(R.id.fragment_mine_my_order_layout);
        descriptionTextView = (TextView) view.findViewById(R.id.personal_center_fragment_balance);
        friendsNumTextView = (TextView) view.findViewById(R.id.fragment_mine_friends_num);
        rewardTextView = (TextView) view.findViewById(R.id.fragment_mine_reward_num);
        // The today figures reuse ids named after friends, grow and integral counts. The 105
        // branch fills them with today's sales money, visitors and orders for shopkeepers.
        moneyTodayTextView = (TextView) view.findViewById(R.id.fragment_mine_friends_num_shop);
        visitorTodayTextView = (TextView) view.findViewById(R.id.fragment_mine_grow_num_shop);
        orderTodayTextView = (TextView) view.findViewById(R.id.fragment_mine_integral_num_shop);
        shopNameTextView = (TextView) view.findViewById(R.id.my_shop_fragment_name);
        waitPayNumTextView = (TextView) view.findViewById(R.id.personal_center_fragment_wait_pay_num);
        waitPutNumTextView = (TextView) view.findViewById(R.id.personal_center_fragment_wait_put_num);
        waitGetNumTextView = (TextView) view.findViewById(R.id.personal_center_fragment_wait_get_num);
        afterSellNumTextView = (TextView) view.findViewById(R.id.personal_center_fragment_after_sell_num);
        tv_mytopic_num = (TextView) view.findViewById(R.id.tv_mytopic_num);
        // Only shopMoney is bound here; personalMoney stays null on this layout. That is why the
        // 105 branch writes non-agent balances through shopMoney.
        shopMoney = (TextView) view.findViewById(R.id.fragment_mine_personal_money);
        lockedMoneyTextView = (TextView) view.findViewById(R.id.fragment_mine_personal_fragment_to_be_accounted_for);
        setup = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_setup);
        commodityManagement.setOnClickListener(this);
        customerManagement.setOnClickListener(this);
        SalesOrderManagement.setOnClickListener(this);
        listManagement.setOnClickListener(this);
        inventoryAnalysis.setOnClickListener(this);
        erweima.setOnClickListener(this);
        myactivity.setOnClickListener(this);
        receiptaddress.setOnClickListener(this);
        wallet.setOnClickListener(this);
        tixian.setOnClickListener(this);
        photoImageView.setOnClickListener(this);
        transaction_record.setOnClickListener(this);
        setup.setOnClickListener(this);
        putOutLayout.setOnClickListener(this);
        collection.setOnClickListener(this);
        // The all-orders entry is bound and attached here, while the four status entries beside it
        // are attached in initData.
        orderTextView = (TextView) view.findViewById(R.id.fragment_mine_select_all_order);
        orderTextView.setOnClickListener(this);
        shopViewPager = (ViewPager) view.findViewById(R.id.fragment_mine_shop_viewPager);
        // Both tab fragments are created afresh each time the view is built. They are held in
        // shopList and paged by shopPageAdapter, which uses getFragmentManager().
        shopList = new ArrayList<Fragment>();
        shopList.add(new MineTabThreeFragment());
        shopList.add(new MineTabFourFragment());
        shopPageAdapter = new MyPageAdapter(getFragmentManager(), shopList);
        shopViewPager.setAdapter(shopPageAdapter);
        shopViewPager.setOnPageChangeListener(this);
    }

    /**
     * Binds the personal layout for APP_AGENT_ROLE. The shop-only fields, such as
     * shopNameTextView, lockedMoneyTextView, the today figures and the plain badge views, stay null for this
     * role. personalMoney and shopMoney are bound to the same view id.
     */
    public void initView() {
        wallet = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_wallet);
        receiptaddress = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_ReceiptAddress);
        myactivity = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_activity);
        setup = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_setup);
        collection = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_collection);
        share = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_share);
        shop = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_shop);
        attentionShop = (RelativeLayout) view.findViewById(R.id.personal_pay_attention_to_the_shop_attentionShop);
        photoImageView = (RoundImageView) view.findViewById(R.id.personal_center_fragment_photo);
        waitPayTextView = (TextView) view.findViewById(R.id.personal_center_fragment_wait_pay);
        waitPutTextView = (TextView) view.findViewById(R.id.personal_center_fragment_wait_put);
        waitGetTextView = (TextView) view.findViewById(R.id.personal_center_fragment_wait_get);
        getBackMoneyTextView = (TextView) view.findViewById(R.id.personal_center_fragment_get_back_money);
        orderTextView = (TextView) view.findViewById(R.id.fragment_mine_select_all_order);
        // vipImageView takes the id that shopVipImageView uses in the shop layout. The 105 branch
        // hides or shows it from certificateNo for every non-shopkeeper role.
        vipImageView = (RoundImageView) view.findViewById(R.id.personal_center_fragment);
        personalPhotoLayout = (RelativeLayout) view.findViewById(R.id.personal_center_fragment_personal_information);
        personalOtherLayout = (LinearLayout) view.findViewById(R.id.personal_center_other_fragment);
        myOrederLayout = (RelativeLayout) view.findViewById(R.id.fragment_mine_my_order_layout);
        rechargeButton = (Button) view.findViewById(R.id.personal_center_fragment_recharge);
        nameTextView = (TextView) view.findViewById(R.id.personal_center_fragment_name);
        descriptionTextView = (TextView) view.findViewById(R.id.personal_center_fragment_balance);
        friendsNumTextView = (TextView) view.findViewById(R.id.fragment_mine_friends_num);
        growNumTextView = (TextView) view.findViewById(R.id.fragment_mine_grow_num);
        integralTextView = (TextView) view.findViewById(R.id.fragment_mine_integral_num);
        rewardTextView = (TextView) view.findViewById(R.id.fragment_mine_reward_num);
        personalMoney = (TextView) view.findViewById(R.id.fragment_mine_personal_money);
        // These _personal badges get the four order-state counts in the agent branch of the 105
        // reply. The badges without the suffix stay null on this layout.
        waitPayNumTextView_personal = (TextView) view.findViewById(R.id.personal_center_fragment_wait_pay_num_personal);
        waitPutNumTextView_personal = (TextView) view.findViewById(R.id.personal_center_fragment_wait_put_num_personal);
        waitGetNumTextView_personal = (TextView) view.findViewById(R.id.personal_center_fragment_wait_get_num_personal);
        afterSellNumTextView_personal = (TextView) view.findViewById(R.id.personal_center_fragment_after_sell_num_personal);
        influenceImage = (ImageView) view.findViewById(R.id.influence_grade);
        tv_mytopic_num = (TextView) view.findViewById(R.id.tv_mytopic_num);
        shopMoney = (TextView) view.findViewById(R.id.fragment_mine_personal_money);
        photoImageView.setOnClickListener(this);
        wallet.setOnClickListener(this);
        setup.setOnClickListener(this);
        share.setOnClickListener(this);
        collection.setOnClickListener(this);
        shop.setOnClickListener(this);
        myactivity.setOnClickListener(this);
        receiptaddress.setOnClickListener(this);
        orderTextView.setOnClickListener(this);
        // The recharge button is attached here and handled by the
        // personal_center_fragment_recharge case, which drops fast repeat taps.
        rechargeButton.setOnClickListener(this);
        attentionShop.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.fragment_mine_personal_viewPager);
        // Same pattern as the shop pager. Two fresh tab fragments, MineTabOneFragment and
        // MineTabTwoFragment, are paged by myPageAdapter with this fragment as page-change
        // listener.
        personalList = new ArrayList<Fragment>();
        personalList.add(new MineTabOneFragment());
        personalList.add(new MineTabTwoFragment());
        myPageAdapter = new MyPageAdapter(getFragmentManager(), personalList);
        viewPager.setAdapter(myPageAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    public void setView() {
        // Makes the personal header, the other-info block and the order block visible for agents.
        // It needs initView to have bound these three layouts and a logged-in user, which onResume
        // checks before calling. For any other role nothing changes.
        if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
            personalPhotoLayout.setVisibility(View.VISIBLE);
            personalOtherLayout.setVisibility(View.VISIBLE);
            myOrederLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three page-change callbacks are empty. Registering this listener on either pager has no
     * effect on the screen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Every view registered with this fragment lands in this switch. Because the layouts share
        // ids, one case can serve both roles; personal_center_fragment_photo, for example, opens
        // PersonalMessageActivity from either header. Cases for ids not bound in the current
        // layout do not fire.
        switch (v.getId()) {
            case R.id.personal_center_fragment_photo:
                Intent intent = new Intent(getActivity(), PersonalMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_center_fragment_recharge:
                // When Utils.isFastClick returns true, the tap is dropped with return, so no
                // second RechargeActivity is started.
                if (Utils.isFastClick()) {
                    return;
                }
                Intent goRecharge = new Intent(getActivity(), RechargeActivity.class);
                startActivity(goRecharge);
                break;
            // initShopView does not bind a view with this id to this listener. The case only fires if
            // another path attaches it.
            case R.id.my_shop_fragment_recharge:
                if (Utils.isFastClick()) {
                    return;
                }
                goRecharge = new Intent(getActivity(), RechargeActivity.class);
                startActivity(goRecharge);
                break;
            // The all-orders entry sends item 0 with no type extra. The four status entries below
            // send item 1 for wait pay, 2 for wait put, 3 for wait get and 4 for get back money,
            // each with the cached member info.
            case R.id.fragment_mine_select_all_order:
                Intent intent1 = new Intent(getActivity(), MyOrderActivity.class);
                intent1.putExtra("personalMessage", personalMessageBean);
                intent1.putExtra("item", 0);
                intent1.putExtra("title", "我的订单");
                startActivity(intent1);
                break;
            case R.id.personal_center_fragment_wait_pay:
                Intent intent2 = new Intent(getActivity(), MyOrderActivity.class);
                intent2.putExtra("personalMessage", personalMessageBean);
                // Agents get type 0 and shopkeepers get type 2, each with a matching title. For
                // any other role, neither title nor type is added and only personalMessage and
                // item go along. The next three cases follow the same rule.
                if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                    intent2.putExtra("title", "我的订单");
                    intent2.putExtra("type", 0);
                } else if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                    intent2.putExtra("title", "我采购的订单");
                    intent2.putExtra("type", 2);
                }
                intent2.putExtra("item", 1);
                startActivity(intent2);
                break;
            case R.id.personal_center_fragment_wait_put:
                Intent intent3 = new Intent(getActivity(), MyOrderActivity.class);
                intent3.putExtra("personalMessage", personalMessageBean);
                if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                    intent3.putExtra("title", "我的订单");
                    intent3.putExtra("type", 0);
                } else if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                    intent3.putExtra("title", "我采购的订单");
                    intent3.putExtra("type", 2);
                }
                intent3.putExtra("item", 2);
                startActivity(intent3);
                break;
            case R.id.personal_center_fragment_wait_get:
                Intent intent4 = new Intent(getActivity(), MyOrderActivity.class);
                intent4.putExtra("personalMessage", personalMessageBean);
                if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                    intent4.putExtra("title", "我的订单");
                    intent4.putExtra("type", 0);
                } else if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                    intent4.putExtra("title", "我采购的订单");
                    intent4.putExtra("type", 2);
                }
                intent4.putExtra("item", 3);
                startActivity(intent4);
                break;
            case R.id.personal_center_fragment_get_back_money:
                Intent intent5 = new Intent(getActivity(), MyOrderActivity.class);
                intent5.putExtra("personalMessage", personalMessageBean);
                if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                    intent5.putExtra("title", "我的订单");
                    intent5.putExtra("type", 0);
                } else if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                    intent5.putExtra("title", "我采购的订单");
                    intent5.putExtra("type", 2);
                }
                intent5.putExtra("item", 4);
                startActivity(intent5);
                break;
            case R.id.personal_pay_attention_to_the_shop_attentionShop:
                // With no followed shop, NearStoreActivity opens so the user can pick one. For
                // example, an empty or null followShopList goes there, a first entry with shopId
                // "*" also goes there, and a first entry with a real shopId opens
                // StoreDetailActivity for that id.
                if (App.getInstance().getUser_2().followShopList == null || App.getInstance().getUser_2().followShopList.size() == 0) {
                    openActivity(NearStoreActivity.class);

                } else {
                    // A first entry whose shopId is the literal "*" is handled like having no
                    // followed shop. Only the first entry is ever checked.
                    if (App.getInstance().getUser_2().followShopList.size() > 0 && "*".equals(App.getInstance().getUser_2().followShopList.get(0).shopId)) {
                        openActivity(NearStoreActivity.class);
                    } else {
                        Intent intentss = new Intent(getActivity(), StoreDetailActivity.class);
                        intentss.putExtra("shopId", application.getUser_2().followShopList.get(0).shopId);
                        startActivity(intentss);
                    }

                }
                break;
            case R.id.personal_pay_attention_to_the_shop_collection:
                openActivity(CollectActivity.class);
                break;
            case R.id.personal_pay_attention_to_the_shop_share:
                openActivity(SubmitBeatGoodsActivity.class);
                break;
            case R.id.personal_pay_attention_to_the_shop_wallet:
                openActivity(MyWalletActivity.class);
                break;
            case R.id.personal_pay_attention_to_the_shop_ReceiptAddress:
                openActivity(AdminReceiptAdressActivity.class);
                break;
            case R.id.personal_pay_attention_to_the_shop_shop:
                openActivity(StoreAuthenticationActivity.class);
                break;
            case R.id.personal_pay_attention_to_the_shop_activity:
                openActivity(ActiveActivity.class);
                break;
            case R.id.personal_pay_attention_to_the_shop_setup:
                Intent settingIntent = new Intent(getContext(), SettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.fragment_mine_personal_ll_erweima:
                // Logs the shop name and QR value, then forwards both. Before the 208 reply
                // arrives, or when no shop is followed and no 208 request was sent, both extras
                // are null.
                Log.e("nameerCode","name:"+name+"erCode:"+erCode);
                Intent intent6 = new Intent(getContext(), StoreErWeiCodeActivity.class);
                intent6.putExtra("name",name);
                intent6.putExtra("ercode",erCode);
                startActivity(intent6);
                break;
            case R.id.fragment_mine_shop_tixian:
                openActivity(WithdrawalsActivity.class);
                break;
            case R.id.fragment_mine_shop_transaction_record:
                openActivity(TransactionRecordActivity.class);
                break;
            case R.id.personal_pay_attention_to_the_shop1:
                Intent intentp = new Intent(getContext(), PutOutGoodsActivity.class);
                // The type extra here is the string "0". The MyOrderActivity intents in this
                // switch pass int type values.
                intentp.putExtra("type", "0");
                startActivity(intentp);
                break;
            case R.id.personal_pay_attention_to_the_shop_commodityManagement:
                openActivity(GoodsAdministrationActivity.class);
                break;
            case R.id.personal_pay_attention_to_the_shop_customerManagement:
                openActivity(CustomerManagementActivity.class);
                break;
            case R.id.personal_pay_attention_to_the_shop_SalesOrderManagement:
                // Sales orders use type 1 and, unlike the status entries, send no personalMessage
                // or item extra.
                Intent intent9 = new Intent(getActivity(), MyOrderActivity.class);
                intent9.putExtra("title", "卖出商品");
                intent9.putExtra("type", 1);
                startActivity(intent9);
                break;
            case R.id.personal_pay_attention_to_the_shop_ListManagement:
                // The purchase-order list uses type 2, the same type the shopkeeper status entries
                // send, but without an item extra.
                Intent intent11 = new Intent(getActivity(), MyOrderActivity.class);
                intent11.putExtra("title", "我的采购订单");
                intent11.putExtra("type", 2);
                startActivity(intent11);
                break;
            case R.id.personal_pay_attention_to_the_shop_inventoryAnalysis:
                openActivity(InOutAnalysisActivity.class);
                break;
        }
    }


    @Override
    public void onResponse(String result, int key) {
        // Handles the replies of both requests, choosing the branch by the key given when each
        // request was made: 105 from httpRequest and 208 from getShopInfo. super.onResponse runs
        // first, for every key.
        super.onResponse(result, key);
        JSONObject jsonObject = null;
        // If the reply is not valid JSON, the stack trace is printed and jsonObject stays null for
        // the 105 branch. The 208 branch parses result again on its own.
        try {
            jsonObject = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 105: member info
        if (key == 105) {
            try {
                // A missing "user" field throws JSONException, which skips the rest of this
                // branch. Views written before the failure keep their new values.
                String userJson = jsonObject.getString("user");
                Gson gson = new Gson();
                personalMessageBean = gson.fromJson(userJson, PersonalMessageBean.class);
                // The parsed bean is cached in personalMessageBean for the order intents and the
                // 208 branch, and is also stored on application.
                application.setPersonalMessageBean(personalMessageBean);
                String url = personalMessageBean.getProfileUrl();
                // Glide.with(getActivity()) ties the image load to the host's lifecycle (Glide's
                // with(Fragment) needs a support library with child fragment managers).
                // photoImageView is bound by both initView and initShopView, so this works for either
                // role.
                Glide.with(getActivity()).load(url).asBitmap().into(photoImageView);

                // An empty accountMoney shows "0", and any other value is shown as sent. For
                // example, "25.50" appears as 25.50 in personalMoney for an agent, or in shopMoney
                // for other roles.
                if (!personalMessageBean.getAccountMoney().equals("")) {
                    if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                        personalMoney.setText(personalMessageBean.getAccountMoney());
                    } else {
                        shopMoney.setText(personalMessageBean.getAccountMoney());
                    }
                } else {
                    if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                        personalMoney.setText(0 + "");
                    } else {
                        shopMoney.setText(0 + "");
                    }
                }
                // Agents see their alias in nameTextView. Every other role goes to the shop-name
                // and locked-money views bound only by initShopView.
                if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                    nameTextView.setText(personalMessageBean.getAlias());
                    System.out.println("personalMessageBean.getAlias()====================="+personalMessageBean.getAlias());
                } else {
                    shopNameTextView.setText(personalMessageBean.getAlias());
                    // Double.valueOf needs a parseable number in lockedMoney. An empty string
                    // is read as "0", as an empty accountMoney is above. The value goes to
                    // Utils.roundNum with 2 as its second argument before display.
                    lockedMoneyTextView.setText(String.valueOf(Utils.roundNum(Double.valueOf(personalMessageBean.getLockedMoney().equals("") ? "0" : personalMessageBean.getLockedMoney()), 2)));
                    // These assignments run in order and the last write wins. The shop name shown
                    // is followShopList.get(0).shopName, which needs at least one followed shop,
                    // and lockedMoneyTextView ends with the same rounded value each time.
                    shopNameTextView.setText(personalMessageBean.getAlias());
                    lockedMoneyTextView.setText(String.valueOf(Utils.roundNum(Double.valueOf(personalMessageBean.getLockedMoney().equals("") ? "0" : personalMessageBean.getLockedMoney()), 2)));
                    shopNameTextView.setText(application.getUser_2().followShopList.get(0).shopName);
                    lockedMoneyTextView.setText(String.valueOf(Utils.roundNum(Double.valueOf(personalMessageBean.getLockedMoney().equals("") ? "0" : personalMessageBean.getLockedMoney()), 2)));
                }
                // Each count, waitToFK, waitToFH, waitToSH and refundAfterSale, drives one
                // _personal badge. "0" or "" hides it, and any other text shows it as sent, so a
                // waitToSH of "5" gives a visible "5".
                if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                    if (personalMessageBean.getWaitToFK().equals("0")) {
                        waitPayNumTextView_personal.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToFK().equals("")) {
                            waitPayNumTextView_personal.setVisibility(View.INVISIBLE);
                        } else {
                            waitPayNumTextView_personal.setVisibility(View.VISIBLE);
                            waitPayNumTextView_personal.setText(personalMessageBean.getWaitToFK());
                        }
                    }
                    if (personalMessageBean.getWaitToFH().equals("0")) {
                        waitPutNumTextView_personal.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToFH().equals("")) {
                            waitPutNumTextView_personal.setVisibility(View.INVISIBLE);
                        } else {
                            waitPutNumTextView_personal.setVisibility(View.VISIBLE);
                            waitPutNumTextView_personal.setText(personalMessageBean.getWaitToFH());
                        }
                    }
                    if (personalMessageBean.getWaitToSH().equals("0")) {
                        waitGetNumTextView_personal.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToSH().equals("")) {
                            waitGetNumTextView_personal.setVisibility(View.INVISIBLE);
                        } else {
                            waitGetNumTextView_personal.setVisibility(View.VISIBLE);
                            waitGetNumTextView_personal.setText(personalMessageBean.getWaitToSH());
                        }
                    }
                    if (personalMessageBean.getRefundAfterSale().equals("0")) {
                        afterSellNumTextView_personal.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getRefundAfterSale().equals("")) {
                            afterSellNumTextView_personal.setVisibility(View.INVISIBLE);
                        } else {
                            afterSellNumTextView_personal.setVisibility(View.VISIBLE);
                            afterSellNumTextView_personal.setText(personalMessageBean.getRefundAfterSale());
                        }
                    }
                } else {
                    // This branch covers every non-agent role but writes to views only initShopView
                    // binds. It assumes the shopkeeper layout.
                    if (personalMessageBean.getWaitToFK().equals("0")) {
                        waitPayNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToFK().equals("")) {
                            waitPayNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            waitPayNumTextView.setVisibility(View.VISIBLE);
                            waitPayNumTextView.setText(personalMessageBean.getWaitToFK());
                        }
                    }
                    if (personalMessageBean.getWaitToFH().equals("0")) {
                        waitPutNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToFH().equals("")) {
                            waitPutNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            waitPutNumTextView.setVisibility(View.VISIBLE);
                            waitPutNumTextView.setText(personalMessageBean.getWaitToFH());
                        }
                    }
                    if (personalMessageBean.getWaitToSH().equals("0")) {
                        waitGetNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToSH().equals("")) {
                            waitGetNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            waitGetNumTextView.setVisibility(View.VISIBLE);
                            waitGetNumTextView.setText(personalMessageBean.getWaitToSH());
                        }
                    }
                    if (personalMessageBean.getRefundAfterSale().equals("0")) {
                        afterSellNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getRefundAfterSale().equals("")) {
                            afterSellNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            afterSellNumTextView.setVisibility(View.VISIBLE);
                            afterSellNumTextView.setText(personalMessageBean.getRefundAfterSale());
                        }
                    }
                }
                // Agent profile figures. An empty description shows a fixed placeholder after the
                // same prefix. Empty friends, growthValue, integral and reward values each show
                // "0".
                if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                    if (!personalMessageBean.getDescription().equals("")) {
                        descriptionTextView.setText("简介:" + personalMessageBean.getDescription());
                    } else {
                        descriptionTextView.setText("简介:这个家伙很懒，什么也没留下");
                    }
                    if (!personalMessageBean.getFriends().equals("")) {
                        friendsNumTextView.setText(personalMessageBean.getFriends());
                    } else {
                        friendsNumTextView.setText("0");
                    }
                    if (!personalMessageBean.getGrowthValue().equals("")) {
                        growNumTextView.setText(personalMessageBean.getGrowthValue());
                    } else {
                        growNumTextView.setText("0");
                    }
                    if (!personalMessageBean.getIntegral().equals("")) {
                        integralTextView.setText(personalMessageBean.getIntegral());
                    } else {
                        integralTextView.setText("0");

                    }
                    // consLevel "1" to "9" picks huangzuan1 to huangzuan9 in order, so "4" shows
                    // huangzuan4. Any other value, such as "" or "10", leaves influenceImage
                    // showing whatever image it already had.
                    if (personalMessageBean.getConsLevel().equals("1")) {
                        influenceImage.setImageResource(R.drawable.huangzuan1);
                    } else if (personalMessageBean.getConsLevel().equals("2")) {
                        influenceImage.setImageResource(R.drawable.huangzuan2);
                    } else if (personalMessageBean.getConsLevel().equals("3")) {
                        influenceImage.setImageResource(R.drawable.huangzuan3);
                    } else if (personalMessageBean.getConsLevel().equals("4")) {
                        influenceImage.setImageResource(R.drawable.huangzuan4);
                    } else if (personalMessageBean.getConsLevel().equals("5")) {
                        influenceImage.setImageResource(R.drawable.huangzuan5);
                    } else if (personalMessageBean.getConsLevel().equals("6")) {
                        influenceImage.setImageResource(R.drawable.huangzuan6);
                    } else if (personalMessageBean.getConsLevel().equals("7")) {
                        influenceImage.setImageResource(R.drawable.huangzuan7);
                    } else if (personalMessageBean.getConsLevel().equals("8")) {
                        influenceImage.setImageResource(R.drawable.huangzuan8);
                    } else if (personalMessageBean.getConsLevel().equals("9")) {
                        influenceImage.setImageResource(R.drawable.huangzuan9);
                    }
                    if (!personalMessageBean.getReward().equals("")) {
                        rewardTextView.setText(personalMessageBean.getReward());
                    } else {
                        rewardTextView.setText("0");
                    }
                }
                // Shopkeeper figures for today. A currentSaleMoney of "128.00" shows as "￥128.00"
                // and an empty one as "￥0.00". Empty visitor and order counts show "0".
                if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                    if (!personalMessageBean.getCurrentSaleMoney().equals("")) {
                        moneyTodayTextView.setText("￥" + personalMessageBean.getCurrentSaleMoney());
                    } else {
                        moneyTodayTextView.setText("￥0.00");
                    }
                    if (!personalMessageBean.getCurrentVisitCount().equals("")) {
                        visitorTodayTextView.setText(personalMessageBean.getCurrentVisitCount());
                    } else {
                        visitorTodayTextView.setText(0 + "");
                    }
                    if (!personalMessageBean.getCurrentOrder().equals("")) {
                        orderTodayTextView.setText(personalMessageBean.getCurrentOrder());
                    } else {
                        orderTodayTextView.setText(0 + "");
                    }
                    // The four shop badges are set again here, twice over, with the same
                    // hide-or-show rule as the non-agent branch above. Each pass writes the same
                    // result for the same bean.
                    if (personalMessageBean.getWaitToFK().equals("0")) {
                        waitPayNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToFK().equals("")) {
                            waitPayNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            waitPayNumTextView.setVisibility(View.VISIBLE);
                            waitPayNumTextView.setText(personalMessageBean.getWaitToFK());
                        }
                    }
                    if (personalMessageBean.getWaitToFH().equals("0")) {
                        waitPutNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToFH().equals("")) {
                            waitPutNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            waitPutNumTextView.setVisibility(View.VISIBLE);
                            waitPutNumTextView.setText(personalMessageBean.getWaitToFH());
                        }
                    }
                    if (personalMessageBean.getWaitToSH().equals("0")) {
                        waitGetNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToSH().equals("")) {
                            waitGetNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            waitGetNumTextView.setVisibility(View.VISIBLE);
                            waitGetNumTextView.setText(personalMessageBean.getWaitToSH());

                        }
                    }
                    if (personalMessageBean.getRefundAfterSale().equals("0")) {
                        afterSellNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getRefundAfterSale().equals("")) {
                            afterSellNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            afterSellNumTextView.setVisibility(View.VISIBLE);
                            afterSellNumTextView.setText(personalMessageBean.getRefundAfterSale());
                        }
                    }
                    if (personalMessageBean.getWaitToFK().equals("0")) {
                        waitPayNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToFK().equals("")) {
                            waitPayNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            waitPayNumTextView.setVisibility(View.VISIBLE);
                            waitPayNumTextView.setText(personalMessageBean.getWaitToFK());
                        }
                    }
                    if (personalMessageBean.getWaitToFH().equals("0")) {
                        waitPutNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToFH().equals("")) {
                            waitPutNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            waitPutNumTextView.setVisibility(View.VISIBLE);
                            waitPutNumTextView.setText(personalMessageBean.getWaitToFH());
                        }
                    }
                    if (personalMessageBean.getWaitToSH().equals("0")) {
                        waitGetNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getWaitToSH().equals("")) {
                            waitGetNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            waitGetNumTextView.setVisibility(View.VISIBLE);
                            waitGetNumTextView.setText(personalMessageBean.getWaitToSH());
                        }
                    }
                    if (personalMessageBean.getRefundAfterSale().equals("0")) {
                        afterSellNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        if (personalMessageBean.getRefundAfterSale().equals("")) {
                            afterSellNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            afterSellNumTextView.setVisibility(View.VISIBLE);
                            afterSellNumTextView.setText(personalMessageBean.getRefundAfterSale());
                        }
                    }
                }
                // An empty certificateNo hides the role's badge view. A non-empty one swaps the
                // image and makes the badge visible again.
                if (personalMessageBean.getCertificateNo().equals("")) {
                    if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                        shopVipImageView.setVisibility(View.INVISIBLE);
                    } else {
                        vipImageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (!personalMessageBean.getCertificateNo().equals("")) {
                        if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                            shopVipImageView.setImageResource(R.drawable.jinv);
                            shopVipImageView.setVisibility(View.VISIBLE);
                        } else {
                            vipImageView.setImageResource(R.drawable.jinv);
                            vipImageView.setVisibility(View.VISIBLE);

                        }
                    }

                }
            } catch (JSONException e) {
                // Only JSONException is caught here, logged under the tag waj. Fields set before
                // the failing read keep their values.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }

        // 208: shop detail
        if (key == 208) {
            try {
                // result is parsed again instead of reusing jsonObject, so a parse failure here is
                // caught as a JSONException by this branch's own handler.
                JSONObject shopJson = new JSONObject(result);
                String shop = shopJson.getString("shop");
                Gson gson = new Gson();
                storeDetailsBean = gson.fromJson(shop, StoreDetailsBean.class);
                // erCode and name are read only by the QR-code click case. They change only when a
                // 208 reply parses as far as this point.
                erCode = storeDetailsBean.getQrCode();
                name = storeDetailsBean.getShopName();
                // The badge rule here is the same one used in the 105 branch. A count of "0" or ""
                // hides the badge, and any other string shows it with that text, so "3" becomes a
                // visible "3". INVISIBLE rather than GONE keeps the badge's space in the layout.
                // These views are bound only by initShopView and the counts come from the 105 reply, so
                // the agent layout, or a reply that comes before 105, stops here.
                if (waitPayNumTextView == null || personalMessageBean == null) {
                    return;
                }
                if (personalMessageBean.getWaitToFK().equals("0")) {
                    waitPayNumTextView.setVisibility(View.INVISIBLE);
                } else {
                    if (personalMessageBean.getWaitToFK().equals("")) {
                        waitPayNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        waitPayNumTextView.setVisibility(View.VISIBLE);
                        waitPayNumTextView.setText(personalMessageBean.getWaitToFK());
                    }
                }
                if (personalMessageBean.getWaitToFH().equals("0")) {
                    waitPutNumTextView.setVisibility(View.INVISIBLE);
                } else {
                    if (personalMessageBean.getWaitToFH().equals("")) {
                        waitPutNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        waitPutNumTextView.setVisibility(View.VISIBLE);
                        waitPutNumTextView.setText(personalMessageBean.getWaitToFH());
                    }
                }
                if (personalMessageBean.getWaitToSH().equals("0")) {
                    waitGetNumTextView.setVisibility(View.INVISIBLE);
                } else {
                    if (personalMessageBean.getWaitToSH().equals("")) {
                        waitGetNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        waitGetNumTextView.setVisibility(View.VISIBLE);
                        waitGetNumTextView.setText(personalMessageBean.getWaitToSH());
                    }
                }
                if (personalMessageBean.getRefundAfterSale().equals("0")) {
                    afterSellNumTextView.setVisibility(View.INVISIBLE);
                } else {
                    if (personalMessageBean.getRefundAfterSale().equals("")) {
                        afterSellNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        afterSellNumTextView.setVisibility(View.VISIBLE);
                        afterSellNumTextView.setText(personalMessageBean.getRefundAfterSale());
                    }
                }
                if (personalMessageBean.getWaitToFK().equals("0")) {
                    waitPayNumTextView.setVisibility(View.INVISIBLE);
                } else {
                    if (personalMessageBean.getWaitToFK().equals("")) {
                        waitPayNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        waitPayNumTextView.setVisibility(View.VISIBLE);
                        waitPayNumTextView.setText(personalMessageBean.getWaitToFK());
                    }
                }
                if (personalMessageBean.getWaitToFH().equals("0")) {
                    waitPutNumTextView.setVisibility(View.INVISIBLE);
                } else {
                    if (personalMessageBean.getWaitToFH().equals("")) {
                        waitPutNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        waitPutNumTextView.setVisibility(View.VISIBLE);
                        waitPutNumTextView.setText(personalMessageBean.getWaitToFH());
                    }
                }
                if (personalMessageBean.getWaitToSH().equals("0")) {
                    waitGetNumTextView.setVisibility(View.INVISIBLE);
                } else {
                    if (personalMessageBean.getWaitToSH().equals("")) {
                        waitGetNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        waitGetNumTextView.setVisibility(View.VISIBLE);
                        waitGetNumTextView.setText(personalMessageBean.getWaitToSH());

                    }
                }
                if (personalMessageBean.getRefundAfterSale().equals("0")) {
                    afterSellNumTextView.setVisibility(View.INVISIBLE);
                } else {
                    if (personalMessageBean.getRefundAfterSale().equals("")) {
                        afterSellNumTextView.setVisibility(View.INVISIBLE);
                    } else {
                        afterSellNumTextView.setVisibility(View.VISIBLE);
                        afterSellNumTextView.setText(personalMessageBean.getRefundAfterSale());
                    }
                }
            } catch (JSONException e) {
                // If the "shop" field is missing, this handler logs it and erCode and name keep
                // the values from any earlier reply.
                Log.e("waj", Log.getStackTraceString(e));
            }

        }
    }
}
