/*
 * Callback that reports a clicked goods item by its product id.
 */
package com.bm.fourseasfishing.inter;

public interface GoodsAdminOnClickListener {
    void onGoodsClick(String productId);
}
