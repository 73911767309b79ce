package com.pelnetro.common.http.upload;

/**
 * 上传结果中的一个文件
 */
public class FileResultDTO {

    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
