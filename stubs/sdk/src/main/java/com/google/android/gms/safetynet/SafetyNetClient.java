package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for the SafetyNet client (not served by any registry). The reCAPTCHA check is a sign-in
 * service with no stand-in server: it passes at once with a random token, so the code after it
 * runs; a real server would verify that token.
 */
public class SafetyNetClient {

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse("stand-in-" + UUID.randomUUID()));
    }
}
