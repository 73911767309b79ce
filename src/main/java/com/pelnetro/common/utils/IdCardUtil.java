package com.pelnetro.common.utils;

import java.util.Calendar;

/**
 * 18位居民身份证号校验
 */
public class IdCardUtil {

    public static final int CORRECT = 0;
    /**
     * 长度或字符不对
     */
    public static final int ERROR_FORMAT = 1;
    /**
     * 出生日期不存在或晚于今天
     */
    public static final int ERROR_BIRTHDAY = 2;
    /**
     * 校验位不符
     */
    public static final int ERROR_CHECK_CODE = 3;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private final String idCard;

    public IdCardUtil(String idCard) {
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase();
    }

    /**
     * @return 0 正确，否则为错误码 ERROR_FORMAT、ERROR_BIRTHDAY、ERROR_CHECK_CODE
     */
    public int isCorrect() {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return ERROR_FORMAT;
        }
        if (!isBirthdayValid(idCard.substring(6, 14))) {
            return ERROR_BIRTHDAY;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return idCard.charAt(17) == CHECK_CODES[sum % 11] ? CORRECT : ERROR_CHECK_CODE;
    }

    private static boolean isBirthdayValid(String birthday) {
        int year = Integer.parseInt(birthday.substring(0, 4));
        int month = Integer.parseInt(birthday.substring(4, 6));
        int day = Integer.parseInt(birthday.substring(6, 8));
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(false);
        calendar.clear();
        calendar.set(year, month - 1, day);
        try {
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
        return year >= 1900 && !calendar.after(Calendar.getInstance());
    }
}
