/*
 * Demo screen for PageGridView: it fills a grid with 20 numbered cells. When scrolling stops at
 * the last cell, it shows the grid's footer and appends 20 more cells on the UI thread, then a
 * background thread waits half a second and hides the footer. Scrolling away from the end also
 * hides the footer. The adapter reads the shared datas list, so each change is followed by
 * notifyDataSetChanged.
 */
package com.bm.fourseasfishing.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** 测试此控件的Demo */
public class TextListView extends Activity {
	private PageGridView gridview;
	private List<String> datas = new ArrayList<String>();

	/**
	 * Builds a new gray cell on every call and ignores convertView; getItem and getItemId return
	 * fixed values, so only getCount and getView matter.
	 */
	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LinearLayout llParent = new LinearLayout(TextListView.this);
			TextView tv = new TextView(TextListView.this);
			llParent.addView(tv);
			tv.setText("第" + position + "个");
			// addView gave tv default LinearLayout layout params, so getLayoutParams is non-null
			// here and the label can be sized to 200 by 30 px.
			tv.getLayoutParams().width = 200;
			tv.getLayoutParams().height = 30;
			tv.setGravity(Gravity.CENTER);
			llParent.setBackgroundColor(Color.GRAY);
			llParent.setPadding(10, 10, 10, 10);
			
			return llParent;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return datas.size();
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (int i = 0; i < 20; i++) {
			datas.add(i + "");
		}

		LinearLayout llParent = new LinearLayout(this);

		llParent.setOrientation(LinearLayout.VERTICAL);// 垂直 or 水平
		llParent.setGravity(Gravity.TOP);

		gridview = new PageGridView(this);
		llParent.addView(gridview);
		gridview.setNumColumns(GridView.AUTO_FIT);
		gridview.setVerticalSpacing(10);
		gridview.setHorizontalSpacing(15);
		gridview.setGravity(Gravity.CENTER);

		gridview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Triggers only when scrolling has stopped and the last adapter position is on
				// screen.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					requestNextPage();
				}
			}

			@Override
			public void onScroll(AbsListView view, int position, int visibleCount, int totalCount) {
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
				} else {
					gridview.updateFooter(View.GONE);
				}
			}
		});
		gridview.setAdapter(adapter);
		setContentView(llParent);
	}

	private void requestNextPage() {
		gridview.updateFooter(View.VISIBLE);

		new Thread() {
			@Override
			public void run() {
				try {
					// The adapter's list changes on the UI thread, which then redraws the grid.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							int length = datas.size();
							// Continues numbering from the current size; 20 items gain "20"
							// through "39".
							for (int i = length; i < length + 20; i++)
								datas.add(i + "");
							adapter.notifyDataSetChanged();
						}
					});
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				gridview.updateFooter(View.GONE);
			}
		}.start();
	}

}
