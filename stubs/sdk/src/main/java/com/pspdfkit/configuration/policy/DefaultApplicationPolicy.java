package com.pspdfkit.configuration.policy;

/**
 * Stand-in for the PDF SDK's DefaultApplicationPolicy (the SDK is not served by any registry):
 * the policy used when the app sets none. The tree only creates it.
 */
public class DefaultApplicationPolicy implements ApplicationPolicy {
}
