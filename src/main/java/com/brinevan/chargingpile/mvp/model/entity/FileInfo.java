/*
 * Holds the fileId that fileCreate returns, which fileUpload then sends as its fileId part.
 */
package com.brinevan.chargingpile.mvp.model.entity;

import java.io.Serializable;

public class FileInfo  implements Serializable {

    private String fileId;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public String toString() {
        return "FileInfo(fileId=" + this.getFileId() + ")";
    }

    public String getFileId() {
        return this.fileId;
    }
}
