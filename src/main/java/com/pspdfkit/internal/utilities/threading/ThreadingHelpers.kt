/*
 * Finds the main thread by comparing the current Looper with the main Looper, and builds thread
 * guards and main-thread dispatch on that check.
 */
package com.pspdfkit.internal.utilities.threading

import android.os.Looper
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

public fun ensureBackgroundThread(exceptionMessage: String) {
    if (isUiThread()) {
        throw IllegalStateException(exceptionMessage)
    }
}

public fun ensureUiThread(exceptionMessage: String) {
    if (!isUiThread()) {
        throw IllegalStateException(exceptionMessage)
    }
}

public fun isUiThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

public fun runOnMainThread(runnable: Runnable) {
    if (isUiThread()) {
        runnable.run()
    } else {
        // Off the main thread, the runnable is queued on the main dispatcher and this call returns
        // without waiting.
        CoroutineScope(Dispatchers.Main).launch {
            runnable.run()
        }
    }
}

public fun <Result : Any> runOnMainThread(callable: Callable<Result>): Result {
    return if (isUiThread()) {
        callable.call()
    } else {
        // Blocks the caller until the main thread runs the callable, so its result or exception
        // reaches the caller.
        runBlocking {
            withContext(Dispatchers.Main) {
                callable.call()
            }
        }
    }
}
