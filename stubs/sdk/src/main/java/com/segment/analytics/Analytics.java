package com.segment.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Segment SDK (not served by any registry): only the members the app calls.
 * Nothing is sent; identify and track calls are kept in memory so they can be read back.
 */
public class Analytics {

    private static Analytics singleton;

    private final String writeKey;
    private final List<String> identified = new ArrayList<>();
    private final List<Traits> identifiedTraits = new ArrayList<>();
    private final List<String> tracked = new ArrayList<>();
    private final List<Properties> trackedProperties = new ArrayList<>();

    private Analytics(String writeKey) {
        this.writeKey = writeKey;
    }

    public static synchronized void setSingletonInstance(Analytics analytics) {
        singleton = analytics;
    }

    public static synchronized Analytics with(Context context) {
        if (singleton == null) {
            singleton = new Analytics(null);
        }
        return singleton;
    }

    public void identify(String userId) {
        identify(userId, null, null);
    }

    public synchronized void identify(String userId, Traits traits, Options options) {
        identified.add(userId);
        identifiedTraits.add(traits != null ? traits : new Traits());
    }

    public synchronized void track(String event, Properties properties) {
        tracked.add(event);
        trackedProperties.add(properties != null ? properties : new Properties());
    }

    /** The user ids identified so far, in order (stand-in only). */
    public synchronized List<String> getIdentifiedUsers() {
        return Collections.unmodifiableList(new ArrayList<>(identified));
    }

    /** The traits of each identify call, in order (stand-in only). */
    public synchronized List<Traits> getIdentifiedTraits() {
        return Collections.unmodifiableList(new ArrayList<>(identifiedTraits));
    }

    /** The tracked event names, in order (stand-in only). */
    public synchronized List<String> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(tracked));
    }

    /** The properties of each tracked event, in order (stand-in only). */
    public synchronized List<Properties> getTrackedProperties() {
        return Collections.unmodifiableList(new ArrayList<>(trackedProperties));
    }

    public static class Builder {
        private final String writeKey;

        public Builder(Context context, String writeKey) {
            this.writeKey = writeKey;
        }

        public Analytics build() {
            return new Analytics(writeKey);
        }
    }
}
