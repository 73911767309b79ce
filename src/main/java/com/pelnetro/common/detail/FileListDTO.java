package com.pelnetro.common.detail;

import java.io.Serializable;

/**
 * 文章附带的文件（封面图、可打开的文档）
 */
public class FileListDTO implements Serializable {

    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
