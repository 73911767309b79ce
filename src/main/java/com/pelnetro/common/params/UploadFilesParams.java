package com.pelnetro.common.params;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 表单上传的参数：表单字段、文件（字段名对应文件）与额外请求头
 */
public class UploadFilesParams {

    private final Map<String, String> formMap = new HashMap<>();
    private final Map<String, File> fileMap = new HashMap<>();
    private final Map<String, String> headerMap = new HashMap<>();

    public Map<String, String> getFormMap() {
        return formMap;
    }

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }
}
