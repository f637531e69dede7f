/*
 * Lists the nearby places passed in as the "poilist" extra and marks one tapped row as selected.
 * chooseList holds one flag per place, "1" for selected and "2" for not. The item click listener
 * rewrites every flag and then has the adapter redraw, and each row shows the check image only
 * when its flag is "1". The search button opens MyLocationActivity.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PostAreaActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Places from the "poilist" extra; the row count, the rows and the size of chooseList all
     * follow this list.
     */
    private ArrayList<PoiItem> poiItems;
    private ListView area_post_list;
    private MessageAdapter adapter;
    private List<Integer> pictureList;
    private List<String> chooseList;//用于标记是否被选中的
    /**
     * The adapter attached to the list; the item click listener notifies it after changing
     * chooseList.
     */
    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_area_post);
        setTitle();
        chooseList = new ArrayList<String>();
        // Both the extras bundle and the "poilist" list must be present, or the loop below throws
        // on a null list.
        poiItems = getIntent().getExtras().getParcelableArrayList("poilist");
        //获得需要几个就走几次，默认都是2（没选中）
        for (int i = 0; i < poiItems.size(); i++) {
            chooseList.add("2");
        }
        area_post_list = (ListView) findViewById(R.id.area_post_list);
        pictureList = new ArrayList<Integer>();//显示图片的集合

        messageAdapter = new MessageAdapter();
        area_post_list.setAdapter(messageAdapter);
        area_post_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Every flag is rewritten, not only the old and new rows, so exactly one place is
                // "1" after any tap, and tapping the selected row keeps it selected.
                for (int i = 0; i < chooseList.size(); i++) {
                    if (i == position) {
                        chooseList.set(i, 1 + "");
                    } else {
                        chooseList.set(i, 2 + "");
                    }
                }
                messageAdapter.notifyDataSetChanged();
            }
        });

    }


    //重新设置标题
    private void setTitle() {
        findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
        findTextViewById(R.id.tv_center).setText("所在定位");
        findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.search_icon);
        ib_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_right://到搜索的界面
                openActivity(MyLocationActivity.class);
                break;
        }
    }

    /**
     * Draws one row per place in poiItems and reads chooseList at the same position to decide
     * whether the check image shows.
     */
    public class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return poiItems.size();

        }

        @Override
        public Object getItem(int position) {
            return poiItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A row is inflated once and its views are cached in a Holder tag; recycled rows reuse
            // that holder and are rebound below.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(PostAreaActivity.this).inflate(R.layout.item_area_post, null);
                holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.area_select_layout);
                holder.iv_area_select = (ImageView) convertView.findViewById(R.id.iv_area_select);
                holder.area_name = (TextView) convertView.findViewById(R.id.area_name);
                holder.area_content = (TextView) convertView.findViewById(R.id.area_content);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();

            }
            PoiItem poiItem = poiItems.get(position);
            holder.area_name.setText(poiItem.getTitle());
            holder.area_content.setText("地址: " + poiItem.getSnippet());
            //默认是2；证明没选中

            if (chooseList.get(position).equals(1 + "")) {
                holder.iv_area_select.setVisibility(View.VISIBLE);
                holder.iv_area_select.setImageResource(R.drawable.xuanzhong);
            } else {
                // A recycled row may still carry the check from another position, so the
                // unselected case must hide it explicitly; INVISIBLE keeps the image's space in
                // the row.
                holder.iv_area_select.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        class Holder {
            TextView area_name;
            TextView area_content;
            ImageView iv_area_select;
            RelativeLayout relativeLayout;
        }


    }

}
