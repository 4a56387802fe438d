package com.pspdfkit.internal.analytics;

/**
 * Stand-in for the PDF SDK's internal AnalyticsDispatcher (the SDK is not served by any
 * registry): hands SDK events to registered analytics clients. None are registered here; only the
 * member the tree calls.
 */
public class AnalyticsDispatcher {

    public void removeAllAnalyticsClients() {
    }
}
