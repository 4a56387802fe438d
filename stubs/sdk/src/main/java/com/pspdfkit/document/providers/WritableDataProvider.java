package com.pspdfkit.document.providers;

/**
 * Stand-in for the PDF SDK's WritableDataProvider (the SDK is not served by any registry): a data
 * provider that can be written to. Only the member the tree calls.
 */
public interface WritableDataProvider extends DataProvider {

    /** Whether data can be appended to what the provider holds. */
    boolean supportsAppending();
}
