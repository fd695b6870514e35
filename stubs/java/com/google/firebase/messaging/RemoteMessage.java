/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, written for this project: a push message
 * with its data payload. Whoever delivers a push (the stand-in for the push service, or a test)
 * builds it from the payload map.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
