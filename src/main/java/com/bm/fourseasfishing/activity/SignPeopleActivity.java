/*
 * Shows a pull-to-refresh, pageable list of members fetched with the WAITFOLLOW request, and lets
 * the user follow or unfollow each one. Requests go out through HttpHelper, and every reply comes
 * back to onResponse, which tells them apart by callback key. ConstantsKey.WAITFOLLOW replaces the
 * whole list, 4031 appends a further page, and ConstantsKey.FISHINGFOLLOW triggers a fresh reload
 * from the first row. The shared list field backs the adapter, which is built on the first reply
 * and only notified afterwards. currentPage holds the first row index of the latest request and
 * steps by 9 to match the nine-row page size.
 */
package com.bm.fourseasfishing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Contestant;
import com.bm.fourseasfishing.model.MemberList;
import com.bm.fourseasfishing.model.Posts;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.WaitFollow;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SignPeopleActivity  extends BaseFragmentActivity implements XListView.IXListViewListener, View.OnClickListener {

    /**
     * currentPage is a 1-based row index, not a page number: it is 1 for the first page, then 10,
     * 19 and so on as onLoadMore adds 9.
     */
    private int currentPage = 1;
    private XListView sign_people_list;
    /**
     * waitFollowBean and memberList hold only the most recently parsed reply; the rows that stay
     * on screen are copied into list.
     */
    private WaitFollow waitFollowBean;
    private List<MemberList> memberList;
    /**
     * The activity expects intent extras carrying "title" and "workType"; setTitle and every list
     * request read them from this bundle.
     */
    private Bundle bundle;
    /**
     * list is the adapter's data, and convert reads rows from it by position, so any change to it
     * must be followed by notifyDataSetChanged.
     */
    private List<MemberList> list;
    private BaseCommonAdapter adapter;
    /**
     * contestantId and functionCode carry the tapped row's id and the chosen action from the
     * follow button's listener to httpRequestFollow, which reads them from these fields.
     */
    private String contestantId;
    private String functionCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_sign_people);
        // The extras are read before setTitle and httpRequest, because both of them use bundle.
        bundle = this.getIntent().getExtras();
        this.setTitle();

        sign_people_list = (XListView) findViewById(R.id.sign_people_list);
        sign_people_list.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // An empty view as wide as the screen and 6 dp tall is added as a footer, leaving a gap
        // under the last row.
        View footerView = new View(this);
        AbsListView.LayoutParams footerViewLp = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6));
        footerView.setLayoutParams(footerViewLp);
        sign_people_list.addFooterView(footerView);

        // Only pull-to-refresh is enabled here; pull-to-load is switched on or off by onResponse,
        // depending on the size of the first page.
        sign_people_list.setPullRefreshEnable(true);
        sign_people_list.setXListViewListener(this);
        sign_people_list.setRefreshTime(getTime());
        list = new ArrayList<MemberList>();
        // The first page is requested at once, and the list stays empty until the WAITFOLLOW reply
        // arrives.
        this.httpRequest();
    }

    private void setTitle(){
        findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
        findTextViewById(R.id.tv_center).setText(bundle.getString("title"));
    }

    //进来首次访问
    private void httpRequest() {
        // currentPage is 1 on this path, so the request covers rows 1 to 9, the same range that
        // onRefresh asks for.
        WaitFollow waitFollow = new WaitFollow();
        waitFollow.setMemberId(myApp.getUser_2().memberId);
        waitFollow.setChannel(Constants.Channel);
        waitFollow.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        waitFollow.setBeginNum(currentPage+"");
        waitFollow.setEndNum("9");
        waitFollow.setWorkType(bundle.getString("workType"));
        Request<Posts> request = new Request<Posts>();
        request.waitFollow = waitFollow;
        HttpHelper.generateRequest(this, request, "WAITFOLLOW", this,ConstantsKey.WAITFOLLOW);
    }

    //关注非关注
    private void httpRequestFollow(){
        // The reply to this request is not parsed; onResponse only reloads the list when it
        // arrives.
        Contestant contestant = new Contestant();
        contestant.setMemberId(myApp.getUser_2().memberId);
        contestant.setChannel(Constants.Channel);
        contestant.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        contestant.setContestantId(contestantId);
        contestant.setFunctionCode(functionCode);
        Request<Contestant> request = new Request<>();
        request.contestant = contestant;
        HttpHelper.generateRequest(this,request,"FISHINGFOLLOW",this,ConstantsKey.FISHINGFOLLOW);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // super.onResponse runs first for every key. The three key checks below are separate ifs,
        // so each reply is matched by its key alone.
        super.onResponse(response, callBackKey);
        if(callBackKey == ConstantsKey.FISHINGFOLLOW){//关注 重新访问一次
            // Reloading from row 1 fetches fresh followFlag values, so a button's text changes
            // only after the server answers. Any extra pages that were loaded are replaced by the
            // first nine rows.
            this.onRefresh();
        }
        if(callBackKey == ConstantsKey.WAITFOLLOW){//首次数据
            try {
                // If the reply lacks "waitFollow", getString throws before list.clear runs, so the
                // rows on screen stay as they were.
                String waitFollow = new JSONObject(response).getString("waitFollow");
                list.clear();
                waitFollowBean = gson.fromJson(waitFollow,WaitFollow.class);
                memberList = waitFollowBean.getMemberList();
                for(int i = 0; i < memberList.size(); i++){
                    list.add(memberList.get(i));
                }

                // A first page with fewer than 9 rows means there is nothing more to load, so
                // pull-up and auto loading are switched off. Exactly 9 rows switches them on, even
                // if the server holds no further rows.
                if (list.size() < 9) {
                    sign_people_list.setPullLoadEnable(false);
                    sign_people_list.setAutoLoadEnable(false);
                }else {
                    sign_people_list.setPullLoadEnable(true);
                    sign_people_list.setAutoLoadEnable(true);
                }

                // The adapter is created once with list as its data. Later replies reuse it and
                // only call notifyDataSetChanged, which works because list is refilled in place
                // rather than replaced.
                if (adapter == null) {
                    adapter = new BaseCommonAdapter<MemberList>(this, list,R.layout.item_sign_people) {
                        @Override
                        public void convert(final ViewHolder helper, final MemberList item, final int position) {
                            super.convert(helper, item, position);

                            //头像
                            RoundImageView friend_icon = helper.getView(R.id.friend_icon);
                            // Glide centre-crops the profile image into the round view, showing
                            // one drawable while it loads and another if loading fails.
                            Glide.with(SignPeopleActivity.this)
                                    .load(list.get(position).getProfileUrl())
                                    .asBitmap()
                                    .centerCrop()
                                    .placeholder(R.drawable.default_zixu)
                                    .error(R.drawable.moren)
                                    .into(friend_icon);

                            //营主
                            ImageView iv_icon_name = helper.getView(R.id.iv_icon_name);
                            // A workStatus of "0" hides the badge; any other value shows the other
                            // drawable.
                            if(list.get(position).getWorkStatus().equals("0")){
                                iv_icon_name.setImageResource(R.drawable.yinv);
                                iv_icon_name.setVisibility(View.GONE);
                            }else{
                                iv_icon_name.setImageResource(R.drawable.friend_jinv_head);
                                iv_icon_name.setVisibility(View.VISIBLE);
                            }

                            //性别
                            ImageView iv_sex = helper.getView(R.id.iv_sex);
                            // A sex of "0" picks one drawable, and any other value picks the
                            // other.
                            if(list.get(position).getSex().equals("0")){
                                iv_sex.setImageResource(R.drawable.nan);
                            }else{
                                iv_sex.setImageResource(R.drawable.nv);
                            }

                            //等级
                            ImageView iv_grade = helper.getView(R.id.iv_grade);
                            // consLevel "1" to "9" pick the matching image. Any other value clears
                            // the image.
                            if(list.get(position).getConsLevel().equals("1")){
                                iv_grade.setImageResource(R.drawable.huangzuan1);
                            }else
                            if(list.get(position).getConsLevel().equals("2")){
                                iv_grade.setImageResource(R.drawable.huangzuan2);
                            }else
                            if(list.get(position).getConsLevel().equals("3")){
                                iv_grade.setImageResource(R.drawable.huangzuan3);
                            }else
                            if(list.get(position).getConsLevel().equals("4")){
                                iv_grade.setImageResource(R.drawable.huangzuan4);
                            }else
                            if(list.get(position).getConsLevel().equals("5")){
                                iv_grade.setImageResource(R.drawable.huangzuan5);
                            }else
                            if(list.get(position).getConsLevel().equals("6")){
                                iv_grade.setImageResource(R.drawable.huangzuan6);
                            }else
                            if(list.get(position).getConsLevel().equals("7")){
                                iv_grade.setImageResource(R.drawable.huangzuan7);
                            }else
                            if(list.get(position).getConsLevel().equals("8")){
                                iv_grade.setImageResource(R.drawable.huangzuan8);
                            }else
                            if(list.get(position).getConsLevel().equals("9")){
                                iv_grade.setImageResource(R.drawable.huangzuan9);
                            }else{
                                iv_grade.setImageDrawable(null);
                            }

                            //王冠
                            ImageView tv_crown = helper.getView(R.id.tv_crown);
                            // influenceLevel uses the same "1" to "9" mapping. Other values clear
                            // the crown image.
                            if(list.get(position).getInfluenceLevel().equals("1")){
                                tv_crown.setImageResource(R.drawable.huangguan1);
                            }else
                            if(list.get(position).getInfluenceLevel().equals("2")){
                                tv_crown.setImageResource(R.drawable.huangguan2);
                            }else
                            if(list.get(position).getInfluenceLevel().equals("3")){
                                tv_crown.setImageResource(R.drawable.huangguan3);
                            }else
                            if(list.get(position).getInfluenceLevel().equals("4")){
                                tv_crown.setImageResource(R.drawable.huangguan4);
                            }else
                            if(list.get(position).getInfluenceLevel().equals("5")){
                                tv_crown.setImageResource(R.drawable.huangguan5);
                            }else
                            if(list.get(position).getInfluenceLevel().equals("6")){
                                tv_crown.setImageResource(R.drawable.huangguan6);
                            }else
                            if(list.get(position).getInfluenceLevel().equals("7")){
                                tv_crown.setImageResource(R.drawable.huangguan7);
                            }else
                            if(list.get(position).getInfluenceLevel().equals("8")){
                                tv_crown.setImageResource(R.drawable.huangguan8);
                            }else
                            if(list.get(position).getInfluenceLevel().equals("9")){
                                tv_crown.setImageResource(R.drawable.huangguan9);
                            }else{
                                tv_crown.setImageDrawable(null);
                            }

                            //名称
                            TextView tv_friend_name = helper.getView(R.id.tv_friend_name);
                            tv_friend_name.setText(list.get(position).getName());

                            //粉丝数
                            TextView tv_guanzhu_number = helper.getView(R.id.tv_guanzhu_number);
                            // The follower count is shown as the server sends it, after the label
                            // text.
                            tv_guanzhu_number.setText("粉丝："+list.get(position).getFollowCount());

                            //关注
                            TextView add_follow_text = helper.getView(R.id.add_follow_text);
                            // Only a followFlag of "1" gets the followed style, and every other
                            // value is styled as not followed. Each branch sets the background,
                            // text and colour, so a recycled row does not keep the look of the row
                            // it showed before.
                            if(list.get(position).getFollowFlag().equals("1")){//已关注
                                add_follow_text.setBackgroundResource(R.drawable.yiguanzhu);
                                add_follow_text.setText("已关注");
                                add_follow_text.setTextColor(Color.parseColor("#4c4c4c"));
                            }else{//非关注
                                add_follow_text.setBackgroundResource(R.drawable.jieshou);
                                add_follow_text.setText("+关注");
                                add_follow_text.setTextColor(Color.parseColor("#ffffff"));
                            }
                            // A new listener is set on every convert call, so a recycled view
                            // always acts on its current position.
                            add_follow_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The id and the action are stored in fields because
                                    // httpRequestFollow reads them from there. A followFlag that is
                                    // neither "1" nor "0" keeps the previous functionCode.
                                    contestantId = list.get(position).getContestantId();
                                    if(list.get(position).getFollowFlag().equals("1")){//已关注
                                        functionCode = "unFollow";//取关
                                    }
                                    if(list.get(position).getFollowFlag().equals("0")){//非关注
                                        functionCode = "follow";//关注
                                    }
                                    httpRequestFollow();
                                }
                            });

                        }
                    };
                    sign_people_list.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // The header is stopped and the time stamped only when the view reports a refresh
                // in progress; the first load from onCreate does not.
                if (sign_people_list.isRefreshing()) {
                    sign_people_list.stopRefresh();
                    sign_people_list.setRefreshTime(getTime());
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // On a parse failure the header is stopped but the refresh time is left unchanged.
                if (sign_people_list.isRefreshing()) {
                    sign_people_list.stopRefresh();
                }
            }
        }

        // 4031 is the key that onLoadMore passes, so this branch handles only load-more replies,
        // and it appends to list instead of clearing it.
        if (callBackKey == 4031){//上拉 加载更多
            try {
                String waitFollow = new JSONObject(response).getString("waitFollow");
                waitFollowBean = gson.fromJson(waitFollow,WaitFollow.class);
                memberList = waitFollowBean.getMemberList();

                // An empty page marks the list as having no more data. In a parsed reply the
                // loading footer is stopped only when rows arrive.
                if (memberList.size() == 0) {
                    sign_people_list.setNoData();
                } else {
                    for (int i = 0; i < memberList.size(); i++) {
                        list.add(memberList.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    if (sign_people_list.isLodingMore()) {
                        sign_people_list.stopLoadMore();
                        sign_people_list.setRefreshTime(getTime());
                    }
                }

            }catch (JSONException e){
                Log.e("waj", Log.getStackTraceString(e));
                // Undoing the step that onLoadMore took makes the next pull-up ask for the same
                // rows again.
                currentPage -= 9;
                if (sign_people_list.isLodingMore()) {
                    sign_people_list.stopLoadMore();
                }
            }

        }
    }

    private String getTime() {
        // Formats the current time as month-day and hour:minute for setRefreshTime.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Resetting to row 1 means the next onLoadMore starts at row 10 again.
        currentPage = 1;
        WaitFollow waitFollow = new WaitFollow();
        waitFollow.setMemberId(myApp.getUser_2().memberId);
        // The channel here is the literal "android", whereas httpRequest sends Constants.Channel.
        waitFollow.setChannel("android");
        waitFollow.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        waitFollow.setBeginNum(currentPage+"");
        waitFollow.setEndNum("9");
        waitFollow.setWorkType(bundle.getString("workType"));
        Request<Posts>request =new Request<Posts>();
        request.waitFollow =waitFollow;
        // The WAITFOLLOW key routes the reply to the branch that clears list, so a refresh
        // discards every appended page.
        HttpHelper.generateRequest(this, request, "WAITFOLLOW", this,ConstantsKey.WAITFOLLOW);
    }

    //上拉 加载更多
    @Override
    public void onLoadMore() {
        // Worked numbers: the first load-more sends begin 10 and end 18. The next sends begin 19
        // and end 27.
        currentPage +=9;
        WaitFollow waitFollow = new WaitFollow();
        waitFollow.setMemberId(myApp.getUser_2().memberId);
        waitFollow.setChannel("android");
        waitFollow.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        waitFollow.setBeginNum(currentPage+"");
        // The end index is the begin index plus 8, which is the same span as the first page's 1 to
        // 9.
        waitFollow.setEndNum((currentPage+8)+"");
        waitFollow.setWorkType(bundle.getString("workType"));
        Request<Posts>request =new Request<Posts>();
        request.waitFollow =waitFollow;
        HttpHelper.generateRequest(this, request, "WAITFOLLOW", this,4031);
    }

    /**
     * The body is empty; the follow buttons use their own listeners, which are set in convert.
     */
    @Override
    public void onClick(View v) {

    }
}
