/*
 * Checked exception for photo-pick failures; missingConfig builds the one raised when the
 * presenter has no gallery options.
 */
package com.belralia.models;

public class PhotoIntentException extends Exception {
    public PhotoIntentException(String errorMessage) {
        super(errorMessage);
    }

    public static PhotoIntentException missingConfig() {
        return new PhotoIntentException("You are missing the config for photo pick action");
    }
}
