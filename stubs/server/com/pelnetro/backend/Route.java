// Part of the backend stand-in (see Backend): one route's work.
package com.pelnetro.backend;

/** Handles one request; the returned object (serialized with Gson, null allowed) becomes the envelope's content. */
public interface Route {
    Object handle(Request request) throws Reply;
}
