/*
 * Masks a string for display by keeping a few characters at its ends and replacing the middle with
 * asterisks; null or empty input is returned unchanged.
 */
package com.pelnetro.bigapp.component.accomponentlogin.utils;

public class RptUtils {
    private static final String SYMBOL = "*";
    private static final int SIZE = 4;

    public static String commonDisplay(final String sourceStr) {
        String target = sourceStr;
        if (null != sourceStr && !"".equals(sourceStr)) {
            int strLength = sourceStr.length();
            // commonSize is half the length minus one; it picks the branch below: 3 gives 0, 4 and
            // 5 give 1, 6 and up give 2 or more.
            int commonSize = strLength / 2 - 1;
            int oddFlag = strLength % 2;
            StringBuilder sbRes = new StringBuilder();
            // Strings of one or two characters keep only the last character, if any: "a" becomes
            // "*" and "ab" becomes "*b".
            if (strLength <= 2) {
                if (oddFlag == 1) {
                    target = SYMBOL;
                } else {
                    sbRes.append(SYMBOL).append(sourceStr.charAt(strLength - 1));
                    target = sbRes.toString();
                }
            } else {
                // Only length 3 reaches here, so "abc" becomes "a*c".
                if (commonSize <= 0) {
                    sbRes.append(sourceStr.substring(0, 1));
                    sbRes.append(SYMBOL);
                    sbRes.append(sourceStr.substring(strLength - 1, strLength));
                    target = sbRes.toString();
                } else {
                    // Lengths 4 and 5 keep the first and last character and star everything
                    // between: "abcde" becomes "a***e".
                    if (commonSize < 2 || 5 == strLength) {
                        int starNum = strLength - 2;
                        sbRes.append(sourceStr.substring(0, 1));
                        for (int i = 0; i < starNum; i++) {
                            sbRes.append(SYMBOL);
                        }
                        sbRes.append(sourceStr.substring(strLength - 1, strLength));
                    } else {
                        // From length 6 on, exactly four stars replace the middle, with extra
                        // leading characters kept and one more trailing character: "abcdef" gives
                        // extra 1 and "a****ef"; length 11 gives extra 3, first 3 plus last 4.
                        int extra = (strLength - 4) / 2;
                        sbRes.append(sourceStr.substring(0, extra));
                        for (int i = 0; i < SIZE; i++) {
                            sbRes.append(SYMBOL);
                        }
                        sbRes.append(sourceStr.substring(strLength - (extra + 1), strLength));
                    }
                    target = sbRes.toString();
                }
            }
        }
        return target;
    }

}
