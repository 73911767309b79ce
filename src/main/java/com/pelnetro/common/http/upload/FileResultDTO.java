package com.pelnetro.common.http.upload;

/**
 * 上传结果中的一个文件
 */
public class FileResultDTO {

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
