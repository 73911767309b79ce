package com.ac.plugin.acpluginfile.entity;

/**
 * 本地保存的文件：路径、创建时间（毫秒）、大小（字节）
 */
public class FileInfo {

    private String filePath;
    private long createTime;
    private long size;

    public FileInfo(String filePath, long createTime, long size) {
        this.filePath = filePath;
        this.createTime = createTime;
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSize() {
        return size;
    }
}
