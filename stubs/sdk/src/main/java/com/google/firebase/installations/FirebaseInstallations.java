package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Stand-in for Firebase Installations (not served here): one installation id per process, made on
 * first use; deleting it makes the next use start a new one.
 */
public class FirebaseInstallations {

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private String installationToken;

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> delete() {
        installationToken = null;
        return Task.forResult(null);
    }

    /** The token of the current installation (not a Firebase API: used by the messaging stand-in). */
    public synchronized String currentToken() {
        if (installationToken == null) {
            installationToken = UUID.randomUUID().toString();
        }
        return installationToken;
    }
}
