/*
 * Drives the input bar of a chat screen purely through view visibility. sound swaps the text field
 * for tv, face swaps it back, add opens morePanel, and the text watcher shows send only while the
 * field has text. send, picture and photo only show toasts, and the title's right button opens
 * MailListActivity. Nothing is sent or stored.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

public class TalkTalkActivity extends BaseFragmentActivity implements
		OnClickListener {

	private ImageView sound, face, add;
	private TextView send;
	private EditText ed;
	private LinearLayout morePanel;
	private TextView tv;
	private TextView picture, photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView(R.layout.activity_talk_talk);
		setTitle();
		add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(this);

		face = (ImageView) findViewById(R.id.face);
		face.setOnClickListener(this);

		sound = (ImageView) findViewById(R.id.sound);
		sound.setOnClickListener(this);

		tv = (TextView) findViewById(R.id.tv);
		tv.setOnClickListener(this);

		picture = (TextView) findViewById(R.id.picture);
		picture.setOnClickListener(this);

		photo = (TextView) findViewById(R.id.photo);
		photo.setOnClickListener(this);

		send = (TextView) findViewById(R.id.send);
		send.setOnClickListener(this);
		morePanel = (LinearLayout) findViewById(R.id.qqq);
		ed = (EditText) findViewById(R.id.ed);
		// textWatcher is a field initialiser, so it already exists when onCreate runs. It touches
		// add and send, which are assigned above.
		ed.addTextChangedListener(textWatcher);

	}

	private void setTitle() {
		findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		findTextViewById(R.id.tv_center).setText("钓鱼协会(108)");
		findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
		// ib_right is the inherited field, used here after findImageButtonById.
		ib_right.setImageResource(R.drawable.yonghu);
		ib_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sound mode hides the text field and morePanel and shows tv. Face brings the text
		// field back but leaves the panel as it is.
		case R.id.sound:
			ed.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			morePanel.setVisibility(View.GONE);
			break;
		case R.id.face:
			tv.setVisibility(View.GONE);
			ed.setVisibility(View.VISIBLE);
			break;
		case R.id.add:
			// Only the sound case hides morePanel again. Tapping add a second time leaves it open.
			morePanel.setVisibility(View.VISIBLE);
			break;
		case R.id.send:
			Toast.makeText(getApplicationContext(), "消息发送！", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.picture:
			Toast.makeText(getApplicationContext(), "相册选择图片",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.photo:
			Toast.makeText(getApplicationContext(), "拍照选择图片",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.ib_right:
			openActivity(MailListActivity.class);
			break;
		default:
			break;
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// On every edit the whole text is checked again. While the field is empty, add shows
			// and send hides, so send can be tapped only when text is present. Any text reverses
			// the pair, and clearing the field brings add back.
			if (TextUtils.isEmpty(ed.getText())) {
				add.setVisibility(View.VISIBLE);
				send.setVisibility(View.GONE);
			} else {
				send.setVisibility(View.VISIBLE);
				add.setVisibility(View.GONE);
			}
		}
	};
}
