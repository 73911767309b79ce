// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl.easyapp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GarsadexAuthForward {

    private static final GarsadexAuthForward INSTANCE = new GarsadexAuthForward();
    private final Map<String, String> ticketInfo = new ConcurrentHashMap<>();

    public static GarsadexAuthForward getInstance() {
        return INSTANCE;
    }

    public String getTicketInfo(String key) {
        return ticketInfo.get(key);
    }

    /** The ticket the gateway hands out with a successful login (set by a test; null removes it). */
    public void setTicketInfo(String key, String value) {
        if (value == null) {
            ticketInfo.remove(key);
        } else {
            ticketInfo.put(key, value);
        }
    }
}
