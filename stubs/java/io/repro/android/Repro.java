/*
 * Stand-in for the Repro analytics SDK: records nothing remotely. It keeps its settings, the last
 * user id and a count per tracked event in memory, and remembers which pushes were marked received.
 * A push is Repro's own when its extras hold a key starting with "rpr_".
 */
package io.repro.android;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class Repro {

    private static String appToken;
    private static String pushSenderId;
    private static String pushRegistrationId;
    private static String userId;
    private static boolean recording;
    private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();
    private static final Set<String> receivedPushes = new HashSet<String>();

    private Repro() {
    }

    public static synchronized void setup(Application application, String token) {
        appToken = token;
    }

    public static synchronized void enablePushNotification(String senderId) {
        pushSenderId = senderId;
    }

    public static synchronized void startRecording() {
        recording = true;
    }

    public static synchronized void track(String eventName) {
        Integer count = eventCounts.get(eventName);
        eventCounts.put(eventName, count == null ? 1 : count + 1);
    }

    public static synchronized void setUserID(String id) {
        userId = id;
    }

    public static synchronized void setPushRegistrationID(String registrationId) {
        pushRegistrationId = registrationId;
    }

    public static boolean applicationShouldHandlePushNotification(Context context, Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith("rpr_")) {
                    return false;
                }
            }
        }
        return true;
    }

    public static synchronized boolean isAlreadyReceivedPushNotification(Context context, Bundle extras) {
        return receivedPushes.contains(pushKey(extras));
    }

    public static synchronized void markPushNotificationReceived(Context context, Bundle extras) {
        receivedPushes.add(pushKey(extras));
    }

    /** The push's message id, or else its extras written out in key order. */
    private static String pushKey(Bundle extras) {
        if (extras == null) {
            return "";
        }
        String messageId = extras.getString("google.message_id");
        if (messageId != null) {
            return messageId;
        }
        StringBuilder key = new StringBuilder();
        for (String name : new TreeSet<String>(extras.keySet())) {
            key.append(name).append('=').append(extras.get(name)).append('\n');
        }
        return key.toString();
    }
}
