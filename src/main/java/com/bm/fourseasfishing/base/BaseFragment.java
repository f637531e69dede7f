/*
 * Base for fragments hosted in a BaseFragmentActivity. onCreate caches the host, the App and a
 * Gson; the fragment then sets its title before building its content view, and runs its initData
 * once that view exists. It also serves as the HTTP callback for its requests, closing each
 * progress dialog in App's shared list when a reply or an error arrives. Two helpers start
 * activities from the host, with or without a Bundle.
 */
package com.bm.fourseasfishing.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.widget.CustomProgress;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseFragment extends Fragment implements HttpCallBack<String> {
	protected BaseFragmentActivity mActivity;
	protected App application;
	public Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a BaseFragmentActivity; any other host fails here with
		// ClassCastException.
		mActivity = (BaseFragmentActivity) getActivity();
		application = (App) mActivity.getApplication();
		gson = new Gson();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Title data is set before the content view is inflated, so the host's title bar is
		// configured before the fragment's own layout exists.
		setTitleData();  
		return getContentView(inflater, container, savedInstanceState); 
	}

	public Context getContext() {
		return getActivity();
	}

	public abstract View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void setTitleData();

	/**
	 * Resets the host's shared title bar to a centre title only: side texts, image buttons and the
	 * search frame become INVISIBLE and keep their space, while the two right-hand layouts become
	 * GONE.
	 */
	protected void initTitleData(){
		mActivity.findTextViewById(R.id.tv_left).setVisibility(View.INVISIBLE);
		mActivity.findTextViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
		mActivity.findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		mActivity.findTextViewById(R.id.tv_second_right).setVisibility(View.INVISIBLE);
		mActivity.findImageButtonById(R.id.ib_right).setVisibility(View.INVISIBLE);
		mActivity.findImageButtonById(R.id.ib_right_second).setVisibility(View.INVISIBLE);
		mActivity.findRelativeLayoutById(R.id.rl_search_frame).setVisibility(View.INVISIBLE);

		mActivity.findLinearLayoutById(R.id.ll_right).setVisibility(View.GONE);
		mActivity.findLinearLayoutById(R.id.ll_right1).setVisibility(View.GONE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData(savedInstanceState);
	}

	protected abstract void initData(Bundle savedInstanceState);

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the support Fragment's private child manager through reflection so that a later
		// attach creates a new one; if the field is missing or inaccessible, the error is only
		// logged and detach continues.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			Log.e("waj", Log.getStackTraceString(e));

		} catch (IllegalAccessException e) {
			Log.e("waj", Log.getStackTraceString(e));
		}

	}
	/**
	 * 无传递参数的Activity跳转
	 * 
	 * @param ActivityClass
	 */
	public void openActivity(Class<? extends Activity> ActivityClass) {
		Intent intent = new Intent(mActivity, ActivityClass);
		startActivity(intent);
	}

	/**
	 * bundle封装参数，有传递参数的跳转页跳转
	 * 
	 * @param ActivityClass
	 * @param b
	 */
	public void openActivity(Class<? extends Activity> ActivityClass, Bundle b) {
		Intent intent = new Intent(mActivity, ActivityClass);
		intent.putExtras(b);
		startActivity(intent);
	}


	@Override
	public void onResponse(String response, int callBackKey) {
		// Dismisses each dialog and then empties the list, so the next request starts with no
		// stale entries; a null list is skipped.
		List<CustomProgress> progressList=application.getProgressList();
		for (int i = 0; progressList!=null&&i < progressList.size(); i++) {
			progressList.get(i).dismiss();
		}
		if(progressList!=null) {
			progressList.clear();
		}
	}

	@Override
	public void onError(String errorMessage) {
		// Same cleanup as onResponse, so a failed request also closes its progress dialogs.
		List<CustomProgress> progressList=application.getProgressList();
		for (int i = 0; progressList!=null&&i < progressList.size(); i++) {
			progressList.get(i).dismiss();
		}
		if(progressList!=null) {
			progressList.clear();
		}
	}
}
