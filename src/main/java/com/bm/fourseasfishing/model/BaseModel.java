/*
 * Serves as a Serializable base that gives subclasses a channel and device number; the channel
 * setter ignores its argument and stores Constants.Channel.
 */
package com.bm.fourseasfishing.model;

import com.bm.fourseasfishing.base.Constants;

import java.io.Serializable;

public class BaseModel implements Serializable {


    public String getChannel() {
        return channel;
    }

    // Always uses the app's fixed channel, whatever is passed in
    public void setChannel(String channel) {
        this.channel = Constants.Channel;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * channel stays null until setChannel is called at least once, since no constructor or
     * initializer assigns it.
     */
    private String channel;
    private String deviceNo;
}
