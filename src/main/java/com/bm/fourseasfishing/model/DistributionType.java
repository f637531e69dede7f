/*
 * Links a BaseCode to a CheckBox and an EditText, plus a hasChild flag.
 */
package com.bm.fourseasfishing.model;

import android.widget.CheckBox;
import android.widget.EditText;

public class DistributionType {
    public BaseCode baseCode;
    public boolean hasChild;
    public CheckBox checkBox;
    public EditText editText;
}
