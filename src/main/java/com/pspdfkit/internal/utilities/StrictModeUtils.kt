@file:JvmName("StrictModeUtils")

package com.pspdfkit.internal.utilities

import android.os.StrictMode

/**
 * Runs `action` in a code block that ignores possible StrictMode violations.
 *
 * Configuration changes and disk reads are likely to trigger these violations, you should take
 * care when using this.
 *
 * Use this with care, and understand the implications of disabling strict mode.
 */
internal fun <T> ignoreDiskReadsStrictModeViolation(action: () -> T): T {
    // allowThreadDiskReads returns the previous policy, which must be restored even if action
    // throws.
    val threadPolicy = StrictMode.allowThreadDiskReads()
    try {
        return action()
    } finally {
        StrictMode.setThreadPolicy(threadPolicy)
    }
}

/**
 * Relaxes both thread and VM policies, not only disk reads, for the duration of action.
 */
internal fun <T> ignoreStrictModeViolations(action: () -> T): T {
    // Both policies are captured before changing them so the finally block restores exactly the
    // caller's state.
    val threadPolicy = StrictMode.getThreadPolicy()
    val vmPolicy = StrictMode.getVmPolicy()
    try {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX)
        return action()
    } finally {
        StrictMode.setThreadPolicy(threadPolicy)
        StrictMode.setVmPolicy(vmPolicy)
    }
}

/**
 * Runs `action` in a code block that ignores possible StrictMode violations.
 *
 * Configuration changes and disk reads are likely to trigger these violations, you should take
 * care when using this.
 *
 * Use this with care, and understand the implications of disabling strict mode.
 */
internal fun ignoreDiskReadsStrictModeViolation(action: Runnable) {
    // Same as the generic overload but for Java callers passing a Runnable with no result.
    val threadPolicy = StrictMode.allowThreadDiskReads()
    try {
        action.run()
    } finally {
        StrictMode.setThreadPolicy(threadPolicy)
    }
}
