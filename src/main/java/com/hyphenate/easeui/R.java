package com.hyphenate.easeui;

/**
 * EaseUI 包的 R：与应用共用资源，取应用 R 的值
 */
public final class R {
	public static final class layout {
		public static final int activity_navigation = com.bm.fourseasfishing.R.layout.activity_navigation;
	}

	public static final class id {
		public static final int navi_view = com.bm.fourseasfishing.R.id.navi_view;
	}
}
