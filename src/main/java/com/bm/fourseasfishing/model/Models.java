package com.bm.fourseasfishing.model;

import java.io.Serializable;

/**
 * A mutable code and name entry with a checked flag, so a list of these can keep a selection state
 * alongside the data.
 */
public class Models implements Serializable {
    private String code;
    private String name;
    /**
     * Unlike code and name, checked is a primitive boolean: it starts false and can never be null.
     */
    private boolean checked;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
