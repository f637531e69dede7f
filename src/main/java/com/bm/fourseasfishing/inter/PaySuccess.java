/*
 * A single no-argument method, so implementers act on success without any result data.
 */
package com.bm.fourseasfishing.inter;

/**
 * 支付页当支付成功后回调
 */
public interface PaySuccess {
    public void success();
}
