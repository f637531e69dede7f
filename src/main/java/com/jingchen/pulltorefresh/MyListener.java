/*
 * Refresh listener for PullToRefreshLayout that ends each gesture after a 500 ms delay. Load-more
 * also forwards UPDATE_GRIDVIEW_LOAD_MORE to whichever static handler belongs to the host screen.
 */
package com.jingchen.pulltorefresh;

import android.os.Handler;
import android.os.Message;

import com.bm.fourseasfishing.fragment.ProductClassificationFragment;

public class MyListener implements PullToRefreshLayout.OnRefreshListener{

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Refresh is marked finished at once and again when the delayed message arrives.
        pullToRefreshLayout.refreshFinish(0);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 上拉加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);
                // A fresh Message is built for each load, carrying only the what code the handlers
                // switch on.
                Message message = new Message();
                message.what = MainActivity.UPDATE_GRIDVIEW_LOAD_MORE;
                // 示例页的加载交给示例页的 handler，否则交给商品分类
                Handler target = pullToRefreshLayout.getContext() instanceof MainActivity ? MainActivity.handler : ProductClassificationFragment.handler;
                target.sendMessage(message);
            }
        }.sendEmptyMessageDelayed(0, 500);

    }


}
