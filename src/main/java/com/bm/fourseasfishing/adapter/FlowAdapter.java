/*
 * A generic base for FlowLayout adapters that keeps the data list and the Context for subclasses,
 * which supply the item count and build each item's view.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.view.View;

import com.bm.fourseasfishing.view.FlowLayout;

import java.util.ArrayList;

public abstract class FlowAdapter<T> extends FlowLayout.BaseAdapter {
   Context context;
    ArrayList<T> data;
    public FlowAdapter(ArrayList<T> data, Context context) {
        this.data = data;
        this.context = context;
    }


    @Override
    public abstract int getCount();

    @Override
    public abstract View getItemView(int position, FlowLayout parent);
}
