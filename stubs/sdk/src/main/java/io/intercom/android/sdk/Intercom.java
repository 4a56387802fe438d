package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Intercom SDK (not served by any registry): only the members the app calls.
 * It keeps the registered user and the logged events in memory and shows no messenger.
 */
public class Intercom {

    private static Intercom client;

    private final String apiKey;
    private final String appId;
    private String userId;
    private String userHash;
    private final List<String> events = new ArrayList<>();

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    public static synchronized Intercom client() {
        if (client == null) {
            client = new Intercom(null, null);
        }
        return client;
    }

    public void registerIdentifiedUser(Registration registration) {
        this.userId = registration != null ? registration.getUserId() : null;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public void logout() {
        userId = null;
        userHash = null;
    }

    public void logEvent(String name, Map<String, ?> metaData) {
        events.add(name);
    }

    public void present() {
    }

    public void displayMessenger() {
    }

    public void displayMessageComposer(String initialMessage) {
    }

    /** The user registered last, null after logout (stand-in only). */
    public String getUserId() {
        return userId;
    }

    /** The names of the logged events (stand-in only). */
    public List<String> getLoggedEvents() {
        return Collections.unmodifiableList(events);
    }
}
