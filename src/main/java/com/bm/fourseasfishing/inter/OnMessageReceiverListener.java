/*
 * No-argument callback that lets implementers react to a received message.
 */
package com.bm.fourseasfishing.inter;

/**
 * 服务器消息广播
 */
public interface OnMessageReceiverListener {
    void onMessageReceiver();
}
