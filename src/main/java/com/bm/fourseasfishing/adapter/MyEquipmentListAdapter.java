/*
 * Groups a member's equipment by type code. Each row stands for one BaseCode, shows that code's
 * name and holds a GridView filled with the items whose equipType equals the code. The row count
 * comes from the code list rather than the equipment list, so a code with no matching items still
 * gets a row, with an empty grid.
 */
package com.bm.fourseasfishing.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.MyEquipmentLibraryActivity;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.MyEquipmentListBean;

import java.util.ArrayList;
import java.util.List;

public class MyEquipmentListAdapter extends BaseAdapter {

    private ArrayList<MyEquipmentListBean> list;
    private ArrayList<MyEquipmentListBean> listType;
    private MyEquipmentLibraryActivity activity;
    private List<BaseCode> baseCode;
    private MyEquipmentLibraryAdapter adapter;

    public MyEquipmentListAdapter(MyEquipmentLibraryActivity activity, ArrayList<MyEquipmentListBean> list, List<BaseCode> baseCode) {
        this.activity = activity;
        this.list = list;
        this.baseCode = baseCode;
    }

    @Override
    public int getCount() {
        return baseCode.size();
    }

    @Override
    public Object getItem(int position) {
        return baseCode.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_my_equipment_library_activity, null);
            holder.gridView = (GridView) convertView.findViewById(R.id.activity_my_equipment_fishing_rod);
            holder.textView = (TextView) convertView.findViewById(R.id.item_my_equipment_library_activity_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Log.e("baseSize", baseCode.size() + "");
        holder.textView.setText(baseCode.get(position).getName());
        // A new filtered list and a new MyEquipmentLibraryAdapter are built on every bind, and
        // these fields keep only the latest row's. For example, with codes A and B and items of
        // types A, A and B, row 0 gets two cells and row 1 gets one.
        listType = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
           // Each item's equipType must be non-null, since equals is called on it.
           if (list.get(i).getEquipType().equals(baseCode.get(position).getCode())) {
                listType.add(list.get(i));
            }
        }
        adapter = new MyEquipmentLibraryAdapter(activity, listType);
        holder.gridView.setAdapter(adapter);
        Log.e("listType", listType.size() + "");
        return convertView;
    }

    class Holder {
        TextView textView;
        GridView gridView;
    }

}
