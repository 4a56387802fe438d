package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Installations (not served by any registry): the installation id is a
 * random id that delete() replaces.
 */
public class FirebaseInstallations {

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private String id = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getId() {
        return Tasks.forResult(id);
    }

    public synchronized Task<Void> delete() {
        id = UUID.randomUUID().toString();
        return Tasks.forResult(null);
    }
}
