package com.pelnetro.bigapp.component.accomponentlogin.user;

import com.pelnetro.bigapp.component.accomponentlogin.R;

/**
 * 功能描述:VPN二次认证的标题与布局，认证类型与 VPNSetting.commitAdditional 一致
 */
public class SFUtils {

    public static String getDialogTitle(int authType) {
        switch (authType) {
            case 0:
                return "证书认证";
            case 1:
                return "用户名密码认证";
            case 2:
                return "短信认证";
            case 6:
                return "Radius认证";
            case 7:
                return "动态令牌认证";
            case 18:
                return "设置新密码";
            case 20:
                return "修改密码";
            case 22:
                return "图形验证码认证";
            default:
                return "";
        }
    }

    public static int getAuthDialogViewId(int authType) {
        switch (authType) {
            case 0:
                return R.layout.vpn_auth_cert;
            case 2:
                return R.layout.vpn_auth_sms;
            case 6:
                return R.layout.vpn_auth_radius;
            case 7:
                return R.layout.vpn_auth_token;
            case 18:
            case 20:
                return R.layout.vpn_auth_renew_pwd;
            case 22:
                return R.layout.vpn_auth_graph_code;
            default:
                return R.layout.vpn_auth_password;
        }
    }
}
