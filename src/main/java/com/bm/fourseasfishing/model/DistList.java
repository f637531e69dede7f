/*
 * Holds a delivery mode and its express charge as Serializable strings.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class DistList implements Serializable {

    private String distMode;
    /**
     * The charge is kept as text, so any sum must parse it and handle null.
     */
    private String expressCharge;

    public String getDistMode() {
        return distMode;
    }

    public void setDistMode(String distMode) {
        this.distMode = distMode;
    }

    public String getExpressCharge() {
        return expressCharge;
    }

    public void setExpressCharge(String expressCharge) {
        this.expressCharge = expressCharge;
    }

}
