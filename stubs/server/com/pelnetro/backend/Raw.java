// Part of the backend stand-in (see Backend): an answer sent as is.
package com.pelnetro.backend;

import com.google.gson.JsonObject;

/** Returned by a route whose caller reads the body directly (no envelope) or only its HTTP status. */
public class Raw {

    final int httpStatus;
    final JsonObject body;

    public Raw(int httpStatus, JsonObject body) {
        this.httpStatus = httpStatus;
        this.body = body;
    }
}
