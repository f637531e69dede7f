/*
 * Hosts six bottom tabs in one content container and switches fragments in onCheckedChanged
 * whenever the RadioGroup selection changes. The tab at index 0 is created once, then hidden and
 * shown. Every other tab is removed when left and re-added from its cached instance when selected
 * again. A broadcast receiver, registered in onCreate and unregistered in onDestroy, lets other
 * screens switch tabs. It also forwards a message notice to whatever listener setMessageListener
 * stored.
 */
package com.bm.fourseasfishing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.fragment.AdvisoryFragment;
import com.bm.fourseasfishing.fragment.FishCircleFragment;
import com.bm.fourseasfishing.fragment.MessageFragment;
import com.bm.fourseasfishing.fragment.MineFragment;
import com.bm.fourseasfishing.fragment.ShoppingCarFragment;
import com.bm.fourseasfishing.fragment.StoreFragment;
import com.bm.fourseasfishing.inter.OnMessageReceiverListener;

/**
 * 主页：资讯、渔信、商城、购物车、消息、我的 六个标签
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * This order defines each tab's index into fragments and newTab. Index 0 must stay the
	 * advisory tab, because the receiver and the hide/show path use fragments[0] directly.
	 */
	private static final int[] TABS = {R.id.main_tab_advisory, R.id.main_tab_circle, R.id.main_tab_store,
			R.id.main_tab_car, R.id.main_tab_message, R.id.main_tab_mine};

	private final Fragment[] fragments = new Fragment[TABS.length];
	/** 当前显示的标签，-1 为还没有 */
	private int current = -1;
	private RadioGroup main_tabs;
	private TextView main_cart_count;
	private OnMessageReceiverListener messageListener;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constants.ACTION_RECEIVER_MESSAGE.equals(action)) {
				if (messageListener != null) {
					messageListener.onMessageReceiver();
				}
			} else if (Constants.ACTION_TO_MESSAGE.equals(action)) {
				main_tabs.check(R.id.main_tab_message);
			} else {
				// The other registered actions, ACTION_ADVISORY and ACTION_TO_ADVISORY_NEAR,
				// select the advisory tab. fragments[0] already exists from the first switch in
				// onCreate, so setGoNear can be called on it.
				main_tabs.check(R.id.main_tab_advisory);
				if (Constants.ACTION_TO_ADVISORY_NEAR.equals(action)) {
					((AdvisoryFragment) fragments[0]).setGoNear();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.main);
		main_cart_count = findTextViewById(R.id.main_cart_count);
		main_tabs = (RadioGroup) findViewById(R.id.main_tabs);
		main_tabs.setOnCheckedChangeListener(this);
		// Checking the first tab here runs onCheckedChanged and builds the advisory fragment
		// before any broadcast can reach it.
		main_tabs.check(R.id.main_tab_advisory);

		IntentFilter filter = new IntentFilter(Constants.ACTION_ADVISORY);
		filter.addAction(Constants.ACTION_TO_MESSAGE);
		filter.addAction(Constants.ACTION_TO_ADVISORY_NEAR);
		filter.addAction(Constants.ACTION_RECEIVER_MESSAGE);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A linear search maps the checked view id to its tab index.
		int index = 0;
		while (TABS[index] != checkedId) {
			index++;
		}
		// check() 会连着通知两次同一个标签
		if (index == current) {
			return;
		}
		// 资讯页只建一次、之后隐藏/显示：它的分页把各栏目加在同一个 FragmentManager 里，重建时会在
		// 执行事务中再执行事务。其他标签每次换上都重新建（onResume 里取最新数据）。
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current == 0) {
			transaction.hide(fragments[0]);
		} else if (current > 0) {
			transaction.remove(fragments[current]);
		}
		if (fragments[index] == null) {
			fragments[index] = newTab(index);
		}
		// again is true only when returning to an advisory fragment that is already added; a first
		// visit adds it.
		boolean again = index == 0 && fragments[0].isAdded();
		if (again) {
			transaction.show(fragments[0]);
		} else {
			transaction.add(R.id.main_content, fragments[index]);
		}
		// commitAllowingStateLoss lets a switch still happen after state has been saved.
		// executePendingTransactions applies it at once, so current and the fragment manager agree
		// when the method returns.
		transaction.commitAllowingStateLoss();
		getSupportFragmentManager().executePendingTransactions();
		current = index;
		// Showing a hidden fragment does not resume it, so its title data is refreshed by hand.
		if (again) {
			((BaseFragment) fragments[0]).setTitleData();
		}
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 0:
			AdvisoryFragment advisory = new AdvisoryFragment();
			// Gives the advisory fragment a non-null, empty arguments bundle.
			advisory.setArguments(new Bundle());
			return advisory;
		case 1:
			return new FishCircleFragment();
		case 2:
			return new StoreFragment();
		case 3:
			return new ShoppingCarFragment();
		case 4:
			return new MessageFragment();
		default:
			return new MineFragment();
		}
	}

	/**
	 * 购物车标签上的数量
	 */
	public void setCartCount(int count) {
		// A count of zero or less hides the badge; the text is still set so it is correct when the
		// badge reappears.
		main_cart_count.setText(String.valueOf(count));
		main_cart_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public void setMessageListener(OnMessageReceiverListener listener) {
		messageListener = listener;
	}
}
