package com.pspdfkit.configuration.policy;

/**
 * Stand-in for the PDF SDK's ApplicationPolicy (the SDK is not served by any registry): the
 * app's policy for sharing, printing and the like. The tree names only the type.
 */
public interface ApplicationPolicy {
}
