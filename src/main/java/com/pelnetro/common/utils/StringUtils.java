package com.pelnetro.common.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只含空白时为空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 手机号中间四位打星号，如 138****5678；不是11位时原样返回
     */
    public static String getPhoneStar(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
