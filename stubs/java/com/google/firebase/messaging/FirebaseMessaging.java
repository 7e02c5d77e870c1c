/* Stand-in for Firebase's FirebaseMessaging: subscribeToTopic records the topic in memory; nothing is sent. */
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<String>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
