/*
 * Carries an image verification code together with the key and URL of its image, each readable
 * from one of two fields, with the getters preferring key and imgUrl whenever they are non-empty.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.dto;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 图形校验码
 **/
public class ImageVerifyCodeDTO implements Serializable {

    /**
     * No setter writes imgUrl or key, so setVerifyImageUrl and setVerifyImageKey change nothing a
     * getter returns while these hold text.
     */
    private String imgUrl;

    private String key;

    private String verifyImageKey;

    private String verifyImageUrl;

    /**
     * 图形校验码
     */
    private String verifyImgCode;

    public String getVerifyImgCode() {
        return verifyImgCode;
    }

    public void setVerifyImgCode(String verifyImgCode) {
        this.verifyImgCode = verifyImgCode;
    }

    public String getVerifyImageKey() {
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        return verifyImageKey;
    }

    public void setVerifyImageKey(String verifyImageKey) {
        this.verifyImageKey = verifyImageKey;
    }

    public String getVerifyImageUrl() {
        if (!TextUtils.isEmpty(imgUrl)) {
            return imgUrl;
        }
        return verifyImageUrl;
    }

    public void setVerifyImageUrl(String verifyImageUrl) {
        this.verifyImageUrl = verifyImageUrl;
    }

}
