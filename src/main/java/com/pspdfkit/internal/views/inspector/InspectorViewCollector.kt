/*
 * Gathers non-null inspector views into a caller-owned list and returns the list's add result, or
 * false for null, in which case nothing is added.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.ui.inspector.PropertyInspectorView
import kotlin.jvm.functions.Function1

internal class InspectorViewCollector(val inspectorViews: MutableList<PropertyInspectorView>) :
    Function1<PropertyInspectorView?, Boolean> {

    override operator fun invoke(view: PropertyInspectorView?): Boolean {
        return if (view != null) {
            inspectorViews.add(view)
        }
        else {
            false
        }
    }

}
