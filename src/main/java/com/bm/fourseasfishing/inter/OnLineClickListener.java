/*
 * Click callback carrying a position together with a string key.
 */
package com.bm.fourseasfishing.inter;

public interface OnLineClickListener {
    public void onClick(int position, String key);
}
