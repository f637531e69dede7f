/*
 * Two callbacks: one passes a position with its order list, the other takes no arguments.
 */
package com.bm.fourseasfishing.inter;

import com.bm.fourseasfishing.model.OrderListBean;

import java.util.ArrayList;

public interface IsNotConfirmListener {
    void onClick(int position, ArrayList<OrderListBean> list);

    void puGoods();
}
