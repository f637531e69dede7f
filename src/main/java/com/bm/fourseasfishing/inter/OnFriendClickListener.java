/*
 * Callback that receives the Friend object of a clicked friend entry.
 */
package com.bm.fourseasfishing.inter;

import com.bm.fourseasfishing.model.Friend;

public interface OnFriendClickListener {
	public void click(Friend friend);
}
