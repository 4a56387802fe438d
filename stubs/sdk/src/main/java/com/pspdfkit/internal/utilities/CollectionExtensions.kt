@file:JvmName("CollectionExtensions")

package com.pspdfkit.internal.utilities

// Stand-in for the PDF SDK's internal collection helper (the SDK is not served by any registry):
// only the function the tree calls.

/** The list's items in a new ArrayList. */
fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
