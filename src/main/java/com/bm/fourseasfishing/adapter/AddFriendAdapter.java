/*
 * Binds friend rows, each showing an avatar, a real-name badge, the alias and a status button, in
 * one of two modes chosen at construction. ACCEPT shows incoming requests; INVITE lists people who
 * can be invited. The button's text and colours follow the isMyFriend status string. Taps on
 * statuses 0, 3 or 4 are handed, with the Friend, to the OnFriendClickListener.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.inter.OnFriendClickListener;
import com.bm.fourseasfishing.model.Friend;
import com.bumptech.glide.Glide;

import java.util.List;

public class AddFriendAdapter extends BaseCommonAdapter<Friend> {

    private int mAdapterType;
    /**
     * Mode values compared against adapterType in convert; any other value styles no button, but
     * the tap handler is still attached.
     */
    public static final int ACCEPT = 0x23;
    public static final int INVITE = 0x24;
    private Activity mContext;
    private OnFriendClickListener mListener;

    /**
     * context is cast to Activity, so passing any other kind of Context throws ClassCastException
     * here.
     */
    public AddFriendAdapter(Context context, List<Friend> mDatas, int itemLayoutId, int adapterType, OnFriendClickListener listener) {
        super(context, mDatas, itemLayoutId);
        mAdapterType = adapterType;
        this.mContext = (Activity) context;
        mListener = listener;
    }

    /**
     * 好友状态 isMyFriend 1:等待审核 2:已添加 0/3/4:可点击邀请或接受
     */
    @Override
    public void convert(ViewHolder helper, final Friend item, int position) {
        //好友头像
        ImageView friend_icon = helper.getView(R.id.friend_icon);
        //实名标识
        final ImageView iv_icon_person = helper.getView(R.id.iv_icon_person);
        //好友昵称
        TextView tv_name = helper.getView(R.id.tv_name);
        //好友昵称下面的选项
        TextView tv_content = helper.getView(R.id.tv_content);
        //好友状态
        final TextView btn = helper.getView(R.id.btn);

        // Only "0" and "1" change the badge; other values leave its visibility as it was.
        if ("0".equals(item.isRealName)) {
            iv_icon_person.setVisibility(View.GONE);
        }
        if ("1".equals(item.isRealName)) {
            iv_icon_person.setVisibility(View.VISIBLE);
        }
        //好友头像 "0"为 男  "1"为 女
        if ("0".equals(item.sex)) {
            // Only sex "0" and "1" load the avatar, each with its own placeholder; for other
            // values nothing is loaded.
            Glide.with(mContext).load(item.profileUrl).placeholder(R.drawable.man).into(friend_icon);
        } else if ("1".equals(item.sex)) {
            Glide.with(mContext).load(item.profileUrl).placeholder(R.drawable.woman).into(friend_icon);
        }

        //好友备注（昵称）
        tv_name.setText(item.alias);

        //添加好友列表  好友接受
        if (mAdapterType == ACCEPT) {
            // Visibility is set back to visible first, because a recycled row may have been hidden
            // for an earlier entry.
            helper.getConvertView().setVisibility(View.VISIBLE);
            if ("4".equals(item.isMyFriend)) {
                btn.setBackgroundResource(R.drawable.jieshou);
                btn.setTextColor(mContext.getResources().getColor(R.color.white));
                btn.setText("接受");
                tv_content.setText("请求添加你为好友");
            } else if ("2".equals(item.isMyFriend)) {
                btn.setBackgroundColor(Color.TRANSPARENT);
                btn.setTextColor(mContext.getResources().getColor(R.color.gray));
                btn.setText("已添加");
                btn.setClickable(false);
                tv_content.setText(item.desc);

            } else {
                // In ACCEPT mode only status "4" (a pending request) and status "2" (added) are
                // shown; the row is hidden for every other status.
                helper.getConvertView().setVisibility(View.GONE);
            }
        } else if (mAdapterType == INVITE) {
            // In INVITE mode desc is parsed as HTML, so any markup in it is rendered rather than
            // shown as text.
            tv_content.setText(Html.fromHtml(item.desc));
            //设置邀请还是等待审核状态
            if ("0".equals(item.isMyFriend) || "3".equals(item.isMyFriend) || "4".equals(item.isMyFriend)) {
                btn.setBackgroundResource(R.drawable.jieshou);
                btn.setTextColor(mContext.getResources().getColor(R.color.white));
                btn.setText("邀请");
            } else if ("1".equals(item.isMyFriend)) {
                btn.setBackgroundColor(Color.TRANSPARENT);
                btn.setTextColor(mContext.getResources().getColor(R.color.gray));
                btn.setText("等待审核");
            } else if ("2".equals(item.isMyFriend)) {
                btn.setBackgroundColor(Color.TRANSPARENT);
                btn.setTextColor(mContext.getResources().getColor(R.color.gray));
                btn.setText("已添加");
                btn.setClickable(false);
            }
        }
        //将邀请接受回调返回出去
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                  // This check decides whether a tap reaches the listener: statuses 0, 3 and 4
                  // call back with the item, and 1, 2 and any other value are ignored.
                  if ("0".equals(item.isMyFriend) || "3".equals(item.isMyFriend) || "4".equals(item.isMyFriend)) {
                    mListener.click(item);
                }
            }
        });
    }
}
