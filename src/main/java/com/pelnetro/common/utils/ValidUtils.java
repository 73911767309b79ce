package com.pelnetro.common.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ValidUtils {

    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 固定电话：可带区号和分机号，如 0591-87654321、87654321-123
     */
    private static final Pattern TEL = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern POST_CODE = Pattern.compile("^[1-9]\\d{5}$");

    /**
     * 是否全为汉字（允许姓名中的间隔号）
     */
    public static boolean validChinese(String value) {
        return matches(CHINESE, value);
    }

    /**
     * 是否为手机号
     */
    public static boolean isPhoneValid(String value) {
        return matches(MOBILE, value);
    }

    /**
     * 是否为手机号或固定电话
     */
    public static boolean isTelOrMobileValid(String value) {
        return matches(MOBILE, value) || matches(TEL, value);
    }

    public static boolean isMailValid(String value) {
        return matches(MAIL, value);
    }

    public static boolean isPostCode(String value) {
        return matches(POST_CODE, value);
    }

    private static boolean matches(Pattern pattern, String value) {
        return value != null && pattern.matcher(value.trim()).matches();
    }
}
