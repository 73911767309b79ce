package com.pelnetro.innochina.entity.params.user.auth;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 实名认证提交参数（身份证正反面照片为已上传文件的fileId）
 */
public class UserAuthenticationParams extends BaseParams {

    private String userAuthenticationId;
    private String realName;
    private String cardId;
    private String cardFrontPic;
    private String cardBackPic;
    /**
     * 有效期起止（毫秒），-1 为永久
     */
    private long cardStartYmd;
    private long cardValidYmd;

    public void setUserAuthenticationId(String userAuthenticationId) {
        this.userAuthenticationId = userAuthenticationId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardFrontPic(String cardFrontPic) {
        this.cardFrontPic = cardFrontPic;
    }

    public void setCardBackPic(String cardBackPic) {
        this.cardBackPic = cardBackPic;
    }

    public void setCardStartYmd(long cardStartYmd) {
        this.cardStartYmd = cardStartYmd;
    }

    public void setCardValidYmd(long cardValidYmd) {
        this.cardValidYmd = cardValidYmd;
    }
}
