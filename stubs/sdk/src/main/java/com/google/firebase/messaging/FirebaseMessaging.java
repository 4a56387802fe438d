package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

/**
 * Stand-in for Firebase Cloud Messaging (not served here). No push message ever arrives; the
 * registration token is the one of the current installation, made on this device.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forResult(FirebaseInstallations.getInstance().currentToken());
    }
}
