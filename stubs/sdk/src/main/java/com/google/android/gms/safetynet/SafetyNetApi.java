package com.google.android.gms.safetynet;

/**
 * Stand-in for the SafetyNet API types (not served by any registry).
 */
public interface SafetyNetApi {

    /** The answer of a reCAPTCHA check: the token the server verifies. */
    class RecaptchaTokenResponse {
        private final String tokenResult;

        public RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
