/*
 * Shows a member's goods with status "1" in a pull-to-refresh list that loads more batches on
 * demand. Each request asks for ten rows starting at beginNum and tags the call with that number.
 * onResponse drops replies whose tag no longer matches, clears the list for a batch starting at 1,
 * and appends otherwise. onLoadMore advances beginNum by Constants.PAGE_SIZE_INT, while onError
 * and parse failures step it back so the same batch can be requested again. Becoming visible or
 * pulling to refresh restarts from the first batch.
 */
package com.bm.fourseasfishing.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AllGoodsAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.BestGoods;
import com.bm.fourseasfishing.model.BestGoodsBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员商品列表（状态1）
 */
public class GoodsAuditFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private XListView listView;
    private AllGoodsAdapter adapter;
    /**
     * Backing list of the adapter. onResponse changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<BestGoodsBean> list;
    /**
     * The last parsed batch, kept so onResponse can test whether it came back empty.
     */
    private List<BestGoodsBean> goodsBeanList;
    /**
     * First row of the batch in flight. It is both the request's start and the callback key that
     * onResponse compares against.
     */
    private int beginNum=1;
    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_all_goods,null);
        listView= (XListView) view.findViewById(R.id.fragment_all_goods_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A blank footer 6 dp high and as wide as the screen adds space below the last item.
        View footerView = new View(getActivity());
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(
                ScreenUtils.getScreenWidth(),
                DensityUtils.dp2px(6.0F));
        footerView.setLayoutParams(footerParams);
        listView.addFooterView(footerView);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getTime());

        listView.setOnItemClickListener(this);

        return view;
    }
    //获取时间
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA).format(new Date());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // list must exist before any response arrives, because onResponse clears and appends to
        // it. listView must already be set by getContentView.
        list=new ArrayList<>();
        adapter=new AllGoodsAdapter(getActivity(),list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the list restarts from the first batch instead of
        // keeping earlier pages.
        if (isVisibleToUser) {
            beginNum = 1;
            httpRequest(beginNum);
        }
    }

    /**
     * The parameter hides the field of the same name, and onResponse reads the field, so callers
     * set beginNum before calling. With 11, beginNum is "11" and endNum is "20".
     */
    private void httpRequest(int beginNum) {
        BestGoods bestGoods=new BestGoods();
        bestGoods.setMemberId(application.getUser_2().memberId);
        bestGoods.setChannel(Constants.Channel);
        bestGoods.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        bestGoods.setSearchKey("");
        bestGoods.setStatus("1");
        bestGoods.setBeginNum(""+beginNum);
        bestGoods.setEndNum(""+(beginNum+9));
        Request<BestGoods> request=new Request<>();
        request.goods =bestGoods;
        HttpHelper.generateRequest(mActivity, request, "MEMBERGOODSSE", this, beginNum);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // A response for a batch other than the one last requested is superseded and dropped.
        if (callBackKey != beginNum) {
            return;
        }
        try {
            JSONObject jsonObject=new JSONObject(response);
            String goodsJson = jsonObject.getString("goods");
            Gson gson=new Gson();
            goodsBeanList = gson.fromJson(goodsJson, new TypeToken<ArrayList<BestGoodsBean>>() {}.getType());
            // A batch starting at 1 (first load or refresh) replaces the list; later batches
            // append to it.
            if (beginNum ==1) {
                list.clear();
            }
            for (int i = 0; i < goodsBeanList.size(); i ++) {
                list.add(goodsBeanList.get(i));
            }
            adapter.notifyDataSetChanged();
            // With three or fewer rows loaded, pull-up and auto loading are switched off. For
            // example, a first batch of 2 rows leaves no load-more.
            if (list.size() <= 3) {
                listView.setPullLoadEnable(false);
                listView.setAutoLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
                listView.setAutoLoadEnable(true);

            }
            // The refresh header is stopped and its time label updated only if a refresh was
            // running.
            if (listView.isRefreshing()) {
                listView.stopRefresh();
                listView.setRefreshTime(getTime());
            }

            // An empty batch marks the list as having no more data; otherwise any running
            // load-more is ended.
            if (goodsBeanList.size() == 0) {
                listView.setNoData();
            } else if (listView.isLodingMore()) {
                listView.stopLoadMore();
                listView.setRefreshTime(getTime());
            }
        } catch (JSONException e) {
            Log.e("waj",Log.getStackTraceString(e));
            // When stopLoading returns true, beginNum steps back one page so the next load-more
            // repeats this batch, for example from 1 + PAGE_SIZE_INT back to 1.
            if (listView.stopLoading()) {
                beginNum -= Constants.PAGE_SIZE_INT;
            }
        }

    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Only a failed load-more rolls beginNum back; a failed refresh leaves it at 1.
        if (listView.isLodingMore()) {
            listView.stopLoadMore();
            beginNum -= Constants.PAGE_SIZE_INT;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // Pulling down resets to the first batch, which onResponse treats as a replacement.
        beginNum=1;
        httpRequest(beginNum);
    }

    @Override
    public void onLoadMore() {
        // The field is advanced before the request is sent, so the returned callback key matches
        // it in onResponse.
        beginNum+=Constants.PAGE_SIZE_INT;
        httpRequest(beginNum);
    }
}
