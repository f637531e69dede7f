/*
 * Wraps one HotNowBean under the name now, null until set.
 */
package com.bm.fourseasfishing.model;

public class HotWeatherBean {

    private HotNowBean now;

    public HotNowBean getNow() {
        return now;
    }

    public void setNow(HotNowBean now) {
        this.now = now;
    }

}
