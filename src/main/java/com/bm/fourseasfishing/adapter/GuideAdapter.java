/*
 * Builds one page per drawable in PICTURES by inflating layout_guide. The start button is shown,
 * with the caller's listener, only on the final page. Pages are built fresh on each
 * instantiateItem and removed in destroyItem, and nothing is cached between them.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;

/**
 * 首次安装的引导页：每页一张图，最后一页显示“立即体验”，点击交给调用方的监听。
 */
public class GuideAdapter extends PagerAdapter {

    /**
     * Sets the page order. getCount and the last-page check both follow this array's length, so
     * adding a drawable adds a page and moves the button to it.
     */
    private static final int[] PICTURES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    private Context mContext;
    private View.OnClickListener listener;

    public GuideAdapter(Context context, View.OnClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return PICTURES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added explicitly below, so the returned view is the
        // exact object the pager later passes to destroyItem.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_guide, container, false);
        ImageView iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
        TextView tv_guide_start = (TextView) view.findViewById(R.id.tv_guide_start);
        iv_guide.setImageResource(PICTURES[position]);
        // With three pictures, only position 2 shows the button.
        if (position == PICTURES.length - 1) {
            tv_guide_start.setVisibility(View.VISIBLE);
            tv_guide_start.setOnClickListener(listener);
        } else {
            // GONE rather than INVISIBLE, so the button takes no space on the earlier pages.
            tv_guide_start.setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
