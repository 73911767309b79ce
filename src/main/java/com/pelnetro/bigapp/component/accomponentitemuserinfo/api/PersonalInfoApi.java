/*
 * Static helpers that call the user-info HTTP endpoints through AppHttpUtils: reads of base info
 * and photo, and PUTs that each change one profile field. Most field setters hand a path to
 * changeValue, which builds an EditFieldValueParams body holding the new value and, when a session
 * exists, the user id, then adapts AppHttpResultHandler callbacks to the simpler AppResultHandler.
 * Paths are made absolute with CommonConfig.getUrl, except in getRegistSite, which prefixes
 * getServiceUrl. getUserBaseDTO is the one instance method.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.TagDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.core.entity.params.base.EditFieldValueParams;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

import java.util.List;

/**
 * 个人中心信息接口
 */
public class PersonalInfoApi {

    /**
     * GET with an empty loading message; the response goes straight to the caller's handler.
     */
    public static void getMyBaseInfo(Context context, AppHttpResultHandler<Object> handler) {
        String url = "/tongplatform/base/user-info/v1/user/my-base-info";
        AppHttpUtils.getJson(context, CommonConfig.getUrl(url), handler, "");
    }

    public static void getUserPhotoInfo(Context context, AppHttpResultHandler<Object> handler) {
        String url = "/tongplatform/common/third-party-extranet/v1/xjbt/download-mobile-file-servlet";
        AppHttpUtils.getJson(context, CommonConfig.getUrl(url), handler, "");
    }

    public static void getMySocialInfo(Context context, String userId, AppHttpResultHandler<Object> handler) {
        String url = CommonConfig.getUrl("user/getMySocialInfo");
        // 构建请求参数
        IDParams idParams = new IDParams();
        idParams.setId(userId);
        AppHttpUtils.getJson(context, url, handler);
    }

    /**
     * 修改昵称
     *
     * @param context
     * @param content
     * @param handler
     * @param optionalData 可传入的参数，[0]为加载提示
     */
    public static void changeNickname(Context context, String content,
                                      AppResultHandler handler, String... optionalData) {
        // optionalData is passed through unchanged, so its first element becomes the loading
        // message shown during the PUT.
        changeValue(context, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/change-nickname"), content,
                handler, optionalData);
    }

    /**
     * 修改简介
     *
     * @param context
     * @param introduction
     * @param handler
     * @param optionalData
     */
    public static void changeIntroduction(Context context, String introduction,
                                          AppResultHandler handler, String... optionalData) {
        changeValue(context, CommonConfig.getUrl("user/changeIntroduction"),
                introduction, handler, optionalData);
    }

    /**
     * 修改性别
     *
     * @param context
     * @param gender
     * @param handler
     * @param optionalData
     */
    public static void changeGender(Context context, String gender,
                                    AppResultHandler handler, String... optionalData) {
        changeValue(context, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/change-gender"), gender,
                handler, optionalData);
    }

    /**
     * 修改头像
     *
     * @param context
     * @param photo        可修改为null
     * @param handler
     * @param optionalData
     */
    public static void changePhoto(Context context, String photo,
                                   AppResultHandler handler, String... optionalData) {
        changeValue(context, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/change-photo"), photo,
                handler, optionalData);
    }

    /**
     * 修改头像
     *
     * @param context
     * @param fileId
     * @param appResultHandler
     */
    public static void changeUserPhot(Context context, String fileId,
                                      final AppResultHandler appResultHandler) {
        // POSTs a JSON body holding only fileId instead of using changeValue, so no user id is
        // attached. Success forwards the response data; business and system failures both collapse
        // to appResultHandler.onFail() and then keep the superclass's return value. A null
        // appResultHandler is allowed.
        String url = "/tongplatform/common/third-party-extranet/v1/xjbt/upload-mobile-file-servlet";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fileId", fileId);
        AppHttpUtils.postJson(context, CommonConfig.getUrl(url), jsonObject, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object object, JsonObject jsonObject) {
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(object);
                }
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                if (appResultHandler != null) {
                    appResultHandler.onFail();
                }
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                if (appResultHandler != null) {
                    appResultHandler.onFail();
                }
                return super.onSysFail(jsonObject);
            }
        }, "");
    }

    /**
     * 修改详细地址
     *
     * @param context
     * @param addressDetail
     * @param handler
     * @param optionalData
     */
    public static void changeAddressDetail(Context context, String addressDetail,
                                           AppResultHandler handler, String... optionalData) {
        changeValue(context, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/update-address-detail"),
                addressDetail, handler, optionalData);
    }

    /**
     * 修改中通用值接口
     *
     * @param context
     * @param url
     * @param content
     * @param appResultHandler
     * @param optionalData     第一个参数为加载提示
     */
    public static void changeValue(Context context, String url, String content,
                                   final AppResultHandler appResultHandler,
                                   String... optionalData) {

        // Only the first optional string is used: passing "Saving" and "x" as extras shows
        // "Saving"; with no extras, message is null.
        String message = optionalData != null && optionalData.length > 0 ? optionalData[0] : null;
        // Declared as BaseParams but always an EditFieldValueParams, hence the casts that follow.
        BaseParams params = new EditFieldValueParams();
        ((EditFieldValueParams) params).setValue(content);
        // Without login info the id is left unset and the request is still sent with only the
        // value.
        if (AppSessionUtils.getInstance().getLoginInfo(context) != null) {
            ((EditFieldValueParams) params).setId(AppSessionUtils.getInstance()
                    .getLoginInfo(context).getUserId());
        }
        AppHttpUtils.putJson(context, url,
                params, new AppHttpResultHandler<Object>() {
                    // Header extras are dropped; only the response data reaches the simpler
                    // handler, and a null handler turns each callback into a no-op apart from the
                    // default failure handling.
                    @Override
                    public void onSuccess(Object data, JsonObject headerExtraMapObj) {
                        if (appResultHandler != null) {
                            appResultHandler.onSuccess(data);
                        }
                    }

                    // Both failure paths call onFail() without details and return whatever the
                    // superclass returns, keeping its default error handling.
                    @Override
                    public boolean onFail(JsonObject jsonObject) {
                        if (appResultHandler != null) {
                            appResultHandler.onFail();
                        }
                        return super.onFail(jsonObject);
                    }

                    @Override
                    public boolean onSysFail(JsonObject jsonObject) {
                        if (appResultHandler != null) {
                            appResultHandler.onFail();
                        }
                        return super.onSysFail(jsonObject);
                    }
                }, message);
    }

    //获取用户基本信息
    public void getUserBaseDTO(Context context, String userId, final AppResultHandler appResultHandler) {
        // Instance method, so callers need a PersonalInfoApi object. userId is appended only when
        // a session exists; otherwise the URL ends at the bare query parameter.
        String url = CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/search-base-info?userId=");
        if (AppSessionUtils.getInstance().getLoginInfo(context) != null) {
            url = url + userId;
        }
        // Only onSuccess is overridden, so failures never reach appResultHandler and fall to the
        // parent handler's defaults.
        AppHttpUtils.getJson(context, url, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject headerExtraMapObj) {
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }
        });
    }


    /**
     * 修改请求厅局信息
     *
     * @param context
     * @param tag
     * @param handler
     */
    public static void modifyRequstSiteInfo(Context context, String tag, AppHttpResultHandler<Object> handler) {
        // Builds the id/value body by hand; id is omitted when no session exists, and value
        // carries the chosen tag.
        String url = "/tongplatform/base/user-info/v1/user/change-channel";
        LoginResultDTO loginInfo = AppSessionUtils.getInstance().getLoginInfo(context);
        JsonObject jsonObject = new JsonObject();
        if (loginInfo != null) {
            jsonObject.addProperty("id", loginInfo.getUserId());
        }
        jsonObject.addProperty("value", tag);
        AppHttpUtils.putJson(context, CommonConfig.getUrl(url),
                jsonObject, handler, "");

    }

    /**
     * 获取登记厅局信息
     */
    public static void getRegistSite(Context context, final AppHttpResultHandler<List<TagDTO>> appHttpResultHandler) {
        // appHttpResultHandler is called without a null check, so it must be non-null. An empty
        // BaseParams is posted to a path prefixed by getServiceUrl.
        AppHttpUtils.postJson(context, CommonConfig.getServiceUrl()
                + "/tongplatform/base/user-info/v1/manage/app-file-info/tree-register-site", new BaseParams(), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject headerExtraMapObj) {
                // The untyped data is turned into a string and parsed as JSON; the anonymous
                // TypeToken keeps the List<TagDTO> element type that erasure would otherwise lose.
                String json = data.toString();
                List<TagDTO> tagDTOS = GsonUtil.jsonToBean(json, new TypeToken<List<TagDTO>>() {
                }.getType());
                // Header extras pass through unchanged alongside the parsed list.
                appHttpResultHandler.onSuccess(tagDTOS, headerExtraMapObj);
            }

            // Each failure callback is forwarded as-is, returning the caller's own result instead
            // of the default one.
            @Override
            public boolean onSysFail(JsonObject headerExtraMapObj) {
                return appHttpResultHandler.onSysFail(headerExtraMapObj);
            }

            @Override
            public boolean onFail(JsonObject headerExtraMapObj) {
                return appHttpResultHandler.onFail(headerExtraMapObj);
            }

            @Override
            public void onFail(String errorMsg) {
                appHttpResultHandler.onFail(errorMsg);
            }
        });
    }


}
