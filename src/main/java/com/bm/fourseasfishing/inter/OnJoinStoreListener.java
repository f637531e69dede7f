/*
 * Callback that passes a shop id to its listener when invoked.
 */
package com.bm.fourseasfishing.inter;

public interface OnJoinStoreListener {
    public void onClick(String shopId);
}
