package com.pspdfkit.configuration.sharing;

import java.util.EnumSet;

/**
 * Stand-in for the PDF SDK's ShareFeatures (the SDK is not served by any registry). The app only
 * turns sharing off, so no feature is listed.
 */
public enum ShareFeatures {
    ;

    /** No sharing feature enabled. */
    public static EnumSet<ShareFeatures> none() {
        return EnumSet.noneOf(ShareFeatures.class);
    }
}
