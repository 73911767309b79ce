// Part of the backend stand-in (see Backend): the login sessions.
package com.pelnetro.backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Tokens issued at login. A login on another device replaces the user's older sessions. */
public class Sessions {

    static class Session {
        final String userId;
        final String deviceId;
        volatile boolean replaced;

        Session(String userId, String deviceId) {
            this.userId = userId;
            this.deviceId = deviceId;
        }
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** Starts a session and returns its token (the client sends it as header "token"). */
    public synchronized String issue(String userId, String deviceId) {
        for (Session session : sessions.values()) {
            if (session.userId.equals(userId) && !session.deviceId.equals(deviceId)) {
                session.replaced = true;
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(userId, deviceId));
        return token;
    }

    /** Ends a session (logout); its token then gets status 2. */
    public void remove(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** Ends every session of a user (account disabled). */
    public void removeUser(String userId) {
        sessions.values().removeIf(session -> session.userId.equals(userId));
    }

    Session find(String token) {
        return token == null ? null : sessions.get(token);
    }
}
