package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics (not served by any registry): only the members the app calls.
 * Nothing is sent; the keys, the user id and the recorded exceptions stay in memory.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new HashMap<>();
    private final List<Throwable> recorded = new ArrayList<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String identifier) {
        this.userId = identifier;
    }

    public synchronized void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

    public void log(String message) {
    }

    /** The custom keys set so far (stand-in only). */
    public synchronized Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new HashMap<>(customKeys));
    }

    /** The user id set last (stand-in only). */
    public synchronized String getUserId() {
        return userId;
    }

    /** The exceptions recorded so far (stand-in only). */
    public synchronized List<Throwable> getRecordedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(recorded));
    }
}
