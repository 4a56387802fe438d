package io.intercom.android.sdk.identity;

/**
 * Stand-in for the Intercom SDK's user registration (not served by any registry).
 */
public class Registration {

    private String userId;

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }
}
