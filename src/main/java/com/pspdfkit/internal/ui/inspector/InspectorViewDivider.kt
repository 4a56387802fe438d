/*
 * A fixed-size divider row for the property inspector. It inflates its layout once and reports the
 * same measured height as its suggested, minimum and maximum height, so the inspector cannot
 * resize it. Controller binding does nothing.
 */
package com.pspdfkit.internal.ui.inspector

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.pspdfkit.R
import com.pspdfkit.ui.inspector.PropertyInspectorController
import com.pspdfkit.ui.inspector.PropertyInspectorView

/**
 * Divider view shown in the property inspector.
 */
internal class InspectorViewDivider(context: Context) : FrameLayout(context), PropertyInspectorView {
    init {
        addView(inflate(context, R.layout.pspdf__view_inspector_divider, null))
    }

    /**
     * measuredHeight is 0 until a measure pass has run.
     */
    override fun getSuggestedHeight(): Int = measuredHeight
    override fun getPropertyInspectorMinHeight(): Int = measuredHeight
    override fun getPropertyInspectorMaxHeight(): Int = measuredHeight
    override fun bindController(controller: PropertyInspectorController) {}
    override fun unbindController() {}
    override fun getView(): View {
        return this
    }
}
