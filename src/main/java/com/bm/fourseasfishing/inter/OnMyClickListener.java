/*
 * Click callback carrying two int positions, position0 and position1.
 */
package com.bm.fourseasfishing.inter;

public interface OnMyClickListener {
    void onMyClick(int position0, int position1);
}
