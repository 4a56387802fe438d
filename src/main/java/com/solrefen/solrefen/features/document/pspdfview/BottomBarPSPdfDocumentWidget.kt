/*
 * Bottom bar for the document viewer. It inflates its own layout, registers itself as the click
 * listener for four items, and converts each click's view id into a BottomBarItem for the one
 * registered BottomBarListener. updateItemStates enables or dims only the add and comparison
 * items, using the caller's permission and version flags. Clicks that arrive while no listener is
 * set are dropped.
 */
package com.solrefen.solrefen.features.document.pspdfview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrefen.solrefen.R

class BottomBarPSPdfDocumentWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    View.OnClickListener {

    val logTag: String = "BottomBarDocumentViewerWidget"
    private lateinit var addItemView: View
    private lateinit var comparisonView: View
    private var listener: BottomBarListener? = null

    init {
        inflate(context, R.layout.bottom_bar_pspdf_document, this)

        // The !! makes construction throw right away if the inflated layout lacks this id.
        this.addItemView = findViewById<View>(R.id.document_bottom_bar_item0)!!
        this.addItemView.setOnClickListener(this)

        this.comparisonView = findViewById<View>(R.id.document_bottom_bar_item3)!!
        this.comparisonView.setOnClickListener(this)

        val historyView: View = findViewById<View>(R.id.document_bottom_bar_item4)!!
        historyView.setOnClickListener(this)

        val tasksView: View = findViewById<View>(R.id.document_bottom_bar_item5)!!
        tasksView.setOnClickListener(this)

        // 2 if there is a side navigation, 0 otherwise
        val bias =
            if (resources.getBoolean(R.bool.usesSideNavigation)) 2 else 0
        (this.addItemView.layoutParams as ConstraintLayout.LayoutParams).horizontalChainStyle = bias
        // Assigning the same params object back makes the view request a new layout, so the
        // changed chain style takes effect.
        this.addItemView.layoutParams = this.addItemView.layoutParams
    }

    fun setListener(listener: BottomBarListener?) {
        this.listener = listener
    }

    /**
     * A view id with no matching branch is ignored. When listener is null the whole block is
     * skipped.
     */
    private fun dispatchItemClick(view: View) {
        listener?.run {
            when (view.id) {
                R.id.document_bottom_bar_item0 -> onBottomBarItemSelected(BottomBarItem.ADD)
                R.id.document_bottom_bar_item1 -> onBottomBarItemSelected(BottomBarItem.VISUAL_EDITOR)
                R.id.document_bottom_bar_item2 -> onBottomBarItemSelected(BottomBarItem.ROTATE)
                R.id.document_bottom_bar_item3 -> onBottomBarItemSelected(BottomBarItem.COMPARISON)
                R.id.document_bottom_bar_item4 -> onBottomBarItemSelected(BottomBarItem.HISTORY)
                R.id.document_bottom_bar_item5 -> onBottomBarItemSelected(BottomBarItem.TASKS)
            }
        }
    }

    override fun onClick(v: View) = dispatchItemClick(v)

    private fun setViewEnabled(bottomBarView: View, enabled: Boolean) {
        bottomBarView.let {
            it.isEnabled = enabled
            // A disabled item stays visible but is drawn at 30% opacity.
            it.alpha = if (enabled) 1f else 0.3f
        }
    }

    fun updateItemStates(
        userCanAddNote: Boolean,
        userCanAddForm: Boolean,
        isShowingLatestVersion: Boolean,
        readOnly: Boolean,
        isAvailableVersions: Boolean,
        isImageDocument: Boolean
    ) {
        // Example: a user who may add notes but not forms, viewing the latest version, not
        // read-only, gets true. The same user on an older version gets false.
        val addItemViewEnabled = (userCanAddForm || userCanAddNote) && isShowingLatestVersion && !readOnly
        setViewEnabled(addItemView, addItemViewEnabled)

        // Comparison needs other versions to exist and is never enabled for image documents.
        val isComparisonViewEnabled = isAvailableVersions && !isImageDocument
        setViewEnabled(comparisonView, isComparisonViewEnabled)
    }

    /**
     * Receives the item that matches each click dispatched by dispatchItemClick.
     */
    interface BottomBarListener {
        fun onBottomBarItemSelected(bottomBarItem: BottomBarItem)
    }

    enum class BottomBarItem {
        ADD, VISUAL_EDITOR, ROTATE, COMPARISON, HISTORY, TASKS
    }
}
