/*
 * A read-only picture entry for a post, with fileFlag, fileDesc and filePath, filled by reflection
 * or deserialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class PostPictureBean implements Serializable {
    private String fileFlag;
    private String fileDesc;
    private String filePath;

    public String getFileFlag() {
        return fileFlag;
    }

    public String getFileDesc() {
        return fileDesc;
    }

    public String getFilePath() {
        return filePath;
    }
}
