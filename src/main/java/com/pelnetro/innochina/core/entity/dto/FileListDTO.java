package com.pelnetro.innochina.core.entity.dto;

import java.io.Serializable;

/**
 * 已上传文件：文件id与地址
 */
public class FileListDTO implements Serializable {

    private String fileId;
    private String filePath;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
