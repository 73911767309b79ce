/*
 * Carries the description of one openable service: identity and category, icon and remark,
 * authorization level and state, micro-app download and version data, the H5 URL, injected style
 * and script text, agreement text, and flags for popups, extra verification, login, screenshots,
 * update reminders and re-login. Apart from isShowNeedToKnow, every method is a plain getter or
 * setter with no validation, so fields hold whatever a caller or deserializer stored. Some fields
 * start with non-null defaults: url, componentId and authMessage are empty strings, hasAuth is
 * true and authStatus is -1. The other boxed Integer fields start as null.
 */
package com.pelnetro.common.dto;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes serviceCustomTipDTO, so a non-null value whose
 * type is not Serializable makes writing fail with NotSerializableException.
 */
public class AccessServiceDTO implements Serializable {

    /**
     * Pins the stream identity so that editing fields does not change it. Changing this number
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3466075166306681899L;

    /**
     * 服务首页打开状态
     */
    private String serviceAccessType;

    /**
     * 当前服务分类序号
     */
    private String serviceCategorySeqNum;

    /**
     * 服务iD
     */
    private String openServiceId;

    /**
     * 服务名称
     */
    private String serviceName;

    /**
     * 服务分类id
     */
    private String serviceCategoryId;

    /**
     * 服务分类名称
     */
    private String serviceCategoryName;
    /**
     * 图标地址
     */
    private String iconUrl;

    /**
     * 备注
     */
    private String remark;


    /**
     * 服务授权等级
     */
    private String serviceAuthLevel;

    /**
     * 服务授权等级英文
     */
    private String serviceEnAuthLevel;

    /**
     * 服务授权类型(0：游客授权 1登录授权)
     */
    private Integer serviceAuthType;

    /**
     * 服务提供方名称
     */
    private String serviceProviderName;

    /**
     * 服务类型
     */
    private String serviceType;

    /**
     * 微应用下载url
     */
    private String microAppDownUrl;

    /**
     * 微应用版本号
     */
    private String version;

    /**
     * 版本id
     */
    private String versionId;

    /**
     * 是否是预服务
     */
    private Integer isPre;

    /**
     * 预服务服务等级
     */
    private Integer preLevel;

    /**
     * 服务Url（h5）
     */
    private String url = "";

    /**
     * 是否需要弹窗提示
     */
    private String isPopup;

    /***
     * 点击服务是否需要补充信息验证身份
     */
    private boolean needExtraVerify = false;

    //协议内容
    private String agreementContent;

    //自定义样式注入脚本
    private String customStyleScript;

    //自定义js注入脚本
    private String customJsScript;

    /***
     * 是否是游客授权
     */
    private Boolean hasAuth = true;

    /**
     * 授权状态:授权状态(0:未授权 1:已授权)
     */
    private Integer authStatus = -1;

    /**
     * 组件识别id
     */
    private String componentId = "";

    /**
     * 授权文案
     */
    private String authMessage = "";

    /**
     * 定制首页用到的属性
     */
    private AccessServiceCustomTipDTO serviceCustomTipDTO;

    /**
     * This field is boxed and has no default, so it is null until set, and unboxing it to int
     * without a null check throws NullPointerException.
     */
    private Integer needLogin;

    /**
     * The field is primitive, so an instance that never had it set reads false.
     */
    private boolean forbidScreenshot;

    /**
     * 需要更新的版本
     */
    private int needRemindUpdate;
    /***
     * 更新文案
     */
    private String remindUpdateStatement;

    /***
     * 是否需要重新登录才能打开  1 需要重新登录 0 否
     */
    private int hasReLogin = 0;

    public boolean isForbidScreenshot() {
        return forbidScreenshot;
    }

    public void setForbidScreenshot(boolean forbidScreenshot) {
        this.forbidScreenshot = forbidScreenshot;
    }

    public String getAgreementContent() {
        return agreementContent;
    }

    public void setAgreementContent(String agreementContent) {
        this.agreementContent = agreementContent;
    }

    /**
     * Returns true only when isPopup is exactly the string "1". TextUtils.equals treats null as
     * unequal, so null, "0", " 1" or "true" all give false without throwing.
     */
    public boolean isShowNeedToKnow(){
        return TextUtils.equals("1",isPopup);
    }

    public String getIsPopup() {
        return isPopup;
    }

    /**
     * Accepts any string, including null, and only "1" makes isShowNeedToKnow return true.
     */
    public void setIsPopup(String isPopup) {
        this.isPopup = isPopup;
    }

    public boolean isNeedExtraVerify() {
        return needExtraVerify;
    }

    public void setNeedExtraVerify(boolean needExtraVerify) {
        this.needExtraVerify = needExtraVerify;
    }

    public String getCustomStyleScript() {
        return customStyleScript;
    }

    public void setCustomStyleScript(String customStyleScript) {
        this.customStyleScript = customStyleScript;
    }

    public String getCustomJsScript() {
        return customJsScript;
    }

    public void setCustomJsScript(String customJsScript) {
        this.customJsScript = customJsScript;
    }

    public AccessServiceCustomTipDTO getServiceCustomTipDTO() {
        return serviceCustomTipDTO;
    }

    public void setServiceCustomTipDTO(AccessServiceCustomTipDTO serviceCustomTipDTO) {
        this.serviceCustomTipDTO = serviceCustomTipDTO;
    }

    public String getServiceCategoryId() {
        return serviceCategoryId;
    }

    public void setServiceCategoryId(String serviceCategoryId) {
        this.serviceCategoryId = serviceCategoryId;
    }

    public String getServiceCategoryName() {
        return serviceCategoryName;
    }

    public void setServiceCategoryName(String serviceCategoryName) {
        this.serviceCategoryName = serviceCategoryName;
    }

    public String getServiceEnAuthLevel() {
        return serviceEnAuthLevel;
    }

    public void setServiceEnAuthLevel(String serviceEnAuthLevel) {
        this.serviceEnAuthLevel = serviceEnAuthLevel;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceAuthLevel() {
        return serviceAuthLevel;
    }

    public void setServiceAuthLevel(String serviceAuthLevel) {
        this.serviceAuthLevel = serviceAuthLevel;
    }

    /**
     * May return null because serviceAuthType has no default, and the setter accepts any Integer,
     * not just the 0 and 1 named in the field comment.
     */
    public Integer getServiceAuthType() {
        return serviceAuthType;
    }

    public void setServiceAuthType(Integer serviceAuthType) {
        this.serviceAuthType = serviceAuthType;
    }

    public String getServiceProviderName() {
        return serviceProviderName;
    }

    public void setServiceProviderName(String serviceProviderName) {
        this.serviceProviderName = serviceProviderName;
    }

    /**
     * Starts as true, but the boxed type lets setHasAuth store null, so callers that unbox the
     * result should check for null first.
     */
    public Boolean getHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(Boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    /**
     * Starts at -1, outside the 0/1 pair named in the field comment. A freshly built instance
     * therefore reports neither documented state until setAuthStatus or a deserializer assigns
     * one.
     */
    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * This is an empty string rather than null on a new instance, and it stays non-null unless
     * setComponentId(null) is called.
     */
    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    /**
     * Like componentId, this starts as an empty string and becomes null only if null is set
     * explicitly.
     */
    public String getAuthMessage() {
        return authMessage;
    }

    public void setAuthMessage(String authMessage) {
        this.authMessage = authMessage;
    }

    /**
     * A fresh instance returns "" rather than null. setUrl does not guard against null, so a later
     * setUrl(null) makes this return null.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServiceAccessType() {
        return serviceAccessType;
    }

    public void setServiceAccessType(String serviceAccessType) {
        this.serviceAccessType = serviceAccessType;
    }

    public String getServiceCategorySeqNum() {
        return serviceCategorySeqNum;
    }

    public void setServiceCategorySeqNum(String serviceCategorySeqNum) {
        this.serviceCategorySeqNum = serviceCategorySeqNum;
    }

    /**
     * isPre and preLevel are boxed with no default, so both return null until set.
     */
    public Integer getIsPre() {
        return isPre;
    }

    public void setIsPre(Integer isPre) {
        this.isPre = isPre;
    }

    public Integer getPreLevel() {
        return preLevel;
    }

    public void setPreLevel(Integer preLevel) {
        this.preLevel = preLevel;
    }

    public Integer getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(Integer needLogin) {
        this.needLogin = needLogin;
    }

    public String getMicroAppDownUrl() {
        return microAppDownUrl;
    }

    public void setMicroAppDownUrl(String microAppDownUrl) {
        this.microAppDownUrl = microAppDownUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getOpenServiceId() {
        return openServiceId;
    }

    public void setOpenServiceId(String openServiceId) {
        this.openServiceId = openServiceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The field is primitive, so this returns 0 until set, and the setter accepts any int.
     */
    public int getNeedRemindUpdate() {
        return needRemindUpdate;
    }

    public void setNeedRemindUpdate(int needRemindUpdate) {
        this.needRemindUpdate = needRemindUpdate;
    }

    public String getRemindUpdateStatement() {
        return remindUpdateStatement;
    }

    public void setRemindUpdateStatement(String remindUpdateStatement) {
        this.remindUpdateStatement = remindUpdateStatement;
    }

    /**
     * Returns 0 unless set. setHasReLogin stores any int without limiting it to the 0 and 1
     * described in the field comment.
     */
    public int getHasReLogin() {
        return hasReLogin;
    }

    public void setHasReLogin(int hasReLogin) {
        this.hasReLogin = hasReLogin;
    }

}
