/*
 * Holds one record of unit real-name data: the licence with its region and validity, the
 * corporation identity and card pictures, an authorisation file, and the application and audit
 * state. It is a plain Serializable bean with no logic, and each field has a getter and a setter
 * that read or write it directly. Many values come as a raw field plus a Cn or Str field. Nothing
 * here links the two, so a caller that sets one must set the other itself.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.dto;

import java.io.Serializable;

/**
 * 单位实名信息
 */
public class LeadDTO implements Serializable {
    /**
     * authId and resourceId are stored exactly as passed, with no format or null check in either
     * setter.
     */
    private String authId;
    private String resourceId;

    /**
     * Boxed Integer, so null marks an absent id, unlike the int and long fields below that default
     * to 0.
     */
    private Integer infoId;
    private String enterName;
    /**
     * 注册号或者社会信用代码
     */
    private String licenseId;
    /**
     * Province, city, county and area code are four independent strings; setting one never updates
     * the others, so keep them consistent when editing a region.
     */
    private String licenseProvince;
    private String licenseCity;
    private String licenseCounty;
    private String licenseAreaCode;
    private String address;
    /**
     * Primitive long, so an unset start reads 0, not null; licenseValidStartStr beside it is a
     * separate text form that no method here derives from this number.
     */
    private long licenseValidStart;
    private String licenseValidStartStr;
    private long licenseValidEnd;
    private String licenseValidEndStr;
    /**
     * Defaults to false and is stored apart from licenseValidEnd, so a true flag does not clear or
     * override any end value held alongside it.
     */
    private boolean licenseIsForeverValid;
    private String managementScope;

    /**
     * orgId and orgPicId are separate strings; orgPicId is a picture id with no URL field of its
     * own in this class.
     */
    private String orgId;
    private String orgPicId;
    /**
     * Integer, so null means no type was given; orgTypeCn is a separate label string that
     * setOrgType does not refresh.
     */
    private Integer orgType;
    private String orgTypeCn;

    /**
     * Each picture appears as an id string and a URL string with separate setters, and changing
     * one leaves the other as it was.
     */
    private String licensePicId;
    private String licensePicUrl;

    private String corporationName;
    /**
     * Primitive int, so a missing card type reads as 0 and cannot be told apart from a real value
     * of 0, unlike the boxed orgType and corporationGender.
     */
    private int corporationCardType;
    private String corporationCardTypeCn;
    private String corporationCardId;
    private String corporationFrontPicId;
    private String corporationFrontPicUrl;
    private String corporationBackPicId;
    private String corporationBackPicUrl;
    /**
     * Boxed, so null stays distinct from 0; corporationGenderCn is kept separately.
     */
    private Integer corporationGender;
    private String corporationGenderCn;
    /**
     * Kept apart from phone further down; the two numbers have separate accessors and are never
     * copied into each other.
     */
    private String contactTelephone;

    /**
     * 法定代表人的授权书
     */
    private Integer corporationAuthType;
    /**
     * Label for corporationAuthType, set on its own like the other Cn fields.
     */
    private String corporationAuthTypeCn;
    private String authFilePicId;
    private String authFilePicUrl;


    /**
     * Primitive int defaulting to 0, paired with statusCn, which is set independently.
     */
    private int status;
    private String statusCn;
    /**
     * Apply and audit times each come as a long and a string; the long reads 0 when unset and the
     * string reads null.
     */
    private String applyTimeStr;
    private long applyTime;
    private String auditTimeStr;
    private long auditTime;
    /**
     * accountId, name and phone are free strings; nothing here relates name to corporationName or
     * phone to contactTelephone.
     */
    private String accountId;
    private String name;
    private String auditOperatorName;
    private String auditOperatorId;
    private String reason;
    private String phone;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getEnterName() {
        return enterName;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getLicenseProvince() {
        return licenseProvince;
    }

    public void setLicenseProvince(String licenseProvince) {
        this.licenseProvince = licenseProvince;
    }

    public String getLicenseCity() {
        return licenseCity;
    }

    public void setLicenseCity(String licenseCity) {
        this.licenseCity = licenseCity;
    }

    public String getLicenseCounty() {
        return licenseCounty;
    }

    public void setLicenseCounty(String licenseCounty) {
        this.licenseCounty = licenseCounty;
    }

    public String getLicenseAreaCode() {
        return licenseAreaCode;
    }

    public void setLicenseAreaCode(String licenseAreaCode) {
        this.licenseAreaCode = licenseAreaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns 0 when no start was set, so a 0 here means either unset or a genuine zero value.
     */
    public long getLicenseValidStart() {
        return licenseValidStart;
    }

    public void setLicenseValidStart(long licenseValidStart) {
        this.licenseValidStart = licenseValidStart;
    }

    public String getLicenseValidStartStr() {
        return licenseValidStartStr;
    }

    public void setLicenseValidStartStr(String licenseValidStartStr) {
        this.licenseValidStartStr = licenseValidStartStr;
    }

    public long getLicenseValidEnd() {
        return licenseValidEnd;
    }

    public void setLicenseValidEnd(long licenseValidEnd) {
        this.licenseValidEnd = licenseValidEnd;
    }

    /**
     * Text form kept apart from licenseValidEnd; both must be set for the two to agree.
     */
    public String getLicenseValidEndStr() {
        return licenseValidEndStr;
    }

    public void setLicenseValidEndStr(String licenseValidEndStr) {
        this.licenseValidEndStr = licenseValidEndStr;
    }

    /**
     * Boolean getter with the is prefix, so bean introspection reads the property as
     * licenseIsForeverValid.
     */
    public boolean isLicenseIsForeverValid() {
        return licenseIsForeverValid;
    }

    public void setLicenseIsForeverValid(boolean licenseIsForeverValid) {
        this.licenseIsForeverValid = licenseIsForeverValid;
    }

    public String getManagementScope() {
        return managementScope;
    }

    public void setManagementScope(String managementScope) {
        this.managementScope = managementScope;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgPicId() {
        return orgPicId;
    }

    public void setOrgPicId(String orgPicId) {
        this.orgPicId = orgPicId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    public String getOrgTypeCn() {
        return orgTypeCn;
    }

    public void setOrgTypeCn(String orgTypeCn) {
        this.orgTypeCn = orgTypeCn;
    }

    public String getLicensePicId() {
        return licensePicId;
    }

    public void setLicensePicId(String licensePicId) {
        this.licensePicId = licensePicId;
    }

    public String getLicensePicUrl() {
        return licensePicUrl;
    }

    public void setLicensePicUrl(String licensePicUrl) {
        this.licensePicUrl = licensePicUrl;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public int getCorporationCardType() {
        return corporationCardType;
    }

    public void setCorporationCardType(int corporationCardType) {
        this.corporationCardType = corporationCardType;
    }

    public String getCorporationCardTypeCn() {
        return corporationCardTypeCn;
    }

    public void setCorporationCardTypeCn(String corporationCardTypeCn) {
        this.corporationCardTypeCn = corporationCardTypeCn;
    }

    public String getCorporationCardId() {
        return corporationCardId;
    }

    public void setCorporationCardId(String corporationCardId) {
        this.corporationCardId = corporationCardId;
    }

    public String getCorporationFrontPicId() {
        return corporationFrontPicId;
    }

    public void setCorporationFrontPicId(String corporationFrontPicId) {
        this.corporationFrontPicId = corporationFrontPicId;
    }

    public String getCorporationBackPicId() {
        return corporationBackPicId;
    }

    public void setCorporationBackPicId(String corporationBackPicId) {
        this.corporationBackPicId = corporationBackPicId;
    }

    public String getCorporationFrontPicUrl() {
        return corporationFrontPicUrl;
    }

    public void setCorporationFrontPicUrl(String corporationFrontPicUrl) {
        this.corporationFrontPicUrl = corporationFrontPicUrl;
    }

    public String getCorporationBackPicUrl() {
        return corporationBackPicUrl;
    }

    public void setCorporationBackPicUrl(String corporationBackPicUrl) {
        this.corporationBackPicUrl = corporationBackPicUrl;
    }

    /**
     * May return null, since the field is boxed and has no default.
     */
    public Integer getCorporationGender() {
        return corporationGender;
    }

    public void setCorporationGender(Integer corporationGender) {
        this.corporationGender = corporationGender;
    }

    public String getCorporationGenderCn() {
        return corporationGenderCn;
    }

    public void setCorporationGenderCn(String corporationGenderCn) {
        this.corporationGenderCn = corporationGenderCn;
    }


    /**
     * Returns 0 until setStatus is called; statusCn is not derived from it.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }

    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public void setApplyTimeStr(String applyTimeStr) {
        this.applyTimeStr = applyTimeStr;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getAuditTimeStr() {
        return auditTimeStr;
    }

    public void setAuditTimeStr(String auditTimeStr) {
        this.auditTimeStr = auditTimeStr;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuditOperatorName() {
        return auditOperatorName;
    }

    public void setAuditOperatorName(String auditOperatorName) {
        this.auditOperatorName = auditOperatorName;
    }

    public String getAuditOperatorId() {
        return auditOperatorId;
    }

    public void setAuditOperatorId(String auditOperatorId) {
        this.auditOperatorId = auditOperatorId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    /**
     * Returns null when no id was set; unboxing that result into an int throws
     * NullPointerException.
     */
    public Integer getInfoId() {
        return infoId;
    }

    public void setInfoId(Integer infoId) {
        this.infoId = infoId;
    }

    /**
     * Can return null; comparing two Integer results with == compares object identity, not value.
     */
    public Integer getCorporationAuthType() {
        return corporationAuthType;
    }

    public void setCorporationAuthType(Integer corporationAuthType) {
        this.corporationAuthType = corporationAuthType;
    }

    public String getCorporationAuthTypeCn() {
        return corporationAuthTypeCn;
    }

    public void setCorporationAuthTypeCn(String corporationAuthTypeCn) {
        this.corporationAuthTypeCn = corporationAuthTypeCn;
    }

    public String getAuthFilePicId() {
        return authFilePicId;
    }

    public void setAuthFilePicId(String authFilePicId) {
        this.authFilePicId = authFilePicId;
    }

    /**
     * URL counterpart of authFilePicId; neither setter touches the other field.
     */
    public String getAuthFilePicUrl() {
        return authFilePicUrl;
    }

    public void setAuthFilePicUrl(String authFilePicUrl) {
        this.authFilePicUrl = authFilePicUrl;
    }
}
