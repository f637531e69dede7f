/*
 * Shows the activity_tv layout through the base class's contentView and adds no behaviour of its
 * own.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

public class TVActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_tv);
	}

}
