// Part of the backend stand-in (see Backend): one area's routes.
package com.pelnetro.backend;

/**
 * One area of the backend (login, content, ...): a public class with a no-argument constructor in package
 * com.pelnetro.backend.area, keeping its own state and adding its routes in {@link #register}. Backend.start finds
 * and registers every such class.
 */
public interface Area {
    void register(Backend backend);
}
