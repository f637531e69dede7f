/*
 * Serializable picture record whose file type, suffix and name can only be set, while filePath can
 * only be read. As nothing assigns filePath here, it stays null unless filled by reflection or
 * deserialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class EquipPicList implements Serializable {
    private String fileType;
    private String fileSufflx;
    private String fileName;
    private String filePath;

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileSufflx(String fileSufflx) {
        this.fileSufflx = fileSufflx;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
