/*
 * Holds an image verification code: the key that identifies it, the image location and the code
 * the user typed. The key and the URL each have two backing fields. The getters prefer the
 * non-empty alternate field (key, imgUrl) over the one the setters write.
 */
package com.pelnetro.bigapp.component.accomponentlogin.dto;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageVerifyCodeDTO implements Serializable {

    /**
     * 验证码key
     */
    private String verifyImageKey;
    private String key;
    /**
     * 验证码图片
     */
    private String verifyImageUrl;
    private String imgUrl;
    /**
     * 输入的验证码
     */
    private String verifyImgCode;

    public String getVerifyImgCode() {
        return verifyImgCode;
    }

    public void setVerifyImgCode(String verifyImgCode) {
        this.verifyImgCode = verifyImgCode;
    }

    public String getVerifyImageKey() {
        // Example: with key "" and verifyImageKey "k1" this returns "k1"; with key "k2" it returns
        // "k2".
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
