package com.pspdfkit.internal.ui.annotations

// The height in pixels of one annotation row, by which the rows around a dragged one slide (as
// AnnotationsListItemsContent reads it; the bookmark list keeps its own). 0 until the list that
// lays the rows out sets it.
internal var itemHeight = 0
