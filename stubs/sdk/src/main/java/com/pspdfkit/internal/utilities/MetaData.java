package com.pspdfkit.internal.utilities;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's internal MetaData (the SDK is not served by any registry): flags the
 * app sets in its manifest meta-data. Only the members the tree calls; the app sets no such flag.
 */
public class MetaData {

    private boolean forceLegacySignaturesFlag;

    public void initializeForceLegacySignaturesFlag(Context context) {
        forceLegacySignaturesFlag = false;
    }

    public boolean getForceLegacySignaturesFlag() {
        return forceLegacySignaturesFlag;
    }
}
