/*
 * Shows a paged image carousel that appears endless, with either indicator dots or a "k/n"
 * counter, optional per-page titles, click-through to activities and, once started, an advance
 * every three seconds. Each initImage overload builds one ImageView per image, then installs the
 * adapter, jumps to a start position, and attaches a page listener and a touch listener, in that
 * order. The adapter reports Integer.MAX_VALUE pages and maps each position onto the image list by
 * position modulo its size, and the listeners and click handler reduce positions the same way.
 * Auto-advance runs on a background thread that posts to a Handler, and touching the pager pauses
 * it until the finger lifts.
 */
package com.bm.fourseasfishing.utils.lunbo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CarouselViewPager extends RelativeLayout {

	private ViewPager viewPager;
	private List<View> viewList;
	private Context mContext;
	/**
	 * One indicator per page, indexed like viewList; its length is also the page count that the
	 * page listeners divide by.
	 */
	private ImageView[] pointView;
	private CarouselPagerAdapter adapter;
	/**
	 * Two drawable ids: index 0 marks the current page's dot, index 1 every other dot.
	 */
	private int[] mPointPic;
	/**
	 * Counter view for the dot-less initImage overload, filled by TextOnChangeListener.
	 */
	private TextView number;
	/**
	 * Replaced on every startThread call; stopThread only stops the most recent one.
	 */
	private AutoRoll autoRoll;

	private TextView mTvTitleDesc;// 轮播图描述

	private List<String> mTitleDescList;// 轮播图描述

	/**
	 * Each constructor adds its own ViewPager filling this layout; images are supplied later
	 * through initImage.
	 */
	public CarouselViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		viewPager = new ViewPager(context);
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		addView(viewPager, params);
	}

	public CarouselViewPager(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		mContext = context;
		viewPager = new ViewPager(context);
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		addView(viewPager, params);
	}

	public CarouselViewPager(Context context) {
		super(context, null);
		mContext = context;
		viewPager = new ViewPager(context);
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		addView(viewPager, params);
	}

	/**
	 * Dots are added to the caller's viewGroup, so calling this twice on the same group adds a
	 * second set. pointPic needs one id, and a second once there is more than one image. The later
	 * steps come last because setCurrentItem reads viewList's size and the page listener reads
	 * pointView.
	 */
	public void initImage(ViewGroup viewGroup, int[] image, int[] pointPic) {
		this.mPointPic = pointPic;

		viewList = new ArrayList<View>();
		for (int i = 0; i < image.length; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(image[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			viewList.add(imageView);
		}
		pointView = new ImageView[viewList.size()];
		// Each dot is 17 by 17 pixels with 5 pixels on either side; one params object is shared by
		// all dots.
		LinearLayout.LayoutParams maginLayoutParams = new LinearLayout.LayoutParams(17, 17);
		maginLayoutParams.setMargins(5, 0, 5, 0);
		for (int i = 0; i < viewList.size(); i++) {
			ImageView vernier = new ImageView(getContext());
			vernier.setLayoutParams(maginLayoutParams);
			pointView[i] = vernier;
			if (i == 0) {
				pointView[i].setBackgroundResource(mPointPic[0]);
			} else {
				pointView[i].setBackgroundResource(mPointPic[1]);
			}
			viewGroup.addView(pointView[i]);
		}
		setAdapter();
		setCurrentItem();
		addOnPageChangeListener();
		setOnTouchListener();
	}

	/**
	 * Same as the first overload, except that clicking any page opens cls with key mapped to the
	 * entry of values at that page's index.
	 */
	public void initImage(ViewGroup viewGroup, int[] image, int[] pointPic, Context context, Class<?> cls, String key, String[] values) {
		this.mPointPic = pointPic;
		viewList = new ArrayList<View>();
		for (int i = 0; i < image.length; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(image[i]);
			viewList.add(imageView);
		}
		pointView = new ImageView[viewList.size()];
		LinearLayout.LayoutParams maginLayoutParams = new LinearLayout.LayoutParams(17, 17);
		maginLayoutParams.setMargins(5, 0, 5, 0);
		for (int i = 0; i < viewList.size(); i++) {
			ImageView vernier = new ImageView(getContext());
			vernier.setLayoutParams(maginLayoutParams);
			pointView[i] = vernier;
			if (i == 0) {
				pointView[i].setBackgroundResource(pointPic[0]);
			} else {
				pointView[i].setBackgroundResource(pointPic[1]);
			}
			viewGroup.addView(pointView[i]);
		}
		setAdapter(context, cls, key, values);
		setCurrentItem();
		addOnPageChangeListener();
		setOnTouchListener();
	}

	/**
	 * Here every page can open its own activity: cList, keys and values are each read at the
	 * page's index.
	 */
	public void initImage(ViewGroup viewGroup, int[] image, int[] pointPic, Context context, List<Class<?>> cList, List<String> keys, List<String> values) {
		this.mPointPic = pointPic;
		viewList = new ArrayList<View>();
		for (int i = 0; i < image.length; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(image[i]);
			viewList.add(imageView);
		}
		pointView = new ImageView[viewList.size()];
		LinearLayout.LayoutParams maginLayoutParams = new LinearLayout.LayoutParams(17, 17);
		maginLayoutParams.setMargins(5, 0, 5, 0);
		for (int i = 0; i < viewList.size(); i++) {
			ImageView vernier = new ImageView(getContext());
			vernier.setLayoutParams(maginLayoutParams);
			pointView[i] = vernier;
			if (i == 0) {
				pointView[i].setBackgroundResource(pointPic[0]);
			} else {
				pointView[i].setBackgroundResource(pointPic[1]);
			}
			viewGroup.addView(pointView[i]);
		}
		setAdapter(context, cList, keys, values);
		setCurrentItem();
		addOnPageChangeListener();
		setOnTouchListener();
	}

	/**
	 * Images load from urls through Glide instead of resources, and tvTitleDesc shows the entry of
	 * titleDescList for the page in view, so that list needs one entry per url.
	 */
	public void initImage(ViewGroup viewGroup, List<String> urls, int[] pointPic, Context context, List<Class<?>> cList, List<String> keys, List<String> values, TextView tvTitleDesc, List<String> titleDescList) {
		this.mTvTitleDesc = tvTitleDesc;
		this.mTitleDescList = titleDescList;

		this.mPointPic = pointPic;
		viewList = new ArrayList<View>();
		for (int i = 0; i < urls.size(); i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Glide.with(mContext).load(urls.get(i)).into(imageView);
			viewList.add(imageView);
		}

		pointView = new ImageView[viewList.size()];
		LinearLayout.LayoutParams maginLayoutParams = new LinearLayout.LayoutParams(17, 17);
		maginLayoutParams.setMargins(5, 0, 5, 0);
		for (int i = 0; i < viewList.size(); i++) {
			ImageView vernier = new ImageView(getContext());
			vernier.setLayoutParams(maginLayoutParams);
			pointView[i] = vernier;
			if (i == 0) {
				pointView[i].setBackgroundResource(pointPic[0]);
			} else {
				pointView[i].setBackgroundResource(pointPic[1]);
			}
			viewGroup.addView(pointView[i]);
		}
		setAdapter(context, cList, keys, values);
		setCurrentItem();
		addOnPageChangeListener();
		setOnTouchListener();
	}

	/**
	 * No dots are created: pointView is sized but its slots stay null, and only its length is
	 * used, by the counter text.
	 */
	public void initImage(TextView number, int[] arrImgRes) {
		this.number = number;
		viewList = new ArrayList<View>();
		for (int i = 0; i < arrImgRes.length; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(arrImgRes[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			viewList.add(imageView);
		}
		pointView = new ImageView[viewList.size()];
		setAdapter();
		setCurrentItem();
		addOnPageChangeListener(number);
		setOnTouchListener();
	}

	public void setAdapter() {
		adapter = new CarouselPagerAdapter(viewList);
		viewPager.setAdapter(adapter);
	}

	public void setAdapter(Context context, List<Class<?>> cList, List<String> keys, List<String> values) {
		adapter = new CarouselPagerAdapter(viewList, context, cList, keys, values);
		viewPager.setAdapter(adapter);
	}

	public void setAdapter(Context context, Class<?> cls, String key, String[] values) {
		adapter = new CarouselPagerAdapter(viewList, context, cls, key, values);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Every call creates a new AutoRoll and thread; an earlier thread keeps running unless
	 * stopThread reached it first. The touch listener calls this on each lift, swapping in a fresh
	 * roller.
	 */
	public void startThread() {
		autoRoll = new AutoRoll(viewPager);
		autoRoll.setIsLooping(true);
		new Thread(autoRoll).start();
	}

	/**
	 * Starting at size × 500 leaves room to swipe backwards and, being a multiple of the size,
	 * shows the first image: 4 images start at 2000, and 2000 % 4 is 0. The list needs at least
	 * one image, as the adapter's position % size would otherwise divide by zero.
	 */
	public void setCurrentItem() {
		viewPager.setCurrentItem(viewList.size() * 500);
	}

	/**
	 * Only clears the flag; the thread notices after its current sleep. autoRoll stays null until
	 * startThread has run once, so that must happen before the first touch.
	 */
	public void stopThread() {
		autoRoll.setIsLooping(false);
	}

	public void addOnPageChangeListener() {
		// setOnPageChangeListener replaces any earlier listener rather than adding one.
		viewPager.setOnPageChangeListener(onChangeListener);
	}

	/**
	 * The argument is not used; the listener reads the number field set by initImage.
	 */
	public void addOnPageChangeListener(TextView number) {
		viewPager.setOnPageChangeListener(TextOnChangeListener);
	}

	public void setOnTouchListener() {
		viewPager.setOnTouchListener(onTouchListener);
	}

	// ViewPager实现的无限轮播
	public class AutoRoll implements Runnable, Handler.Callback {

		private Handler handler;
		private ViewPager viewPager;
		/**
		 * volatile because it is set from the UI thread and read in run on the background thread.
		 */
		private volatile boolean isLooping;

		public AutoRoll(ViewPager viewPager) {
			this.viewPager = viewPager;
			// Handler(Callback) binds to the looper of the creating thread, so when built on the
			// UI thread, as from the touch listener, handleMessage moves the pager there rather
			// than on the background thread.
			this.handler = new Handler(this);
		}

		@Override
		public void run() {
			while (isLooping()) {
				// The flag is checked again after the three-second sleep, so a stop during the
				// sleep prevents one more advance.
				SystemClock.sleep(3000);
				if (isLooping()) {
					handler.sendEmptyMessage(0);
				}
			}
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Moves one page forward; the adapter's huge page count lets the index keep growing.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			return true;
		}

		public boolean isLooping() {
			return isLooping;
		}

		public void setIsLooping(boolean isLooping) {
			this.isLooping = isLooping;
		}
	}

	public class CarouselPagerAdapter extends PagerAdapter {

		private Context context;
		private List<View> viewList;
		// 当Intent单一的时候用下面参数
		private Class<?> cls;
		private String key;
		private String[] values;
		// 每页对应不同Intent的时候用下面参数
		private List<Class<?>> cList;
		private List<String> keys;
		private List<String> valueList;
		private TextView textView;// 信息的标题
		private List<String> titleDescList;// 信息的标题

		public CarouselPagerAdapter(List<View> viewList) {
			this.viewList = viewList;
		}

		public CarouselPagerAdapter(List<View> viewList, Context context, Class<?> cls, String key, String[] values) {
			this.viewList = viewList;
			this.context = context;
			this.cls = cls;
			this.key = key;
			this.values = values;
		}

		public CarouselPagerAdapter(List<View> viewList, Context context, List<Class<?>> cList, List<String> keys, List<String> values) {
			this.viewList = viewList;
			this.context = context;
			this.cList = cList;
			this.keys = keys;
			this.valueList = values;
		}

		@Override
		public int getCount() {
			// Reports Integer.MAX_VALUE pages so paging has no reachable end; the real image is
			// chosen by position % viewList.size().
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Positions map onto the same few view objects. A view may have only one parent, so it
			// is detached before being added again. With fewer than three pages the pages beside the
			// shown one map onto views still in use, so they get a copy of the image instead.
			View view = viewList.get((position % viewList.size()));
			if (view.getParent() != null) {
				if (viewList.size() < 3) {
					ImageView copy = new ImageView(container.getContext());
					copy.setScaleType(ImageView.ScaleType.FIT_XY);
					copy.setImageDrawable(((ImageView) view).getDrawable());
					view = copy;
				} else {
					container.removeView(view);
				}
			}
			// A new listener per instantiation, holding the raw position; onClick reduces it
			// modulo the image count.
			view.setOnClickListener(new ViewPagerListener(position, context));
			container.addView(view);
			return view;
		}

		/**
		 * With three pages or more, views are left attached here and instantiateItem detaches them
		 * again when they are reused. With fewer, no two shown positions share a view, so it goes.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			if (viewList.size() < 3) {
				container.removeView((View) obj);
			}
		}

		/**
		 * A null class makes the click do nothing; otherwise the value travels as a single string
		 * extra under key.
		 */
		public void goToNextActivity(Class<?> nextActivity, String key, String value) {
			if (nextActivity != null) {
				Intent intent = new Intent(context, nextActivity);
				Bundle bundle = new Bundle();
				bundle.putString(key, value);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}

		public class ViewPagerListener implements OnClickListener {
			private int position;
			private Context mContext;

			public ViewPagerListener(int position, Context context) {
				this.position = position;
				this.mContext = context;
			}

			@Override
			public void onClick(View v) {
				// Three cases: a non-empty cList opens that page's own class, key and value;
				// otherwise a non-null context uses the shared cls and key with that page's value;
				// otherwise a toast shows the page index. Context is null only for the adapter
				// built by setAdapter(). For 3 images and position 1501, the index is 1501 % 3 =
				// 1.
				if (cList != null && cList.size() > 0) {
					goToNextActivity(cList.get(position % viewList.size()), keys.get(position % viewList.size()), valueList.get(position % viewList.size()));
				} else if (mContext != null) {
					goToNextActivity(cls, key, values[position % viewList.size()]);
				} else {
					Toast.makeText(CarouselViewPager.this.getContext(), "点击了:" + position % viewList.size(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private ViewPager.OnPageChangeListener onChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// onPageScrolled fires during drags as well, so the dots follow the first page
			// currently displayed; position % count picks the selected dot and every other dot is
			// reset.
			for (int i = 0; i < pointView.length; i++) {
				pointView[position % pointView.length].setBackgroundResource(mPointPic[0]);
				if (position % pointView.length != i) {
					pointView[i].setBackgroundResource(mPointPic[1]);

				}
			}

			// 轮播图标题
			if (mTvTitleDesc != null) {
				// Set only by the URL overload. Titles over 20 characters are cut to their first
				// 20 plus "...", so a 25-character title shows 20 characters and the ellipsis.
				String desc = mTitleDescList.get(position % pointView.length);
				if (desc.length() > 20) {
					mTvTitleDesc.setText(desc.substring(0, 20) + "...");
				} else {
					mTvTitleDesc.setText(desc);
				}

			}

		}

		@Override
		public void onPageSelected(int position) {
		}
	};

	private ViewPager.OnPageChangeListener TextOnChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			for (@SuppressWarnings("unused") ImageView element : pointView) {
				// Shows the 1-based page and the count: position 2001 with 4 pages gives 2001 % 4
				// + 1 = 2, so "2/4".
				number.setText(String.valueOf(position % pointView.length + 1) + "/" + pointView.length);
			}
		}

		@Override
		public void onPageSelected(int position) {
		}
	};

	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down and move pause auto-advance while up or cancel restart it, so the pager does
			// not move under the finger.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				stopThread();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startThread();
				break;
			}
			// Returning false leaves the event to the ViewPager, so swiping still works.
			return false;
		}
	};
}
