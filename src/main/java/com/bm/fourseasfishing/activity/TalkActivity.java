/*
 * Shows the talk layout with a title and a right-hand image button. Tapping that button closes
 * this screen and opens MailListActivity.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

public class TalkActivity extends BaseFragmentActivity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_talk);
		setTitle();
	}

	private void setTitle() {
		findImageViewById(R.id.ib_right).setVisibility(View.VISIBLE);
		// ib_right is not declared in this class, so this is the inherited field.
		ib_right.setImageResource(R.drawable.yonghu);
		ib_right.setOnClickListener(this);
		findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		findTextViewById(R.id.tv_center).setText("钓鱼协会(108)");
	}

	@Override
	public void onClick(View v) {
		// Only ib_right has this listener. finish comes first, so this screen is not left under
		// MailListActivity.
		finish();
		openActivity(MailListActivity.class);
	}

}
