@file:JvmName("HelpersKt")

package com.pspdfkit.instant.internal.utilities

import com.pspdfkit.instant.exceptions.InstantErrorCode

/*
 * Stand-in for the PDF SDK's internal Instant helpers (the SDK is not served by any registry).
 */

/**
 * Whether a sync error stops the automatic re-sync. The SDK's rule per code is not known here, so
 * every error stops it (no server is synced with here).
 */
fun shouldErrorPreventServerSync(errorCode: InstantErrorCode): Boolean = true
