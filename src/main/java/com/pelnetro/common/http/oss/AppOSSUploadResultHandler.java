package com.pelnetro.common.http.oss;

import java.util.List;

/**
 * OSS 上传回调
 */
public abstract class AppOSSUploadResultHandler<T> {

    /**
     * @param url     OSS 访问地址（token 中的 url）
     * @param fileIds 已上传对象的 key，即文件 id
     */
    public abstract void onSuccess(T data, String url, List<String> fileIds);

    /**
     * OSS 未初始化、无网络或上传失败；返回 true 表示已自行提示
     */
    public boolean onFail(Object data, String code, String message) {
        return false;
    }
}
