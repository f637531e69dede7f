/*
 * Keeps a process-wide list of Activity instances in opening order, shared through a lazily
 * created singleton. getActivity scans from the newest entry. The two close methods take a copy of
 * the list, drop the matching entries and call finish on any not already finishing, so the list
 * changes before any onDestroy comes back through removeActivity.
 */
package com.bm.fourseasfishing.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的页面，按类名（getSimpleName）查找或一次关闭多个页面。
 * 页面创建时 putActivity，销毁时 removeActivity（由页面基类调用）。
 */
public class ActivityTaskManager {

	private static ActivityTaskManager instance;

	/** 按打开顺序保存，后打开的在后面 */
	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityTaskManager() {
	}

	/**
	 * synchronized, so two threads cannot each build an instance.
	 */
	public static synchronized ActivityTaskManager getInstance() {
		if (instance == null) {
			instance = new ActivityTaskManager();
		}
		return instance;
	}

	public void putActivity(Activity activity) {
		// Duplicates are skipped, so registering one activity twice keeps a single entry.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 取最近打开的、类名为 name 的页面，没有时返回 null
	 */
	public Activity getActivity(String name) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity.getClass().getSimpleName().equals(name)) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * 关闭全部页面
	 */
	public void closeAllActivity() {
		// Copied first, because finish can lead to removeActivity, which would change the list
		// during the loop.
		List<Activity> list = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭除类名为 name 以外的全部页面
	 */
	public void closeAllActivityExceptOne(String name) {
		// Matching is by simple class name, so every open instance of that class stays, and
		// classes in different packages with the same simple name also stay.
		List<Activity> list = new ArrayList<Activity>(activities);
		for (Activity activity : list) {
			if (!activity.getClass().getSimpleName().equals(name)) {
				activities.remove(activity);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}
}
