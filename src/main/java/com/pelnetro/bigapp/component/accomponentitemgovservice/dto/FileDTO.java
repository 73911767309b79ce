package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.io.File;

/**
 * 材料列表中的一个文件
 */
public class FileDTO {

    private File file;
    private String name;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
