/*
 * Write-only weather request holding channel, device number and city id. It has setters but no
 * getters.
 */
package com.bm.fourseasfishing.model;

public class Weather {
    private String channel;
    private String deviceNo;
    private String cityId;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
