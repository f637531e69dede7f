/*
 * Demo screen showing a grid of integers that grows by twelve on each load-more. init fills the
 * first twelve and publishes a Handler in a static field. MyListener posts
 * UPDATE_GRIDVIEW_LOAD_MORE to it, and the handler appends the next block and refreshes the
 * adapter.
 */
package com.jingchen.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.bm.fourseasfishing.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    public String tag="MainActivity";
    public static final int UPDATE_GRIDVIEW_LOAD_MORE = 0;
    public static Context ctxt = null;
    /**
     * Static so MyListener can reach it without a reference to this activity.
     */
    public static Handler handler = null;
    public static int index = 0;
    public GridView gridview = null;
    public List<Integer> listGridview = null;
    private Handler ownHandler = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        widgetConfigure();
    }

    @Override
    protected void onDestroy() {
        // Only replaced while it is still this instance's handler, so a newer MainActivity's
        // handler is left alone; the plain Handler then ignores late messages instead of touching
        // destroyed views.
        if (handler == ownHandler) {
            handler.removeCallbacksAndMessages(null);
            handler = new Handler();
        }
        ownHandler = null;
        super.onDestroy();
    }

    /**
     * 内部工具函数
     */
    public void init() {
    	ctxt = getApplicationContext();
        gridview = (GridView) findViewById(R.id.gridview_test);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_GRIDVIEW_LOAD_MORE: {
                        // index is reset in init together with the list, which restarts at 0..11.
                        index++;
                        for(int k=0;k<12;k++) {
                            // With index 1 this adds 12 to 23, and with index 2 it adds 24 to 35.
                            listGridview.add(index * 12 + k);
                        }
                        ((ArrayAdapter) gridview.getAdapter()).notifyDataSetChanged();
                        break;
                    }
                }
            }
        };
        ownHandler = handler;

        index = 0;
        listGridview = new ArrayList<>();
        for (int k = 0; k < 12; k++) {
            listGridview.add(k);
        }
        // The adapter wraps listGridview itself, so the handler's additions show up after
        // notifyDataSetChanged.
        gridview.setAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1, listGridview));
    }

    /**
     * 内部工具函数
     */
    public void widgetConfigure() {
        ((PullToRefreshLayout)findViewById(R.id.refresh_view)).setOnRefreshListener(new MyListener());
    }
}
