/*
 * Holds a drawable icon, text content, a base64 string and a text flag.
 */
package com.bm.fourseasfishing.model;

import android.graphics.drawable.Drawable;

public class IssueInvitation {

    public Drawable icon;
    public String content;
    public String base64;
    public boolean isText;
}
