package com.pspdfkit.configuration.sharing;

import java.util.EnumSet;

/**
 * Stand-in for the PDF SDK's ShareFeatures (the SDK is not served by any registry). The app only
 * turns sharing off, so no feature is listed.
 */
public enum ShareFeatures {
    // Sharing the whole document, which the tree's share-availability check names
    DOCUMENT_SHARING;

    /** No sharing feature enabled. */
    public static EnumSet<ShareFeatures> none() {
        return EnumSet.noneOf(ShareFeatures.class);
    }
}
