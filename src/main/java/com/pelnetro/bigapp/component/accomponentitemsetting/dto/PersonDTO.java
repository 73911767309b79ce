/*
 * Holds one person's identity record: names, phone and card number each in plain, starred and
 * masked form, card validity, face verification results, statuses with their labels, and the
 * pictures behind them. It is a plain Serializable bean, and each field is read and written only
 * through its own getter and setter, with no validation or derived values. Values that come in
 * several forms are separate fields. A caller that changes one form must update the others itself,
 * or different getters will return data that disagrees.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.dto;

import java.io.Serializable;

/**
 * Every time here is a boxed Long and the numeric codes are boxed Integers, so unset values read
 * as null rather than 0; cardType and passFaceAuth are the primitive exceptions.
 */
public class PersonDTO implements Serializable {
    /**
     * 主键
     */
    private String id;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 个人姓名
     */
    private String realName;

    /**
     * 个人姓名（星号格式）
     */
    private String realNameWithStar;

    /**
     * 个人姓名（掩码格式）
     */
    private String realNameMask;

    /**
     * 联系方式
     */
    private String phone;

    /**
     * 联系方式（星号格式）
     */
    private String phoneWithStar;

    /**
     * 联系方式（掩码格式）
     */
    private String phoneMask;

    /**
     * 证件号码
     */
    private String cardId;

    /**
     * 证件号码（星号格式）
     */
    private String cardIdWithStar;

    /**
     * 证件号码（掩码格式）
     */
    private String cardIdMask;

    /**
     * 证件开始时间
     */
    private String cardStartStr;

    /**
     * 证件到期时间
     */
    private String cardValidStr;

    /**
     * 证件开始时间-时间戳
     */
    private Long cardStart;

    /**
     * 证件到期时间--时间戳
     */
    private Long cardValid;

    /**
     * 申请时间
     */
    private Long applyTime;
    /**
     * Text form of applyTime; nothing here formats one from the other, so either can be null on
     * its own.
     */
    private String applyTimeStr;

    /**
     * 认证状态
     */
    private Integer status;
    /**
     * Label for status, set separately; setStatus leaves it unchanged.
     */
    private String statusCn;

    /**
     * 审核状态
     */
    private Integer checkStatus;
    /**
     * status and checkStatus are separate Integers, each with its own label, and neither is
     * derived from the other.
     */
    private String checkStatusCn;

    /**
     * 证件照正面
     */
    private String cardFrontPic;

    /**
     * 证件照正面（真实路径）
     */
    private String cardFrontPicUrl;

    /**
     * 证件照背面
     */
    private String cardBackPic;

    /**
     * 证件照背面（真实路径）
     */
    private String cardBackPicUrl;

    /**
     * 手持证件照正面
     */
    private String handCardFrontPic;

    /**
     * 手持证件照正面（真实路径）
     */
    private String handCardFrontPicUrl;

    /**
     * 手持证件照背面
     */
    private String handCardBacktPic;

    /**
     * 手持证件照背面（真实路径）
     */
    private String handCardBacktPicUrl;

    /**
     * 是否通过人脸身份核验
     */
    private boolean passFaceAuth;

    /**
     * 人脸照
     */
    private String facePic;

    /**
     * 人脸照（真实路径）
     */
    private String facePicUrl;

    /**
     * 比对结果
     */
    private String faceSimilar;

    /**
     * 人脸实名申请时间
     */
    private Long faceApplyTime;

    /**
     * 人像实名申请时间
     */
    private String faceApplyTimeStr;

    /**
     * 人脸实名状态
     */
    private Integer faceStatus;
    /**
     * Label for faceStatus; the face status pair is independent of status and checkStatus above.
     */
    private String faceStatusCn;

    /**
     * 人脸审核状态
     */
    private Integer faceCheckStatus;
    /**
     * faceCheckStatusCn is likewise set only through its own setter.
     */
    private String faceCheckStatusCn;


    /**
     * 证件认证渠道
     */
    private Integer authForm;
    /**
     * Label for authForm, kept in step with it only by the caller.
     */
    private String authFormCn;

    /**
     * 人脸认证渠道
     */
    private Integer faceAuthForm;
    /**
     * Label for faceAuthForm, which is independent of authForm.
     */
    private String faceAuthFormCn;

    /**
     * 证件类型
     */
    private int cardType;
    /**
     * cardType is a primitive int, so an unset type reads 0 and equals a real code of 0, while
     * cardTypeCn is null until set.
     */
    private String cardTypeCn;

    /**
     * 其他照片
     */
    private String otherPic;

    /**
     * Boxed Integer id, separate from the String id at the top; null when unset.
     */
    private Integer infoId;

    /**
     * 修改次数
     */
    private Integer changeTimes;

    /**
     * 出生日期
     */
    private Long birthTime;
    /**
     * Text form of birthTime, set on its own.
     */
    private String birthTimeStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * The Mask and WithStar variants of name, phone and card id are separate fields; setRealName
     * does not refresh realNameMask or realNameWithStar.
     */
    public String getRealNameMask() {
        return realNameMask;
    }

    public void setRealNameMask(String realNameMask) {
        this.realNameMask = realNameMask;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneMask() {
        return phoneMask;
    }

    public void setPhoneMask(String phoneMask) {
        this.phoneMask = phoneMask;
    }

    /**
     * Raw card number; cardIdMask and cardIdWithStar hold the other forms independently.
     */
    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardIdMask() {
        return cardIdMask;
    }

    public void setCardIdMask(String cardIdMask) {
        this.cardIdMask = cardIdMask;
    }

    public String getCardStartStr() {
        return cardStartStr;
    }

    public void setCardStartStr(String cardStartStr) {
        this.cardStartStr = cardStartStr;
    }

    public String getCardValidStr() {
        return cardValidStr;
    }

    public void setCardValidStr(String cardValidStr) {
        this.cardValidStr = cardValidStr;
    }

    /**
     * May return null since the field is a Long; unboxing it into a long throws
     * NullPointerException.
     */
    public Long getCardStart() {
        return cardStart;
    }

    public void setCardStart(Long cardStart) {
        this.cardStart = cardStart;
    }

    public Long getCardValid() {
        return cardValid;
    }

    public void setCardValid(Long cardValid) {
        this.cardValid = cardValid;
    }

    public Long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Long applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public void setApplyTimeStr(String applyTimeStr) {
        this.applyTimeStr = applyTimeStr;
    }

    /**
     * Can return null; compare Integer values with equals, since == on boxed Integers compares
     * identity outside the small cached range.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckStatusCn() {
        return checkStatusCn;
    }

    public void setCheckStatusCn(String checkStatusCn) {
        this.checkStatusCn = checkStatusCn;
    }

    /**
     * Returns the stored picture value; the matching Url getter reads a different field that no
     * setter here fills from this one.
     */
    public String getCardFrontPic() {
        return cardFrontPic;
    }

    public void setCardFrontPic(String cardFrontPic) {
        this.cardFrontPic = cardFrontPic;
    }

    public String getCardFrontPicUrl() {
        return cardFrontPicUrl;
    }

    public void setCardFrontPicUrl(String cardFrontPicUrl) {
        this.cardFrontPicUrl = cardFrontPicUrl;
    }

    public String getCardBackPic() {
        return cardBackPic;
    }

    public void setCardBackPic(String cardBackPic) {
        this.cardBackPic = cardBackPic;
    }

    public String getCardBackPicUrl() {
        return cardBackPicUrl;
    }

    public void setCardBackPicUrl(String cardBackPicUrl) {
        this.cardBackPicUrl = cardBackPicUrl;
    }

    public String getHandCardFrontPic() {
        return handCardFrontPic;
    }

    public void setHandCardFrontPic(String handCardFrontPic) {
        this.handCardFrontPic = handCardFrontPic;
    }

    public String getHandCardFrontPicUrl() {
        return handCardFrontPicUrl;
    }

    public void setHandCardFrontPicUrl(String handCardFrontPicUrl) {
        this.handCardFrontPicUrl = handCardFrontPicUrl;
    }

    /**
     * Accessor names repeat the field spelling exactly, so code that maps by property name must
     * use handCardBacktPic and handCardBacktPicUrl.
     */
    public String getHandCardBacktPic() {
        return handCardBacktPic;
    }

    public void setHandCardBacktPic(String handCardBacktPic) {
        this.handCardBacktPic = handCardBacktPic;
    }

    public String getHandCardBacktPicUrl() {
        return handCardBacktPicUrl;
    }

    public void setHandCardBacktPicUrl(String handCardBacktPicUrl) {
        this.handCardBacktPicUrl = handCardBacktPicUrl;
    }

    /**
     * Boolean getter with the is prefix, so bean introspection names the property passFaceAuth; it
     * defaults to false and is not derived from faceStatus or faceSimilar.
     */
    public boolean isPassFaceAuth() {
        return passFaceAuth;
    }

    public void setPassFaceAuth(boolean passFaceAuth) {
        this.passFaceAuth = passFaceAuth;
    }

    /**
     * facePic and facePicUrl are separate fields like the card pictures, each with its own setter.
     */
    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }

    public void setFacePicUrl(String facePicUrl) {
        this.facePicUrl = facePicUrl;
    }

    /**
     * faceSimilar is kept as a String, not a number, so any numeric comparison needs a parse by
     * the caller.
     */
    public String getFaceSimilar() {
        return faceSimilar;
    }

    public void setFaceSimilar(String faceSimilar) {
        this.faceSimilar = faceSimilar;
    }

    public Long getFaceApplyTime() {
        return faceApplyTime;
    }

    public void setFaceApplyTime(Long faceApplyTime) {
        this.faceApplyTime = faceApplyTime;
    }

    public String getFaceApplyTimeStr() {
        return faceApplyTimeStr;
    }

    public void setFaceApplyTimeStr(String faceApplyTimeStr) {
        this.faceApplyTimeStr = faceApplyTimeStr;
    }

    /**
     * Boxed, so null means no face status was set, distinct from any numeric code.
     */
    public Integer getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(Integer faceStatus) {
        this.faceStatus = faceStatus;
    }

    public String getFaceStatusCn() {
        return faceStatusCn;
    }

    public void setFaceStatusCn(String faceStatusCn) {
        this.faceStatusCn = faceStatusCn;
    }

    public Integer getFaceCheckStatus() {
        return faceCheckStatus;
    }

    public void setFaceCheckStatus(Integer faceCheckStatus) {
        this.faceCheckStatus = faceCheckStatus;
    }

    public String getFaceCheckStatusCn() {
        return faceCheckStatusCn;
    }

    public void setFaceCheckStatusCn(String faceCheckStatusCn) {
        this.faceCheckStatusCn = faceCheckStatusCn;
    }

    public Integer getAuthForm() {
        return authForm;
    }

    public void setAuthForm(Integer authForm) {
        this.authForm = authForm;
    }

    public String getAuthFormCn() {
        return authFormCn;
    }

    public void setAuthFormCn(String authFormCn) {
        this.authFormCn = authFormCn;
    }

    public Integer getFaceAuthForm() {
        return faceAuthForm;
    }

    public void setFaceAuthForm(Integer faceAuthForm) {
        this.faceAuthForm = faceAuthForm;
    }

    public String getFaceAuthFormCn() {
        return faceAuthFormCn;
    }

    public void setFaceAuthFormCn(String faceAuthFormCn) {
        this.faceAuthFormCn = faceAuthFormCn;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeCn() {
        return cardTypeCn;
    }

    public void setCardTypeCn(String cardTypeCn) {
        this.cardTypeCn = cardTypeCn;
    }

    public String getOtherPic() {
        return otherPic;
    }

    public void setOtherPic(String otherPic) {
        this.otherPic = otherPic;
    }

    public Integer getInfoId() {
        return infoId;
    }

    public void setInfoId(Integer infoId) {
        this.infoId = infoId;
    }

    /**
     * Starred forms are set independently of realName and the Mask forms; nothing here produces
     * them.
     */
    public String getRealNameWithStar() {
        return realNameWithStar;
    }

    public void setRealNameWithStar(String realNameWithStar) {
        this.realNameWithStar = realNameWithStar;
    }

    public String getCardIdWithStar() {
        return cardIdWithStar;
    }

    public void setCardIdWithStar(String cardIdWithStar) {
        this.cardIdWithStar = cardIdWithStar;
    }

    public String getPhoneWithStar() {
        return phoneWithStar;
    }

    public void setPhoneWithStar(String phoneWithStar) {
        this.phoneWithStar = phoneWithStar;
    }

    /**
     * Null until set; because the field is boxed, null here is distinct from a count of 0.
     */
    public Integer getChangeTimes() {
        return changeTimes;
    }

    public void setChangeTimes(Integer changeTimes) {
        this.changeTimes = changeTimes;
    }

    /**
     * Long value that may be null; birthTimeStr is its separate text form.
     */
    public Long getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(Long birthTime) {
        this.birthTime = birthTime;
    }

    public String getBirthTimeStr() {
        return birthTimeStr;
    }

    /**
     * Like every other setter here, it stores the argument as given, null included.
     */
    public void setBirthTimeStr(String birthTimeStr) {
        this.birthTimeStr = birthTimeStr;
    }
}
