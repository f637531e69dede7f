/*
 * Gives every subclass a shared frame from simple_ac_base: a top bar with left and right buttons
 * and a title, and a content area that contentView fills. onCreate registers the activity with
 * ActivityTaskManager and onDestroy removes it. The left button calls clickLeft, which finishes
 * the page by default. As the HttpCallBack, it dismisses and clears every progress dialog held in
 * App on both success and error, so overrides must call super to keep that.
 */
package com.bm.fourseasfishing.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.widget.CustomProgress;
import com.google.gson.Gson;

import java.util.List;

/**
 * 所有页面的父类：标题栏 + 内容区
 */
public class BaseFragmentActivity extends FragmentActivity implements HttpCallBack<String> {

	public App myApp;
	public Gson gson;
	protected ImageButton ib_left;
	protected ImageButton ib_right;
	protected TextView tv_right;
	protected RelativeLayout rl_top;
	/**
	 * The content area under the top bar; contentView replaces its children.
	 */
	private ViewGroup fl_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTaskManager.getInstance().putActivity(this);
		myApp = (App) getApplication();
		gson = new Gson();
		// Must run before the lookups below, which find the bar's views in this layout, so
		// contentView works only after super.onCreate.
		setContentView(R.layout.simple_ac_base);
		fl_content = (ViewGroup) findViewById(R.id.fl_content);
		ib_left = findImageButtonById(R.id.ib_left);
		ib_right = findImageButtonById(R.id.ib_right);
		tv_right = findTextViewById(R.id.tv_right);
		rl_top = findRelativeLayoutById(R.id.rl_top);
		ib_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickLeft();
			}
		});
	}

	/**
	 * 标题栏左键：默认返回上一页
	 */
	public void clickLeft() {
		finish();
	}

	@Override
	protected void onDestroy() {
		ActivityTaskManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 把页面布局放进标题栏下的内容区
	 */
	public void contentView(int layoutId) {
		// Removing first means a second call replaces the page layout instead of stacking a second
		// copy.
		fl_content.removeAllViews();
		LayoutInflater.from(this).inflate(layoutId, fl_content, true);
	}

	public void setTitleName(String title) {
		TextView tv_center = findTextViewById(R.id.tv_center);
		tv_center.setText(title);
		// Made visible here, so a page that never sets a title keeps the visibility the layout
		// gives it.
		tv_center.setVisibility(View.VISIBLE);
	}

	public TextView findTextViewById(int id) {
		return (TextView) findViewById(id);
	}

	public ImageButton findImageButtonById(int id) {
		return (ImageButton) findViewById(id);
	}

	public ImageView findImageViewById(int id) {
		return (ImageView) findViewById(id);
	}

	public LinearLayout findLinearLayoutById(int id) {
		return (LinearLayout) findViewById(id);
	}

	public RelativeLayout findRelativeLayoutById(int id) {
		return (RelativeLayout) findViewById(id);
	}

	public void openActivity(Class<? extends Activity> ActivityClass) {
		startActivity(new Intent(this, ActivityClass));
	}

	public void openActivity(Class<? extends Activity> ActivityClass, Bundle b) {
		Intent intent = new Intent(this, ActivityClass);
		// The bundle's entries become intent extras that the target activity reads from its
		// intent.
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		dismissProgress();
	}

	@Override
	public void onError(String errorMessage) {
		dismissProgress();
	}

	private void dismissProgress() {
		List<CustomProgress> progressList = myApp.getProgressList();
		// The null check in the loop condition keeps a missing list from failing. Every dialog is
		// dismissed before the list is emptied.
		for (int i = 0; progressList != null && i < progressList.size(); i++) {
			progressList.get(i).dismiss();
		}
		if (progressList != null) {
			progressList.clear();
		}
	}
}
