/*
 * Wraps the app's user-account HTTP calls: verification codes, mobile number change, password
 * reset and change, single-field profile edits, ID card checks, third-party login binding, and
 * certification lookups. Each instance method joins the static service base (set by getInstance)
 * with an endpoint path, builds a JSON or params body, and hands both to AppHttpUtils. It also
 * passes an anonymous AppHttpResultHandler that forwards results to the caller's handler.
 * getInstance must therefore run before any instance call, and each call to it replaces the base
 * for every caller. Failure forwarding differs between methods: some let the caller's onFail(obj)
 * consume the error, some notify with the no-argument onFail and still run the parent handling,
 * and some leave failures to the parent handling alone.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.ImageVerifyCodeDTO;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.LeadDTO;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.PersonDTO;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.ThirdLoginInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemsetting.params.CheckGraphicVerificationCodeParams;
import com.pelnetro.bigapp.component.accomponentitemsetting.params.CheckMobilePhoneHolderParams;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.core.entity.params.base.EditFieldValueParams;
import com.pelnetro.innochina.core.entity.params.base.PhoneParams;
import com.pelnetro.innochina.entity.params.user.ChangePwdParams;
import com.pelnetro.innochina.entity.params.user.ResetPasswordParams;

import java.util.List;

/**
 * 用户基本信息接口调用类
 *
 */
public class AppUserAPI {
    /**
     * Created eagerly when the class loads, so getInstance only ever hands out this one object.
     */
    private static AppUserAPI instance = new AppUserAPI();

    /**
     * 修改省市区的url
     */
    public static final String Address_URL = "user/changeProvinceAndCity";
    /**
     * 修改详细地址的url
     */
    public static final String ADDRESS_DETAIL_URL = "user/changeAddressDetail";
    /**
     * 邮编的url
     */
    public static final String POST_CODE_URL = "user/changeZipCode";
    /**
     * 电话的url
     */
    public static final String TELE_PHONE_URL = "user/changeTelephone";
    /**
     * 邮箱的url
     */
    public static final String EMAIL_URL = "user/changeEmail";
    /**
     * 服务地址
     */
    private static String mServiceUrl;

    /**
     * 获取单例用户基本信息接口调用类
     *
     * @return 用户基本信息接口调用类实例
     */
    public static synchronized AppUserAPI getInstance(String serviceUrl) {
        // The base is a static field, so this assignment redirects later requests from every
        // holder of the instance, including code that fetched it earlier with a different base.
        mServiceUrl = serviceUrl;
        return instance;
    }

    /**
     * Private, so the static field holds the only instance.
     */
    private AppUserAPI() {

    }

    /**
     * 获取自己的基本信息
     *
     * @param context
     * @param handler
     */
    public static void getMyBaseInfo(Context context, AppHttpResultHandler<Object> handler) {
        // Static and independent of getInstance: the full URL comes from CommonConfig.getUrl
        // rather than the stored base, and the tag argument is null.
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/my-base-info"), handler, null);
    }

    /**
     * 获取手机号持有人校验验证码
     *
     * @param context
     * @param userName
     * @param phone
     * @param appUserResultHandler
     */
    public void getVertifyMobilePhoneHolderCode(Context context, String userName, String phone,
                                                final AppResultHandler appUserResultHandler, String... tag) {
        // Only the first optional tag is used, and it is forwarded to AppHttpUtils with the
        // request. With no tag or a null array it stays null; for example, passing "a", "b" sends
        // "a".
        String tagStr = null;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }
        // The body is a hand-built JSON object with username and phone keys rather than a params
        // bean.
        JsonObject json = new JsonObject();
        json.addProperty("username", userName);
        json.addProperty("phone", phone);
        String url = mServiceUrl + "/tongplatform/common/third-party-extranet/v1/xjbt/get-captcha";
        AppHttpUtils.postJson(context, url, json, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                // With a null caller handler, the response is dropped once the request completes.
                if (appUserResultHandler != null) {
                    // Any exception thrown by the caller's onSuccess is caught and turned into the
                    // no-argument onFail. A crash while handling a good response therefore reaches
                    // the caller as a failure instead of escaping into the HTTP callback.
                    try{
                        appUserResultHandler.onSuccess(data);
                    }catch (Exception e){
                        appUserResultHandler.onFail();
                    }

                }
            }

            @Override
            public boolean onFail(JsonObject obj) {
                // The caller's onFail(obj) decides. Returning true marks the failure as handled
                // and skips super.onFail; returning false, or having a null handler, falls through
                // to the parent handling.
                if (appUserResultHandler != null && appUserResultHandler.onFail(obj)) {
                    return true;
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                // System failures go to the same caller method onFail(obj), so the caller can only
                // tell them apart from business failures by inspecting obj.
                if (appUserResultHandler != null && appUserResultHandler.onFail(obj)) {
                    return true;
                }
                return super.onSysFail(obj);
            }
        }, tagStr);
    }
    /**
     * 获取验证码 （自定义）
     */
    public void getCommonVertifyCode(Context context, String phone,
                                     final AppResultHandler appUserResultHandler, String... tag) {
        String tagStr = null;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }

        // Here the phone is sent through the PhoneParams bean instead of a hand-built JsonObject.
        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setPhone(phone);

        // Callbacks work as in getVertifyMobilePhoneHolderCode: exceptions in onSuccess become
        // onFail(), and onFail(obj) returning true suppresses the parent failure handling.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/common/third-party-extranet/v1/sms/common-vertify-code", phoneParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appUserResultHandler != null) {
                    try{
                        appUserResultHandler.onSuccess(data);
                    }catch (Exception e){
                        appUserResultHandler.onFail();
                    }

                }
            }

            @Override
            public boolean onFail(JsonObject obj) {
                if (appUserResultHandler != null && appUserResultHandler.onFail(obj)) {
                    return true;
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                if (appUserResultHandler != null && appUserResultHandler.onFail(obj)) {
                    return true;
                }
                return super.onSysFail(obj);
            }
        }, tagStr);
    }

    /**
     * 获取验证码
     */
    public void getBZTCommonVertifyCode(Context context, String phone,
                                     final AppResultHandler appUserResultHandler, String... tag) {
        String tagStr = null;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }

        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setPhone(phone);

        // Differs from getCommonVertifyCode only in the endpoint; the body and callback handling
        // are the same.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/common/third-party-extranet/v1/xjbt/collect-yzm", phoneParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appUserResultHandler != null) {
                    try{
                        appUserResultHandler.onSuccess(data);
                    }catch (Exception e){
                        appUserResultHandler.onFail();
                    }

                }
            }

            @Override
            public boolean onFail(JsonObject obj) {
                if (appUserResultHandler != null && appUserResultHandler.onFail(obj)) {
                    return true;
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                if (appUserResultHandler != null && appUserResultHandler.onFail(obj)) {
                    return true;
                }
                return super.onSysFail(obj);
            }
        }, tagStr);
    }
    /**
     * 获取修改手机号时的验证码
     */
    public void getChangePhonePwdVertifyCode(Context context, String phone,
                                             final AppResultHandler appUserResultHandler, String... tag) {
        String tagStr = null;
        PhoneParams phoneParams;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }

        phoneParams = new PhoneParams();
        phoneParams.setPhone(phone);

        JsonObject json = new JsonObject();
        json.addProperty("newMobile", phone);

        // The request body is the JSON object carrying the number under newMobile.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user/send-modify-mobile-sms", json, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appUserResultHandler != null) {
                    try{
                        appUserResultHandler.onSuccess(data);
                    }catch (Exception e){
                        appUserResultHandler.onFail();
                    }

                }
            }

            @Override
            public boolean onFail(JsonObject obj) {
                // Unlike the verification-code methods above, the caller is notified through the
                // no-argument onFail and its answer is not consulted, so super.onFail always runs
                // as well.
                if (appUserResultHandler != null) {
                    appUserResultHandler.onFail();
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                // System failures are reported the same way, so the caller cannot tell them apart
                // from business failures.
                if (appUserResultHandler != null) {
                    appUserResultHandler.onFail();
                }
                return super.onSysFail(obj);
            }
        }, tagStr);
    }

    /**
     * 改手机号
     */
    public void changePhone(Context context, String phone, String vertifyCode,
                            final AppResultHandler appUserResultHandler, String... tag) {
        String tagStr = null;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }

        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setPhone(phone);
        phoneParams.setVertifyCode(vertifyCode);

        // The new number and its SMS code go under the keys newMobile and newMobileVerifyCode.
        JsonObject json = new JsonObject();
        json.addProperty("newMobile", phone);
        json.addProperty("newMobileVerifyCode", vertifyCode);

        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user/modify-mobile", json, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appUserResultHandler != null) {
                    try{
                        appUserResultHandler.onSuccess(data);
                    }catch (Exception e){
                        appUserResultHandler.onFail();
                    }

                }
            }

            @Override
            public boolean onFail(JsonObject obj) {
                if (appUserResultHandler != null) {
                    appUserResultHandler.onFail();
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                if (appUserResultHandler != null) {
                    appUserResultHandler.onFail();
                }
                return super.onSysFail(obj);
            }
        }, tagStr);
    }

    /**
     * Posts a phone number and code for server-side checking. Failures notify the caller with
     * onFail() and still run the parent handling.
     */
    public void commonCodeVeritfy(Context context, String phone, String vertifyCode,
                                  final AppResultHandler appUserResultHandler, String... tag) {
        String tagStr = null;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }

        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setPhone(phone);
        phoneParams.setVertifyCode(vertifyCode);

        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/common/third-party-extranet/v1/sms/common-code-veritfy", phoneParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appUserResultHandler != null) {
                    try{
                        appUserResultHandler.onSuccess(data);
                    }catch (Exception e){
                        appUserResultHandler.onFail();
                    }

                }
            }

            @Override
            public boolean onFail(JsonObject obj) {
                if (appUserResultHandler != null) {
                    appUserResultHandler.onFail();
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                if (appUserResultHandler != null) {
                    appUserResultHandler.onFail();
                }
                return super.onSysFail(obj);
            }
        }, tagStr);
    }

    /**
     * 获取验证码
     */
    public void getForgotPwdVertifyCode(Context context, String phone,
                                        final AppResultHandler appUserResultHandler, String... tag) {
        String tagStr = null;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }

        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setPhone(phone);

        // Same body as getCommonVertifyCode, but failures follow the notify-then-parent rule
        // instead of letting the caller consume them.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/common/third-party-extranet/v1/sms/forget-pwd-vertify-code", phoneParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appUserResultHandler != null) {
                    try{
                        appUserResultHandler.onSuccess(data);
                    }catch (Exception e){
                        appUserResultHandler.onFail();
                    }

                }
            }

            @Override
            public boolean onFail(JsonObject obj) {
                if (appUserResultHandler != null) {
                    appUserResultHandler.onFail();
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                if (appUserResultHandler != null) {
                    appUserResultHandler.onFail();
                }
                return super.onSysFail(obj);
            }
        }, tagStr);
    }

    /**
     * 重置密码接口
     *
     * @param context
     * @param phone
     * @param vertifyCode
     * @param newPwd
     * @param appResultHandler
     */
    public void resetPassword(Context context, String phone, String vertifyCode, String newPwd,
                              final AppResultHandler appResultHandler, String... tag) {
        String tagStr = null;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }

        // The value sent is whatever SystemUtils.getPwdSecret returns for newPwd, not newPwd
        // itself.
        ResetPasswordParams resetPasswordParams = new ResetPasswordParams();
        resetPasswordParams.setNewPwd(SystemUtils.getPwdSecret(newPwd));
        resetPasswordParams.setVertifyCode(vertifyCode);
        resetPasswordParams.setPhone(phone);

        // Sent as PUT. Only onSuccess is overridden, so on failure the caller's handler hears
        // nothing and only the parent handling runs. A caller waiting on this result cannot rely
        // on a failure callback.
        AppHttpUtils.putJson(context, mServiceUrl + "/tongplatform/base/user-info/v1/user/reset-pwd", resetPasswordParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appResultHandler != null) {
                    // There is no try/catch here, so an exception from the caller's onSuccess
                    // propagates out of the callback.
                    appResultHandler.onSuccess(data);
                }
            }
        }, tagStr);
    }

    /**
     * 修改密码
     */
    public void changePassword(Context context, String old, String newPwd,
                               final AppResultHandler appResultHandler, String... tag) {
        // Both the old and the new password pass through the same getPwdSecret step before being
        // placed in the request.
        ChangePwdParams changePwdParams = new ChangePwdParams();
        changePwdParams.setNewPwd(SystemUtils.getPwdSecret(newPwd));
        changePwdParams.setOldPwd(SystemUtils.getPwdSecret(old));

        String tagStr = null;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }

        // PUT, with the same success-only forwarding as resetPassword.
        AppHttpUtils.putJson(context, mServiceUrl + "/tongplatform/base/user-info/v1/user/change-pwd", changePwdParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }
        }, tagStr);
    }

    /**
     * 修改用户名称接口
     *
     * @param context
     * @param nickName
     * @param appResultHandler
     */
    public void changeNickname(Context context, String nickName,
                               final AppResultHandler appResultHandler, String... tag) {
        // Delegates to changeValue with the path appended to the stored base. The field setters
        // below differ only in path and value.
        changeValue(context, mServiceUrl + "user/changeNickname", nickName, appResultHandler, tag);
    }

    /**
     * 修改用户说明接口
     *
     * @param context
     * @param introduction
     * @param appResultHandler
     */
    public void changeIntroduction(Context context, String introduction,
                                   final AppResultHandler appResultHandler, String... tag) {
        changeValue(context, mServiceUrl + "user/changeIntroduction", introduction, appResultHandler, tag);
    }

    /**
     * 修改性别接口
     *
     * @param context
     * @param gender
     * @param appResultHandler
     */
    public void changeGender(Context context, String gender,
                             final AppResultHandler appResultHandler, String... tag) {
        // Gender is taken as a string and sent unchanged in the value field.
        changeValue(context, mServiceUrl + "user/changeGender", gender, appResultHandler, tag);
    }

    /**
     * 修改头像接口
     *
     * @param context
     * @param fileId
     * @param appResultHandler
     */
    public void changePhoto(Context context, String fileId,
                            final AppResultHandler appResultHandler, String... tag) {
        // Only the file id string is sent; no image data is part of this request.
        changeValue(context, mServiceUrl + "user/changePhoto", fileId, appResultHandler, tag);
    }

    /**
     * 修改用户详细地址接口
     *
     * @param context
     * @param addressDetail
     * @param appResultHandler
     */
    public void changeAddressDetail(Context context, String addressDetail,
                                    final AppResultHandler appResultHandler, String... tag) {
        changeValue(context, mServiceUrl + "user/changeAddressDetail", addressDetail, appResultHandler, tag);
    }

    /**
     * 修改接口模板
     *
     * @param context
     * @param url
     * @param value
     * @param appResultHandler
     */
    public void changeValue(Context context, String url, String value,
                            final AppResultHandler appResultHandler, String... tag) {
        // Shared by all single-field setters. The URL chooses which field is edited, and the tag
        // rule matches the other methods: first element or null.
        String tagStr = null;
        if (tag != null && tag.length > 0) {
            tagStr = tag[0];
        }
        // Every field edit uses the same body shape, a single value property in
        // EditFieldValueParams.
        EditFieldValueParams editFieldValueParams = new EditFieldValueParams();
        editFieldValueParams.setValue(value);

        AppHttpUtils.postJson(context, url, editFieldValueParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                // No try/catch, so an exception in the caller's onSuccess is not converted to
                // onFail here.
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }

            @Override
            public boolean onFail(JsonObject obj) {
                // Failures notify the caller with onFail() and then always run the parent
                // handling.
                if (appResultHandler != null) {
                    appResultHandler.onFail();
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                if (appResultHandler != null) {
                    appResultHandler.onFail();
                }
                return super.onSysFail(obj);
            }
        }, tagStr);
    }

    /**
     * 获取用户基本信息
     *
     * @param context
     * @param appResultHandler
     */
    public void getUserBaseDTO(Context context, final AppResultHandler appResultHandler) {
        // The body is a BaseParams with no fields set by this method.
        BaseParams baseParams = new BaseParams();
        String url = mServiceUrl + "user/getUserBaseDTO";
        // The handler is typed to JsonObject, so the caller receives data as parsed JSON. This
        // overload of postJson is called without a tag.
        AppHttpUtils.postJson(context, url, baseParams, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject obj) {
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }

        });
    }

    public void checkIdCard(Context context, String identcard, AppResultHandler appResultHandler) {
        JsonObject json = new JsonObject();
        json.addProperty("idCard", identcard);
        // The ID card number is posted under idCard. Both failure overrides only call super, so
        // the caller's handler only ever sees successes.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-info/v1/user/check-card-id", json, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {

                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                return super.onSysFail(obj);
            }

            @Override
            public boolean onFail(JsonObject obj) {
                return super.onFail(obj);
            }
        });
    }

    /**
     * 获取三方登录绑定信息
     */
    public void thirdLoginListInfo(Context context, AppHttpResultHandler<List<ThirdLoginInfoDTO>> appHttpResultHandler) {

        // The list request carries an empty JSON body.
        JsonObject json = new JsonObject();
        // An empty string, not null, is passed as the tag.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user-third-info/user-third-info-list", json, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appHttpResultHandler != null) {
                    // data is turned into a string and re-parsed through a TypeToken into a typed
                    // list. For example, a data array of two binding records yields a List of two
                    // ThirdLoginInfoDTO. Parsing only happens when a handler is present.
                    List<ThirdLoginInfoDTO> thirdLoginInfoDTOS = GsonUtil.jsonToBean(data.toString(), new TypeToken<List<ThirdLoginInfoDTO>>() {
                    }.getType());
                    appHttpResultHandler.onSuccess(thirdLoginInfoDTOS, obj);
                }
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                return super.onSysFail(obj);
            }

            @Override
            public boolean onFail(JsonObject obj) {
                return super.onFail(obj);
            }
        }, "");
    }

    /**
     * 三方登录解绑
     */
    public void thirdUnbind(Context context, int thirdType, AppHttpResultHandler<Boolean> appHttpResultHandler) {

        JsonObject json = new JsonObject();
        // thirdType is sent as a JSON number and picks which binding the server removes.
        json.addProperty("thirdType", thirdType);

        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user-third-info/third-unbind", json, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appHttpResultHandler != null) {
                    // Boolean.valueOf gives true only when the text equals "true" ignoring case.
                    // Data "true" gives true, while "1", "false" or a JSON object all give false.
                    Boolean result = Boolean.valueOf(data.toString());
                    appHttpResultHandler.onSuccess(result, obj);
                }
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                return super.onSysFail(obj);
            }

            @Override
            public boolean onFail(JsonObject obj) {
                return super.onFail(obj);
            }
        }, "");
    }


    /**
     * 获取个人认证信息
     *
     * @param context
     * @param appHttpResultHandler
     */
    public void getPersonUserinfo(Context context, AppHttpResultHandler<PersonDTO> appHttpResultHandler) {
        // A GET with no body. data is re-parsed into PersonDTO and forwarded together with the raw
        // response object.
        AppHttpUtils.getJson(context, mServiceUrl + "/tongplatform/base/user-authentication/v1/user-auth/log-off-info", new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appHttpResultHandler != null) {
                    PersonDTO personDTO = GsonUtil.jsonToBean(data.toString(), PersonDTO.class);
                    appHttpResultHandler.onSuccess(personDTO, obj);
                }
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                return super.onSysFail(obj);
            }

            @Override
            public boolean onFail(JsonObject obj) {
                return super.onFail(obj);
            }
        }, "");
    }

    /**
     * 获取企业认证信息
     *
     * @param context
     * @param appHttpResultHandler
     */
    public void getPersonLeadinfo(Context context, AppHttpResultHandler<LeadDTO> appHttpResultHandler) {
        // Same flow as getPersonUserinfo, except the data is parsed into LeadDTO.
        AppHttpUtils.getJson(context, mServiceUrl + "/tongplatform/base/user-authentication/v1/auth/app/enterAuth/getByUserId", new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appHttpResultHandler != null) {
                    LeadDTO leadDTO = GsonUtil.jsonToBean(data.toString(), LeadDTO.class);
                    appHttpResultHandler.onSuccess(leadDTO, obj);
                }
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                return super.onSysFail(obj);
            }

            @Override
            public boolean onFail(JsonObject obj) {
                return super.onFail(obj);
            }
        }, "");
    }


    public void getImageVerifyCodeInfo(final Context context, String userId, AppHttpResultHandler<ImageVerifyCodeDTO> appResultHandler) {
        //获取验证码
        final JsonObject json = new JsonObject();
        // The userId argument is sent under the key type.
        json.addProperty("type", userId);
        String url = mServiceUrl + "/tongplatform/base/user-sso/v1/user/get-verify-image";
        // The tag is null here, unlike the empty string used by the binding and certification
        // calls.
        AppHttpUtils.postJson(context, url, json, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                // The handler is used without a null check, so callers must pass one. data is
                // parsed into ImageVerifyCodeDTO before forwarding.
                ImageVerifyCodeDTO imageVerifyCodeDTO = GsonUtil.jsonToBean(data.toString(), ImageVerifyCodeDTO.class);
                appResultHandler.onSuccess(imageVerifyCodeDTO, obj);

            }

            @Override
            public boolean onFail(JsonObject obj) {
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                return super.onSysFail(obj);
            }
        }, null);

    }

    public void getImageVerifyCodeInfoAndKey(final Context context, String userId, AppHttpResultHandler<ImageVerifyCodeDTO> appResultHandler) {
        //获取验证码
        final JsonObject json = new JsonObject();
        json.addProperty("type", userId);
        // Same body, parsing and non-null handler requirement as getImageVerifyCodeInfo; only the
        // endpoint differs.
        String url = mServiceUrl + "/tongplatform/common/third-party-extranet/v1/xjbt/get-graphical-captcha";
        AppHttpUtils.postJson(context, url, json, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                ImageVerifyCodeDTO imageVerifyCodeDTO = GsonUtil.jsonToBean(data.toString(), ImageVerifyCodeDTO.class);
                appResultHandler.onSuccess(imageVerifyCodeDTO, obj);

            }

            @Override
            public boolean onFail(JsonObject obj) {
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                return super.onSysFail(obj);
            }
        }, null);

    }

    public void checkGraphicVerificationCode(Context context, AppResultHandler appResultHandler, CheckGraphicVerificationCodeParams params) {
        BaseParams baseParams = new BaseParams();
        // The caller-built params object is posted as the request body.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/common/third-party-extranet/v1/xjbt/reset-pwd-send-sms", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }

            @Override
            public boolean onFail(JsonObject obj) {
                // The caller's onFail(obj) hears about business failures, but its return value is
                // ignored, so the parent handling always follows. System failures below reach only
                // the parent handling.
                if (appResultHandler != null) {
                    appResultHandler.onFail(obj);
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                return super.onSysFail(obj);
            }
        });

    }

    /**
     * Unlike the other methods, tag is a single String passed through unchanged.
     */
    public void checkMobilePhoneHolder(Context context, CheckMobilePhoneHolderParams params, final AppResultHandler appUserResultHandler, String tag) {
        String url = mServiceUrl + "/tongplatform/common/third-party-extranet/v1/xjbt/valid-three-element";
        AppHttpUtils.postJson(context, url, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                // Success needs a non-null handler, and exceptions from its onSuccess are not
                // caught. Failures follow the consume-or-parent rule of
                // getVertifyMobilePhoneHolderCode.
                appUserResultHandler.onSuccess(data);
            }

            @Override
            public boolean onFail(JsonObject obj) {
                if (appUserResultHandler != null && appUserResultHandler.onFail(obj)) {
                    return true;
                }
                return super.onFail(obj);
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                if (appUserResultHandler != null && appUserResultHandler.onFail(obj)) {
                    return true;
                }
                return super.onSysFail(obj);

            }
        }, tag);
    }
}
