/*
 * Lists a view group's direct children in index order, not deeper descendants.
 */
package app.util2

import android.view.View
import android.view.ViewGroup

fun ViewGroup.views(): List<View> =
    (0 until childCount).map { index ->
        getChildAt(index)
    }
