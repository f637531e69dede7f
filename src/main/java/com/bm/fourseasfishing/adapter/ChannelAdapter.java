/*
 * Builds one list row per channel name and shows up to two content items from that channel's list
 * in typeMap. For each item it chooses a video block, a one-image block or a three-image block.
 * getView fills the first slot from index 0 and fills the second slot from index 1 only when the
 * list holds exactly two items with different titles; otherwise every second-slot block is hidden.
 * Click listeners are attached again on each bind: "more" opens MoreTeachActivity for the channel,
 * and each one-image or video block opens MainPostActivity for its item's content id.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.activity.MoreTeachActivity;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.model.ShowListItem;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

/**频道adapter**/
public class ChannelAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Sets the row order and row count; each entry is also the key used to look up that row's
     * items in typeMap.
     */
    private List<String> channleNames;
    private Activity activity;
    /**
     * Maps a channel name to its content items; getView reads at most indexes 0 and 1 of each
     * list.
     */
    private Map<String, List<ShowListItem>> typeMap;
    protected App application;

    /**
     * Keeps references to the caller's map and name list rather than copies, so changes the caller
     * makes are seen on the next bind.
     */
    public ChannelAdapter(Activity activity, Map<String, List<ShowListItem>> typeMap, List<String> channleNames) {
        this.activity = activity;
        this.typeMap = typeMap;
        this.channleNames = channleNames;
        application = App.getInstance();
    }

    @Override
    public int getCount() {
        // One row per channel name, however many items each channel's list holds.
        return channleNames.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the channel name string for the row, not a ShowListItem.
        return channleNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Holder pattern: a newly inflated row gets all its child views looked up and cached in
        // the tag, while a recycled row takes them back from the tag.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_fragment_teach_two, null);
            // The unsuffixed views belong to the first content slot and the "2"-suffixed views to
            // the second; each slot has a one-image block, a three-image block and a video block.
            holder.rl_active_one = (RelativeLayout) convertView.findViewById(R.id.rl_active_one);
            holder.rl_active_two = (RelativeLayout) convertView.findViewById(R.id.rl_active_two);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);//频道名称
            holder.iv_color = (ImageView) convertView.findViewById(R.id.iv_color);//颜色区分
            holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);//频道更多点击
            //第一个
            holder.tv_hot_logo = (ImageView) convertView.findViewById(R.id.tv_hot_logo);// 类别图片
            holder.tv_hot_logo2 = (ImageView) convertView.findViewById(R.id.tv_hot_logo2);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);// 类别图片下面标题
            holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
            holder.tv_hot_type = (TextView) convertView.findViewById(R.id.tv_hot_type);// 类别
            holder.tv_hot_type2 = (TextView) convertView.findViewById(R.id.tv_hot_type2);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);// 类别图片下面标题
            holder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
            holder.tv_hot_time = (TextView) convertView.findViewById(R.id.tv_hot_time);// 时间
            holder.tv_hot_time2 = (TextView) convertView.findViewById(R.id.tv_hot_time2);
            holder.tv_hot_zan = (TextView) convertView.findViewById(R.id.tv_hot_zan);// 赞
            holder.tv_hot_zan2 = (TextView) convertView.findViewById(R.id.tv_hot_zan2);
            holder.tv_hot_comment = (TextView) convertView.findViewById(R.id.tv_hot_comment);// 评论
            holder.tv_hot_comment2 = (TextView) convertView.findViewById(R.id.tv_hot_comment2);
            // The ll_video blocks hold the video-style views, which are the active_* fields below.
            holder.ll_video1 = (LinearLayout) convertView.findViewById(R.id.ll_video1);
            holder.ll_video2 = (LinearLayout) convertView.findViewById(R.id.ll_video2);
            holder.active_picture = (ImageView) convertView.findViewById(R.id.active_picture);
            holder.active_picture2 = (ImageView) convertView.findViewById(R.id.active_picture2);
            holder.active_title = (TextView) convertView.findViewById(R.id.active_title);
            holder.active_title2 = (TextView) convertView.findViewById(R.id.active_title2);
            holder.active_time = (TextView) convertView.findViewById(R.id.active_time);
            holder.active_time2 = (TextView) convertView.findViewById(R.id.active_time2);
            holder.active_zan = (TextView) convertView.findViewById(R.id.active_zan);
            holder.active_zan2 = (TextView) convertView.findViewById(R.id.active_zan2);
            holder.active_comment = (TextView) convertView.findViewById(R.id.active_comment);
            holder.active_comment2 = (TextView) convertView.findViewById(R.id.active_comment2);
            holder.active_type = (TextView) convertView.findViewById(R.id.active_type);
            holder.active_type2 = (TextView) convertView.findViewById(R.id.active_type2);
            //三个图样式
            holder.ll_three = (LinearLayout) convertView.findViewById(R.id.ll_three);
            holder.ll_three2 = (LinearLayout) convertView.findViewById(R.id.ll_three2);
            holder.tv_name_three = (TextView) convertView.findViewById(R.id.tv_name_three);
            holder.tv_name_three2 = (TextView) convertView.findViewById(R.id.tv_name_three2);
            holder.iv_one = (ImageView) convertView.findViewById(R.id.iv_one);
            holder.iv_one2 = (ImageView) convertView.findViewById(R.id.iv_one2);
            holder.iv_two = (ImageView) convertView.findViewById(R.id.iv_two);
            holder.iv_two2 = (ImageView) convertView.findViewById(R.id.iv_two2);
            holder.iv_three = (ImageView) convertView.findViewById(R.id.iv_three);
            holder.iv_three2 = (ImageView) convertView.findViewById(R.id.iv_three2);
            holder.tv_hot_time_three = (TextView) convertView.findViewById(R.id.tv_hot_time_three);
            holder.tv_hot_time_three2 = (TextView) convertView.findViewById(R.id.tv_hot_time_three2);
            holder.tv_hot_zan_three = (TextView) convertView.findViewById(R.id.tv_hot_zan_three);
            holder.tv_hot_zan_three2 = (TextView) convertView.findViewById(R.id.tv_hot_zan_three2);
            holder.tv_hot_comment_three = (TextView) convertView.findViewById(R.id.tv_hot_comment_three);
            holder.tv_hot_comment_three2 = (TextView) convertView.findViewById(R.id.tv_hot_comment_three2);
            holder.tv_hot_type_three = (TextView) convertView.findViewById(R.id.tv_hot_type_three);
            holder.tv_hot_type_three2 = (TextView) convertView.findViewById(R.id.tv_hot_type_three2);
            // The tag carries the holder so that the else branch can reuse it when the view comes
            // back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The channel name at this position is the lookup key, so typeMap needs an entry for every
        // name in channleNames or showListItems is null.
        String channleName = channleNames.get(i);
        final List<ShowListItem> showListItems = typeMap.get(channleName);
        holder.tv_type.setText(channleName);//频道名称
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // on text it cannot parse. The next line reads index 0 whether or not this check passed,
        // so each channel list needs at least one item.
        if (showListItems.size() != 0) {
            holder.iv_color.setBackgroundColor(Color.parseColor(showListItems.get(0).getColor()));
        }
        // TextUtils.isEmpty is true for both null and "", so an item with no media path is shown
        // as a non-video item: the video block is hidden and showType picks the layout.
        if (TextUtils.isEmpty(showListItems.get(0).getMedia_path())) {
            holder.ll_video1.setVisibility(View.GONE);
            /** 01：1文字+1图 **/
            if ("01".equals(showListItems.get(0).getShowType())) {
                holder.ll_three.setVisibility(View.GONE);
                holder.rl_active_one.setVisibility(View.VISIBLE);
                // Glide shows default_zixu until the title image has loaded.
                Glide.with(activity).load(showListItems.get(0).getTitleImg()).placeholder(R.drawable.default_zixu).into(holder.tv_hot_logo);
                holder.tv_name.setText(showListItems.get(0).getTitle());
                holder.tv_content.setText(showListItems.get(0).getDescription());
                // substring(0, 10) keeps the first ten characters of the date-time text. For text
                // shaped "YYYY-MM-DD hh:mm:ss" this leaves "YYYY-MM-DD"; text shorter than ten
                // characters throws StringIndexOutOfBoundsException.
                holder.tv_hot_time.setText(showListItems.get(0).getContentDateTime().toString().substring(0, 10));
                holder.tv_hot_zan.setText(showListItems.get(0).getUps());
                holder.tv_hot_comment.setText(showListItems.get(0).getComments());
                holder.tv_hot_type.setText(showListItems.get(0).getChannelName());//频道标签
                // The channel label's background uses the same item color as the strip at the top
                // of the row.
                holder.tv_hot_type.setBackgroundColor(Color.parseColor(showListItems.get(0).getColor()));
            }
            /** 02：1文字+3图 **/
            if ("02".equals(showListItems.get(0).getShowType())) {
                // The "02" style shows the three-image block and hides the single-image block.
                holder.ll_three.setVisibility(View.VISIBLE);
                holder.rl_active_one.setVisibility(View.GONE);
                holder.tv_name_three.setText(showListItems.get(0).getTitle());
                // All three image views are loaded from the same titleImg, so they show the same
                // picture.
                Glide.with(activity).load(showListItems.get(0).getTitleImg()).placeholder(R.drawable.default_zixu).into(holder.iv_one);
                Glide.with(activity).load(showListItems.get(0).getTitleImg()).placeholder(R.drawable.default_zixu).into(holder.iv_two);
                Glide.with(activity).load(showListItems.get(0).getTitleImg()).placeholder(R.drawable.default_zixu).into(holder.iv_three);
                holder.tv_hot_time_three.setText(showListItems.get(0).getContentDateTime().toString().substring(0, 10));
                holder.tv_hot_zan_three.setText(showListItems.get(0).getUps());
                holder.tv_hot_comment_three.setText(showListItems.get(0).getComments());
                holder.tv_hot_type_three.setText(showListItems.get(0).getChannelName());//频道标签
                holder.tv_hot_type_three.setBackgroundColor(Color.parseColor(showListItems.get(0).getColor()));
            }
        } else {
            // A non-empty media path selects the video block and hides both other first-slot
            // blocks. The item's title image, title, date, ups, comments and channel label are
            // then copied into the active_* views.
            holder.rl_active_one.setVisibility(View.GONE);
            holder.ll_three.setVisibility(View.GONE);
            holder.ll_video1.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(showListItems.get(0).getTitleImg())
                    .placeholder(R.drawable.default_zixu)
                    .into(holder.active_picture);
            holder.active_title.setText(showListItems.get(0).getTitle());
            holder.active_time.setText(showListItems.get(0).getContentDateTime().toString().substring(0, 10));
            holder.active_zan.setText(showListItems.get(0).getUps());
            holder.active_comment.setText(showListItems.get(0).getComments());
            holder.active_type.setText(showListItems.get(0).getChannelName());
            holder.active_type.setBackgroundColor(Color.parseColor(showListItems.get(0).getColor()));
        }
        // Only a list of exactly two items fills the second slot. For example, a list of one item
        // or of three items goes to the else branch and hides all three second-slot blocks.
        if (showListItems.size() == 2) {
            // When the second item's title equals the first's, it counts as a duplicate and the
            // slot stays hidden. getTitle on the second item must not return null because equals
            // is called on it.
            if (showListItems.get(1).getTitle().equals(showListItems.get(0).getTitle())) {
                holder.ll_video2.setVisibility(View.GONE);
                holder.rl_active_two.setVisibility(View.GONE);
                holder.ll_three2.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(showListItems.get(1).getMedia_path())) {
                /** 01：1文字+1图 **/
                holder.ll_video2.setVisibility(View.GONE);
                // The second slot uses the same "01" and "02" choice as the first slot, but reads
                // index 1 and writes to the "2"-suffixed views.
                if ("01".equals(showListItems.get(1).getShowType())) {
                    holder.ll_three2.setVisibility(View.GONE);
                    holder.rl_active_two.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(showListItems.get(1).getTitleImg()).placeholder(R.drawable.default_zixu).into(holder.tv_hot_logo2);
                    holder.tv_name2.setText(showListItems.get(1).getTitle());
                    holder.tv_content2.setText(showListItems.get(1).getDescription());
                    holder.tv_hot_time2.setText(showListItems.get(1).getContentDateTime().toString().substring(0, 10));
                    holder.tv_hot_zan2.setText(showListItems.get(1).getUps());
                    holder.tv_hot_comment2.setText(showListItems.get(1).getComments());
                    holder.tv_hot_type2.setText(showListItems.get(1).getChannelName());//频道标签
                    holder.tv_hot_type2.setBackgroundColor(Color.parseColor(showListItems.get(1).getColor()));
                }
                /** 02：1文字+3图 **/
                if ("02".equals(showListItems.get(1).getShowType())) {
                    holder.ll_three2.setVisibility(View.VISIBLE);
                    holder.rl_active_two.setVisibility(View.GONE);
                    holder.tv_name_three2.setText(showListItems.get(1).getTitle());
                    // As in the first slot, the same titleImg fills all three images.
                    Glide.with(activity).load(showListItems.get(1).getTitleImg()).placeholder(R.drawable.default_zixu).into(holder.iv_one2);
                    Glide.with(activity).load(showListItems.get(1).getTitleImg()).placeholder(R.drawable.default_zixu).into(holder.iv_two2);
                    Glide.with(activity).load(showListItems.get(1).getTitleImg()).placeholder(R.drawable.default_zixu).into(holder.iv_three2);
                    holder.tv_hot_time_three2.setText(showListItems.get(1).getContentDateTime().toString().substring(0, 10));
                    holder.tv_hot_zan_three2.setText(showListItems.get(1).getUps());
                    holder.tv_hot_comment_three2.setText(showListItems.get(1).getComments());
                    holder.tv_hot_type_three2.setText(showListItems.get(1).getChannelName());//频道标签
                    holder.tv_hot_type_three2.setBackgroundColor(Color.parseColor(showListItems.get(1).getColor()));
                }
            } else {
                // The video form of the second slot hides the other two second-slot blocks and
                // fills the active_*2 views from index 1.
                holder.rl_active_two.setVisibility(View.GONE);
                holder.ll_three2.setVisibility(View.GONE);
                holder.ll_video2.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(showListItems.get(1).getTitleImg())
                        .placeholder(R.drawable.default_zixu)
                        .into(holder.active_picture2);
                holder.active_title2.setText(showListItems.get(1).getTitle());
                holder.active_time2.setText(showListItems.get(1).getContentDateTime().toString().substring(0, 10));
                holder.active_zan2.setText(showListItems.get(1).getUps());
                holder.active_comment2.setText(showListItems.get(1).getComments());
                holder.active_type2.setText(showListItems.get(1).getChannelName());
                holder.active_type2.setBackgroundColor(Color.parseColor(showListItems.get(1).getColor()));
            }
        } else {
            // Hiding every second-slot block here also clears anything a recycled row showed for
            // an earlier channel.
            holder.rl_active_two.setVisibility(View.GONE);
            holder.ll_three2.setVisibility(View.GONE);
            holder.ll_video2.setVisibility(View.GONE);
        }

        //频道"更多"跳转
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind and replaces the one from the row's previous
            // use. It captures showListItems, so a click uses the list this row was last bound to.
            @Override
            public void onClick(View v) {
                // The channel id and name sent to MoreTeachActivity are both taken from the first
                // item of the list.
                Intent intent = new Intent(activity, MoreTeachActivity.class);
                intent.putExtra("channelId", showListItems.get(0).getChannelId());//频道id
                intent.putExtra("channelName", showListItems.get(0).getChannelName());//频道名称
                activity.startActivity(intent);
            }
        });
        //为每一个item条目设置点击事件，跳转到帖子页面
        holder.rl_active_one.setOnClickListener(new View.OnClickListener() {
            // The first slot's content id goes into a Bundle together with a fixed title extra,
            // and the Bundle is attached to the MainPostActivity intent.
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("contentId", showListItems.get(0).getContentId());
                bundle.putString("title", "频道");
                Intent intent = new Intent(activity, MainPostActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // Reads index 1 when clicked. Every bind of a row whose list does not hold exactly two
        // items hides this block, so a click can reach it only in a row with two items.
        holder.rl_active_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("contentId", showListItems.get(1).getContentId());
                bundle.putString("title", "频道");
                Intent intent = new Intent(activity, MainPostActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // The video block of the first slot opens the same post screen with the same extras as
        // rl_active_one.
        holder.ll_video1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("contentId", showListItems.get(0).getContentId());
                bundle.putString("title", "频道");
                Intent intent = new Intent(activity, MainPostActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // Reads index 1 like rl_active_two; this block is shown only in the video branch of the
        // two-item case.
        holder.ll_video2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("contentId", showListItems.get(1).getContentId());
                bundle.putString("title", "频道");
                Intent intent = new Intent(activity, MainPostActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // The returned view is either newly inflated or the recycled one, now rebound to this
        // channel.
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Caches every child view of one row. Fields come in pairs: the plain name is for the first
     * content slot and the "2" name for the second.
     */
    class Holder {
        TextView tv_type,tv_more;//专栏频道名称
        ImageView iv_color;//专栏颜色banner
        //第一个item
        RelativeLayout rl_active_one,rl_active_two;
        ImageView tv_hot_logo,tv_hot_logo2;//类别图片
        TextView tv_name,tv_name2;//类别图片下面的标题
        TextView tv_hot_type,tv_hot_type2;//类别(部落号)
        TextView tv_content,tv_content2;//类别图片下面的文字内容标题
        TextView tv_hot_time,tv_hot_time2;//时间
        TextView tv_hot_zan,tv_hot_zan2;//赞
        TextView tv_hot_comment,tv_hot_comment2;//评论
        //三个图片
        LinearLayout ll_three,ll_three2;//三个图片专栏样式
        TextView tv_name_three,tv_name_three2;//三个图标题
        ImageView iv_one,iv_one2,iv_two,iv_two2,iv_three,iv_three2;//图片
        TextView tv_hot_time_three,tv_hot_time_three2;//时间
        TextView tv_hot_zan_three,tv_hot_zan_three2;//赞
        TextView tv_hot_comment_three,tv_hot_comment_three2;//评论
        TextView tv_hot_type_three,tv_hot_type_three2;//频道（钓鱼综合）
        //视频专栏样式
        LinearLayout ll_video1,ll_video2;
        ImageView active_picture,active_picture2;
        TextView active_title,active_title2;
        TextView active_time,active_time2;
        TextView active_zan,active_zan2;
        TextView active_comment,active_comment2;
        TextView active_type,active_type2;
    }
}
