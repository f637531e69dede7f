package com.bm.fourseasfishing.net;

import org.json.JSONException;

/**
 * 访问网络的回调
 */
public interface HttpCallBack<T> {
    /**
     * 联网成功的回调
     * 
     * @param result
     *            请求返回的结果
     * @param callBackKey
     *            请求时传入的回调标识
     */
    public void onResponse(T result, int callBackKey) throws JSONException;

    public void onError(String error);

}
