/*
 * Reads the login screen's settings once, in the constructor, from the shared
 * StaticApplication.appConfig JSON and exposes them through getters. Top-level keys fill the
 * allowed login types, the hint text, the device-check flag and PW_COUNT. The nested
 * funcModule.ACComponentLogin object then sets the verification-code, register and forgot-password
 * flags and the reset type. A missing key keeps the field's initializer default. Static constants
 * give the string codes for login methods, login-name kinds, user types and reset types.
 */
package com.pelnetro.bigapp.component.accomponentlogin.config;

import com.pelnetro.common.StaticApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginConfig {


    /**
     *  1：   普通用户
     *  2：  法人用户
     * @param isLegalPerson 是否是法人
     * @return 用户类型
     */
    public static String getUserType(boolean isLegalPerson) {
        // Example: getUserType(true) returns "2" and getUserType(false) returns "1".
        String userType = LoginConfig.USER_TYPE_PERSONAL;
        if (isLegalPerson) {
            userType = LoginConfig.USER_TYPE_LEGAL_PERSON;
        }
        return userType;
    }

    /**
     * 忘记密码验证类型 通过短信验证码方式重置密码 <---  verificationCode
     * 通过邮箱重置密码 <---  email
     */
    public static final String FORGET_PWD_TYPE_VERITIFY = "verificationCode";

    public static final String FORGET_PWD_TYPE_EMAIL = "email";

    /**
     * Codes for the third-party login methods described in the loginType comment below.
     */
    public static final String ALI_PAY_LOGIN = "1";

    public static final String WEX_LOGIN = "2";


    public static final String CARRIER_LOGIN = "3";

    public static final String FACE_LOGIN = "4";

    /**
     * The user-type codes reuse the values "1" and "2" of the login-method codes, so a bare string
     * does not tell which set it belongs to.
     */
    public static final String LOGIN_NAME_TYPE_PHONE = "5";
    public static final String LOGIN_NAME_TYPE_ACCOUNT = "6";
    public static final String LOGIN_NAME_TYPE_EMAIL = "7";
    public static final String USER_TYPE_PERSONAL = "1";
    public static final String USER_TYPE_LEGAL_PERSON = "2";


    /**
     * 第三方登录
     * 1：支付宝登录
     * 2：微信登录
     * 3： 运营商登录
     * 4：人脸登录
     */
    private List<String> loginType = new ArrayList<>();
    /**
     * 是否需要设备校验
     */
    private boolean needNewDevice = false;
    /**
     * 是否需要验证码
     */
    private boolean verificationCode = true;

    /**
     * 是否注册
     */
    private boolean register = true;
    /**
     * 是否找回密码
     */
    private boolean forgetPwd = true;

    /**
     *
     *  verificationCode : 只通过短信验证码重置密码
     *  email : 只通过邮箱激活重置密码
     */
    private String forgetPwdType = FORGET_PWD_TYPE_VERITIFY;

    /**
     * additionalProjectParams 中的 PW_COUNT，未配置时为0
     */
    private int pwCount = 0;

    /**
     * Field initializers have already run here, so each branch replaces a default only when its
     * key is present; hint stays null without defaultPrompt.
     */
    public LoginConfig() {
        if (StaticApplication.appConfig.has("loginTypeList")) {
            try {
                JSONArray loginTypeArray = StaticApplication.appConfig.getJSONArray("loginTypeList");
                for (int i = 0; i < loginTypeArray.length(); i++) {
                    // Each element is stored through toString, so a numeric entry 1 becomes "1"
                    // and has the same form as the string codes.
                    loginType.add(loginTypeArray.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (StaticApplication.appConfig.has("defaultPrompt")) {
            try {
                hint = StaticApplication.appConfig.getString("defaultPrompt");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (StaticApplication.appConfig.has("needNewDevice")) {
            try {
                // Only a value whose string form is exactly "true" turns the check on; "TRUE" or
                // "yes" leaves it false.
                needNewDevice = "true".equals(StaticApplication.appConfig.getString("needNewDevice"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (StaticApplication.appConfig.has("additionalProjectParams")) {
            try {
                JSONObject config =
                        StaticApplication.appConfig.getJSONObject("additionalProjectParams");
                if (config != null) {
                    // getInt throws if PW_COUNT is missing or not usable as an int, and the catch
                    // then leaves pwCount at 0.
                    pwCount = config.getInt("PW_COUNT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        initFunctionConfig(StaticApplication.appConfig);
    }

    private void initFunctionConfig(JSONObject appConfig) {
        try {
            // org.json's getJSONObject throws when funcModule or ACComponentLogin is absent, so
            // the catch skips every function setting and the defaults remain.
            JSONObject config =  appConfig.getJSONObject("funcModule");
            if (config != null){
                JSONObject loginConfig = config.getJSONObject("ACComponentLogin");
                if (loginConfig != null) {
                    // These keys share one try block, so a single bad value, such as a
                    // non-boolean, ends reading and leaves the keys after it unread.
                    if (loginConfig.has("verificationCode")) {
                         verificationCode = loginConfig.getBoolean("verificationCode");
                    }
                    if (loginConfig.has("register")) {
                        register = loginConfig.getBoolean("register");
                    }
                    if (loginConfig.has("forgetPwd")) {
                        forgetPwd = loginConfig.getBoolean("forgetPwd");
                    }
                    if(loginConfig.has("forgetPwdType"))  {
                        // Any string is stored as is, not only the FORGET_PWD_TYPE constants.
                        forgetPwdType = loginConfig.getString("forgetPwdType");
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the field's own list, so a caller's changes alter this config.
     */
    public List<String> getLoginType() {
        return loginType;
    }

    private String hint;

    public String getHint() {
        return hint;
    }

    public boolean isNeedNewDevice() {
        return needNewDevice;
    }

    public boolean isVerificationCode() {
        return verificationCode;
    }

    public boolean isRegister() {
        return register;
    }

    public boolean isForgetPwd() {
        return forgetPwd;
    }

    public String getForgetPwdType() {
        return forgetPwdType;
    }

    public int getPwCount() {
        return pwCount;
    }

    public void setPwCount(int pwCount) {
        this.pwCount = pwCount;
    }
}
