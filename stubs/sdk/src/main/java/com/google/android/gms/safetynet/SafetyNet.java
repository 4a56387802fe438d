package com.google.android.gms.safetynet;

import android.content.Context;

/**
 * Stand-in for the SafetyNet entry point (not served by any registry).
 */
public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
