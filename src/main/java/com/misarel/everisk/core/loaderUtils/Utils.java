package com.misarel.everisk.core.loaderUtils;

public class Utils {

    public static void throwException(int code, String msg) throws Exception {
        throw new Exception(code + ". " + msg);
    }
}
