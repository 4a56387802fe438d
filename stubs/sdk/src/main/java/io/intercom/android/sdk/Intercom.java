package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;

/**
 * Stand-in for the Intercom messenger SDK (not served here): it keeps the identity it is given and
 * talks to no one.
 */
public class Intercom {

    private static final Intercom CLIENT = new Intercom();

    private String userHash;
    private Registration registration;

    private Intercom() {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
    }
}
