package com.pelnetro.common.http.upload;

/**
 * 上传进度（在主线程回调）
 */
public abstract class UIProgressRequestListener {

    /**
     * @param bytesWrite    已写出的字节数
     * @param contentLength 总字节数
     * @param done          是否写完
     */
    public abstract void onUIRequestProgress(long bytesWrite, long contentLength, boolean done);
}
