/*
 * Callback invoked with no arguments when a disconnection is reported.
 */
package com.bm.fourseasfishing.inter;

/**
 * 环信未登录接口
 */
public interface HuanXinNotLoginListener {
    void onDisconnected();
}
