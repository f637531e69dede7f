/*
 * A read-only paramName and paramValue pair, both strings, filled by reflection or
 * deserialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class ParamdefList implements Serializable {
    private String paramName;
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }
}
