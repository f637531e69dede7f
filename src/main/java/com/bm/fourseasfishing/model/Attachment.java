/*
 * Serializable holder of one attachment path, readable only through its getter.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class Attachment implements Serializable {
    private String attachmentPath;

    public String getAttachmentPath() {
        return attachmentPath;
    }
}
