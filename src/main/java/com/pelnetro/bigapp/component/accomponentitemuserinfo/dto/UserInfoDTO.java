package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

import java.io.Serializable;

/**
 * 个人基本信息
 */
public class UserInfoDTO implements Serializable {

    private String address;

    private String channelIdCn;

    private String city;

    private String company;

    private String country;

    private String email;

    private String gender;

    private String introduction;

    private String nameEnc;

    private String nation;

    private String nickname;

    private Long partyMemberBirthday;

    private Long personalBirthday;

    private String phoneEnc;

    private String photoUrl;

    private String politicalAppearance;

    private String position;

    private String province;

    private String telephone;

    private String zipCode;

    private String photoId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChannelIdCn() {
        return channelIdCn;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNameEnc() {
        return nameEnc;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Long getPartyMemberBirthday() {
        return partyMemberBirthday;
    }

    public Long getPersonalBirthday() {
        return personalBirthday;
    }

    public String getPhoneEnc() {
        return phoneEnc;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPoliticalAppearance() {
        return politicalAppearance;
    }

    public void setPoliticalAppearance(String politicalAppearance) {
        this.politicalAppearance = politicalAppearance;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProvince() {
        return province;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
