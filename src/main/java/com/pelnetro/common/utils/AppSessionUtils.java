package com.pelnetro.common.utils;

import android.content.Context;

import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

/**
 * 登录会话：保存、读取与注销本地登录信息
 */
public class AppSessionUtils {

    private static final String KEY_LOGIN_INFO = "KEY_LOGIN_INFO";
    private static final AppSessionUtils instance = new AppSessionUtils();

    private AppSessionUtils() {
    }

    public static AppSessionUtils getInstance() {
        return instance;
    }

    /**
     * 保存登录信息，传 null 时清除
     */
    public void initSession(Context context, LoginResultDTO loginResultDTO) {
        if (loginResultDTO == null) {
            invalidate(context);
            return;
        }
        SharedPreferencesUtil.save(context, KEY_LOGIN_INFO, GsonUtil.getJsonStr(loginResultDTO));
    }

    /**
     * 本地登录信息，未登录时为 null
     */
    public LoginResultDTO getLoginInfo(Context context) {
        String json = (String) SharedPreferencesUtil.get(context, KEY_LOGIN_INFO, "");
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtil.jsonToBean(json, MobileLoginResultDTO.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isLogin(Context context) {
        return getLoginInfo(context) != null;
    }

    /**
     * 会话令牌，未登录时为空串
     */
    public String getToken(Context context) {
        LoginResultDTO loginInfo = getLoginInfo(context);
        if (loginInfo instanceof MobileLoginResultDTO && ((MobileLoginResultDTO) loginInfo).getUserTokenId() != null) {
            return ((MobileLoginResultDTO) loginInfo).getUserTokenId();
        }
        return "";
    }

    /**
     * 注销本地会话
     */
    public void invalidate(Context context) {
        SharedPreferencesUtil.remove(context, KEY_LOGIN_INFO);
    }
}
