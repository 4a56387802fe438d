package com.pspdfkit.document.providers;

/**
 * Stand-in for the PDF SDK's DataProvider (the SDK is not served by any registry): a source of a
 * document's bytes, parcelable (the Compose document states' savers keep it). Only the
 * member the tree calls.
 */
public interface DataProvider extends android.os.Parcelable {

    /** The title of the document this provider serves, or null. */
    String getTitle();
}
