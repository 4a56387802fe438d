package app.contract

import androidx.core.app.ActivityOptionsCompat

/**
 * Wrapper around the activity result API.
 *
 * Call [launch] to **launch** the result.
 *
 * Call [cancel] to **cancel** the request.
 */
abstract class ResultContract<I> {
    /**
     * This method **launches** the result.
     *
     * Launch with input data and without options.
     */
    open fun launch(input: I) {
        // Subclasses that override launch skip this delegation, so launchWithOptions carries the
        // launch logic itself.
        launchWithOptions(input, null)
    }
    /**
     * This method **launches** the result.
     *
     * Launch with input data and options.
     */
    abstract fun launchWithOptions(input: I, options: ActivityOptionsCompat?)

    /**
     * Cancels the request.
     */
    abstract fun cancel()
}
