// Stand-in for AndroidPicker's DateUtils (cn.qqtheme.framework 1.x): the date helpers the pickers use.
package cn.qqtheme.framework.util;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 一位数前补零，如 5 得 "05"
     */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * 去掉前导零，如 "05" 得 5
     */
    public static int trimZero(String text) {
        return Integer.parseInt(text.trim());
    }

    /**
     * 某年某月的天数
     */
    public static int calculateDaysInMonth(int year, int month) {
        switch (month) {
            case 2:
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }
}
