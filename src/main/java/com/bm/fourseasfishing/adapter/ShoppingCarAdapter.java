/*
 * Binds shopping-cart rows from `BaseCommonAdapter`. Only in edit mode does it wire the minus and
 * plus icons and show the item's class name. Minus stops at 1 and plus has no upper limit. The
 * count lives only in the row's `TextView`, and nothing is written back to the item.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.ViewHolder;

import java.util.List;

/**
 * 购物车适配器
 */

public class ShoppingCarAdapter extends BaseCommonAdapter {
    private boolean isEdit ;
    /**
     * `isEdit` is fixed when the adapter is created; rows built while it is false get no listeners
     * or text from `convert`.
     */
    public ShoppingCarAdapter(Context context, List mDatas, int itemLayoutId, boolean isEdit) {
        super(context, mDatas, itemLayoutId);
        this.isEdit = isEdit;
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        if (isEdit){
            ImageView iv_subtraction = helper.getView(R.id.iv_subtraction);
            ImageView iv_plus = helper.getView(R.id.iv_plus);
            final TextView tv_count = helper.getView(R.id.tv_count);
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(item.getClass().getName());
            iv_subtraction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current count is read back from the text. For example, 3 becomes 2 and 1
                    // stays 1. Text that is not an integer throws `NumberFormatException`.
                    int count = Integer.parseInt(tv_count.getText().toString());
                    if (count > 1) {
                        count--;
                    } else {
                        count = 1;
                    }
                    tv_count.setText(count + "");
                }
            });
            iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Increments from the displayed value, so 3 becomes 4, with no cap.
                    int count = Integer.parseInt(tv_count.getText().toString());
                        count++;
                    tv_count.setText(count + "");

                }
            });
        }
    }
}
