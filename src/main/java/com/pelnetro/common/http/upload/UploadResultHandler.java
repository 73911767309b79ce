package com.pelnetro.common.http.upload;

import java.util.List;

/**
 * 文件上传回调（在上传线程上调用）。onFail/onSysFail 返回 true 表示已自行提示
 */
public abstract class UploadResultHandler<T> {

    public abstract boolean onSuccess(T data, List<FileResultDTO> fileResults);

    /**
     * 业务失败或传输失败：data 为响应、异常或请求对象
     */
    public boolean onFail(Object data, String code, String message) {
        return false;
    }

    /**
     * 无网络等系统错误
     */
    public boolean onSysFail(Object data, String code, String message) {
        return false;
    }
}
