/*
 * Binds each forum post in the adapter's list to a recycled row: title, poster alias and avatar,
 * section badge, up to three thumbnails, place and date, and four counters. Glide loads the avatar
 * and thumbnails asynchronously, showing a placeholder until each image arrives. Three icons are
 * built once in the constructor and attached to the name and like views as text drawables. The
 * picture and name branches set both the shown and the hidden state, so a recycled row does not
 * keep an earlier post's look there. Tapping the avatar opens that poster's personal home page.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.PersonalHomePageActivity;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.PostItemBean;
import com.bm.fourseasfishing.model.PostPictureBean;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class YuXinAdapter extends BaseCommonAdapter{
    private  Context mContext;
    private List mList;
    /**
     * Built once per adapter and shared by all rows; zanHui and zan are given the qianyue icon's
     * bounds, so both like icons are drawn at that icon's minimum size whatever their own size is.
     */
    private final Drawable drawable , zanHui, zan;

    public YuXinAdapter(Context context,List mDatas , int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        mContext=context;
        mList=mDatas;
        drawable = mContext.getResources().getDrawable(R.drawable.qianyue);
        // setCompoundDrawables draws with the drawable's current bounds, so without setBounds the
        // icon would have zero size and would not appear.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        zanHui = mContext.getResources().getDrawable(R.drawable.zan_hui);
        zanHui.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        zan = mContext.getResources().getDrawable(R.drawable.zan1);
        zan.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }
    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        // Reads the post from the list saved at construction, by position, rather than from the
        // item argument, so mList must be the same list the base adapter displays.
        final PostItemBean bean=(PostItemBean) mList.get(position);
        TextView tv_title=helper.getView(R.id.tv_title);
        TextView tv_name=helper.getView(R.id.tv_name);
        TextView tv_time=helper.getView(R.id.tv_time);
        TextView tv_comment=helper.getView(R.id.tv_comment);
        TextView tv_zan=helper.getView(R.id.tv_zan);
        TextView tv_dashang=helper.getView(R.id.tv_dashang);
        TextView tv_liulan=helper.getView(R.id.tv_liulan);
        ImageView iv_pic1=helper.getView(R.id.iv_pic1);
        ImageView iv_pic2=helper.getView(R.id.iv_pic2);
        ImageView iv_pic3=helper.getView(R.id.iv_pic3);
        ImageView iv_forums=helper.getView(R.id.iv_forums);
        RoundImageView iv_touxiang=helper.getView(R.id.iv_touxiang);
        LinearLayout ll_pics=helper.getView(R.id.ll_pics);
        LinearLayout ll_bottom=helper.getView(R.id.ll_bottom);

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_dashang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_liulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
       
        Glide.with(mContext).load(bean.getProfileUrl()).asBitmap().placeholder(R.drawable.default_zixu).into(iv_touxiang);
        // The listener captures this row's final bean and is re-registered on every bind, so a
        // recycled row always opens the current post's author, passing key "0" with the member id
        // and follow flag.
        iv_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, PersonalHomePageActivity.class);
                intent.putExtra("key","0");
                intent.putExtra("memberId",bean.getMemberId());
                intent.putExtra("followFlag",bean.getFollowFlag());
                mContext.startActivity(intent);
            }
        });
        tv_title.setText(bean.getTopicTitle());
       // TextUtils.equals accepts null, so a missing workType takes the else branch, which clears
       // the red colour and the trailing qianyue icon a recycled row may still carry.
       if (TextUtils.equals("1",bean.getWorkType())){
           tv_name.setTextColor(Color.RED);
           tv_name.setCompoundDrawables(null,null,drawable,null);

       }else{
           tv_name.setTextColor(Color.BLACK);
           tv_name.setCompoundDrawables(null,null,null,null);

       }
        tv_name.setText(bean.getAlias());
        // Only forum ids 3 to 6 set a badge; any other id leaves iv_forums showing whatever image
        // it already had.
        if (TextUtils.equals("3",bean.getForumsId())){
            iv_forums.setImageResource(R.drawable.yh);
        }else if (TextUtils.equals("4",bean.getForumsId())){
            iv_forums.setImageResource(R.drawable.hk);
        }else if (TextUtils.equals("5",bean.getForumsId())){
            iv_forums.setImageResource(R.drawable.dr);
        }else if (TextUtils.equals("6",bean.getForumsId())){
            iv_forums.setImageResource(R.drawable.yj);
        }
        // The checks build on each other: with two pictures the first block shows the strip, loads
        // pic1 and hides pic2 and pic3, the second shows and loads pic2, and the third is skipped,
        // so pic3 stays INVISIBLE and keeps its slot.
        if (bean.getPicList().size()>=1){
            ll_pics.setVisibility(View.VISIBLE);
            iv_pic2.setVisibility(View.INVISIBLE);
            iv_pic3.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(bean.getPicList().get(0).getFilePath()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).into(iv_pic1);
        }
        if (bean.getPicList().size()>1){
            iv_pic2.setVisibility(View.VISIBLE);
            iv_pic3.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(bean.getPicList().get(1).getFilePath()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).into(iv_pic2);
        }
        if (bean.getPicList().size()>2){
            iv_pic3.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getPicList().get(2).getFilePath()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).into(iv_pic3);
        }
        // With no pictures the whole strip is GONE and takes no space; a later bind with pictures
        // turns it back on in the first check.
        if (bean.getPicList().size()==0){
            ll_pics.setVisibility(View.GONE);
        }
        // Keeps the first ten characters of the post time's string form; a string shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        tv_time.setText(bean.getAddress()+"  "+bean.getPostsTime().toString().substring(0,10));
        tv_comment.setText(bean.getComments());
        tv_zan.setText(bean.getUps());
        tv_dashang.setText(bean.getRewards());
        tv_liulan.setText(bean.getViews());
        // A like state of "1" shows zan and "0" shows zanHui; any other value leaves the previous
        // icon in place.
        if (TextUtils.equals("1",bean.getIsLike())){
            tv_zan.setCompoundDrawables(zan,null,null,null);
        }else if (TextUtils.equals("0",bean.getIsLike())){
            tv_zan.setCompoundDrawables(zanHui,null,null,null);

        }
    }
}
