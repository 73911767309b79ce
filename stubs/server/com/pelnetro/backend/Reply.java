// Part of the backend stand-in (see Backend): a non-success answer.
package com.pelnetro.backend;

/** Thrown by a route to answer status 0 (business failure, with a numeric-string code) or status 2 (session expired). */
public class Reply extends Exception {

    final int status;
    final String code;

    private Reply(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    public static Reply fail(String code, String message) {
        return new Reply(0, code, message);
    }

    public static Reply expired() {
        return new Reply(2, "401", "登录已过期，请重新登录");
    }
}
