package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (not served by any registry): only the members the app calls.
 * Logged events stay in memory.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();
    private final List<Bundle> params = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle parameters) {
        events.add(name);
        params.add(parameters != null ? new Bundle(parameters) : new Bundle());
    }

    /** The logged event names, in order (stand-in only). */
    public synchronized List<String> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** The parameters of each logged event, in order (stand-in only). */
    public synchronized List<Bundle> getLoggedParameters() {
        return Collections.unmodifiableList(new ArrayList<>(params));
    }
}
