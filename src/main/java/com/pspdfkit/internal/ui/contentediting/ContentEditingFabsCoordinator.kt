/*
 * Manages the two floating buttons that add a text block while in content editing mode. At
 * construction it wires their clicks, registers a mode listener on the document view and
 * subscribes to the fragment's document events. Entering the mode shows the button container and,
 * if more than one page is visible, the second button. Page changes show or hide the second button
 * depending on whether the page has a sibling. unbind removes both listeners.
 */
package com.pspdfkit.internal.ui.contentediting

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.ui.PSPDFKitViews
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.special_mode.controller.ContentEditingController
import com.pspdfkit.ui.special_mode.manager.ContentEditingManager

internal class ContentEditingFabsCoordinator(
    private val fragment: PdfFragment,
    private val views: PSPDFKitViews,
    private val configuration: PdfConfiguration,
) : DocumentListener {

    // Declared before init, so its initializer does not clear the listener that init installs.
    private var contentEditingListener: ContentEditingManager.OnContentEditingModeChangeListener? = null

    /**
     * If the document view does not exist yet, the mode listener is not installed here;
     * onDocumentLoaded tries again.
     */
    init {
        configureButtonClickListeners()
        installContentEditingListener()
        installDocumentListener()
    }

    private fun configureButtonClickListeners() {
        configureButtonClickListener(mainPageButton, ::pageIndexForMainButton)
        configureButtonClickListener(secondPageButton, ::pageIndexForSecondButton)
    }

    /**
     * Visible pages are read when the button is clicked, not when the listener is set. Clicks are
     * ignored when there is no document view, no visible page or a negative index. With pages [4,
     * 5] the main button targets 4 and the second targets 5; with [4] both target 4.
     */
    private fun configureButtonClickListener(fab: FloatingActionButton?,
                                             pageIndexSpecifier: (List<Int>) -> Int) {
        fab?.setOnClickListener {
            val visiblePages = documentView?.visiblePages
                ?: return@setOnClickListener
            if (visiblePages.isEmpty()) return@setOnClickListener

            val pageIndex = pageIndexSpecifier(visiblePages)
            if (pageIndex < 0) return@setOnClickListener

            documentView?.contentEditingHandler?.createTextBlockAndStartEditing(pageIndex)
        }
    }

    private fun pageIndexForMainButton(visiblePages: List<Int>) = visiblePages.first()

    private fun pageIndexForSecondButton(visiblePages: List<Int>) = visiblePages.last()

    private val document get() = fragment.document

    private val documentView: DocumentView? get() = fragment.internal.viewCoordinator.documentView

    private val mainPageButton get() = views.mainPageCreateTextBlockButton

    private val secondPageButton get() = views.secondPageCreateTextBlockButton

    /**
     * The second button's parent is shown or hidden, not the button itself. This is null if the
     * parent is not a View.
     */
    private val secondPageButtonParent get() = secondPageButton?.parent as? View

    private fun installContentEditingListener() {
        // This runs from both init and onDocumentLoaded, so the guard keeps the listener from
        // being added twice.
        if (contentEditingListener != null) return

        documentView?.let { view ->
            val listener = object : ContentEditingManager.OnContentEditingModeChangeListener {
                override fun onEnterContentEditingMode(controller: ContentEditingController) {
                    // The layout is set up before the container is shown, so the buttons appear
                    // already in place.
                    updateSecondPageButtonVisibility()

                    views.createTextBlockButtonsContainer?.visibility = View.VISIBLE
                }

                override fun onExitContentEditingMode(controller: ContentEditingController) {
                    // INVISIBLE, unlike GONE, keeps the container's space in the layout.
                    views.createTextBlockButtonsContainer?.visibility = View.INVISIBLE
                }
            }

            view.contentEditingManager.addOnContentEditingModeChangeListener(listener)
            contentEditingListener = listener
        }
    }

    private fun installDocumentListener() {
        fragment.addDocumentListener(this)
    }

    private fun showSecondPageButton(show: Boolean) {
        // With no second button, the main button's gravity is not changed either.
        if (secondPageButton == null) return

        secondPageButtonParent?.visibility = if (show) View.VISIBLE else View.GONE

        // The main button moves to START when both buttons are shown and goes back to END when it
        // is alone.
        mainPageButton?.let { mainButton ->
            (mainButton.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                // When displaying two pages, the first page goes on the left so align it on the left.
                params.gravity = if (show) Gravity.START else Gravity.END
                mainButton.layoutParams = params
            }
        }
    }

    private fun updateSecondPageButtonVisibility() {
        // Nothing changes when there is no document view.
        documentView?.visiblePages?.let { showSecondPageButton(it.size > 1) }
    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        // A non-negative sibling index means a second page is shown next to this one.
        showSecondPageButton(fragment.getSiblingPageIndex(pageIndex) >= 0)
    }

    override fun onDocumentLoaded(document: PdfDocument) {
        installContentEditingListener()
    }

    fun unbind() {
        fragment.removeDocumentListener(this)
        contentEditingListener?.let { listener ->
            documentView?.contentEditingManager?.removeOnContentEditingModeChangeListener(listener)
        }
    }
}
