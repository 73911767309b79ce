package com.pelnetro.innochina.entity.dto.user.filestorage;

/**
 * 用户文件柜中的文件
 */
public class FileStorageDTO {

    private String fileId;
    private String name;
    private String fileUrl;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
