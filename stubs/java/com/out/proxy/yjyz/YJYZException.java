// Stand-in for the carrier one-click login SDK's YJYZException (sign-in service, not served).
package com.out.proxy.yjyz;

public class YJYZException extends Exception {
    private final int code;

    public YJYZException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
