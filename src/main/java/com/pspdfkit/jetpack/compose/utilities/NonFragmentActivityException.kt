package com.pspdfkit.jetpack.compose.utilities

/**
 * Thrown when a document view is composed in a context that is not a FragmentActivity, which its
 * fragment transaction needs.
 */
class NonFragmentActivityException : IllegalStateException("DocumentView needs a FragmentActivity as its context.")
