package com.pelnetro.bigapp.component.accomponentitemauthpersonal.api;

import com.pelnetro.innochina.entity.params.user.auth.UserAuthenticationParams;

/**
 * 个人身份证实名认证提交参数
 */
public class AppUserAuthParams extends UserAuthenticationParams {
}
