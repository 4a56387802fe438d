/*
 * Turns resource IDs into a bracketed, comma-separated list of their entry names.
 */
package com.pspdfkit.internal.utilities

import android.content.Context
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
fun formatResources(resources: List<Int>, context: Context): String = resources.map { context.resources.getResourceEntryName(it) } .toString()
