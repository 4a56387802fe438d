package com.pspdfkit.internal.contentediting.models

/**
 * The caret in a text block being edited; the tree names only the type (kept with an undo step).
 */
class Cursor
