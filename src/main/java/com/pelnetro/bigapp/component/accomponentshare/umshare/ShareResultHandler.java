package com.pelnetro.bigapp.component.accomponentshare.umshare;

/**
 * 分享结果回调
 */
public class ShareResultHandler<T> {

    public void onStart() {
    }

    public void onSuccess() {
    }

    /**
     * @return 是否已处理失败
     */
    public boolean onFail() {
        return false;
    }
}
