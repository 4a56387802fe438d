package com.pspdfkit.internal.views.page

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.view.children

import com.pspdfkit.R as AppResources
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.annotations.BlendMode
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.annotations.shapes.helpers.isBaseLineAnnotation
import com.pspdfkit.internal.configuration.theming.AnnotationThemeConfiguration
import com.pspdfkit.internal.jni.NativeLicenseFeatures
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.specialMode.AnnotationEventDispatcher
import com.pspdfkit.internal.undo.annotations.AnnotationPropertyEditRecorder
import com.pspdfkit.internal.undo.annotations.OnEditRecordedListener
import com.pspdfkit.internal.utilities.ConfigurationUtils
import com.pspdfkit.internal.utilities.KeyboardUtils
import com.pspdfkit.internal.utilities.TransformationUtils
import com.pspdfkit.internal.utilities.recycler.Recyclable
import com.pspdfkit.internal.views.annotations.AnnotationSelection
import com.pspdfkit.internal.views.annotations.AnnotationSelectionLayout
import com.pspdfkit.internal.views.annotations.AnnotationView
import com.pspdfkit.internal.views.annotations.AnnotationViewsReadyDetector
import com.pspdfkit.internal.views.annotations.BaseEditTextView
import com.pspdfkit.internal.views.annotations.EditMode
import com.pspdfkit.internal.views.annotations.EditModeHandle
import com.pspdfkit.internal.views.annotations.FreeTextAnnotationView
import com.pspdfkit.internal.views.annotations.IconAnnotationView
import com.pspdfkit.internal.views.annotations.ScalableFreeTextAnnotationView
import com.pspdfkit.internal.views.document.AnnotationEditorController
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.internal.views.magnifier.MagnifierManager
import com.pspdfkit.internal.views.page.handler.utils.MeasurementSnappingHandler
import com.pspdfkit.internal.views.page.helpers.AnnotationHitDetector
import com.pspdfkit.internal.views.page.helpers.EditableAnnotationHitDetector
import com.pspdfkit.internal.views.utils.gestures.GestureReceiver
import com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver
import com.pspdfkit.ui.PopupToolbar
import com.pspdfkit.ui.overlay.OverlayLayoutParams
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.manager.AnnotationManager
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem
import com.pspdfkit.undo.OnUndoHistoryChangeListener
import com.pspdfkit.undo.UndoManager
import com.pspdfkit.utils.PdfLog

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

internal class PageEditor(
    private val pageLayout: PageLayout,
    pdfDocument: InternalPdfDocument,
    private val configuration: PdfConfiguration,
    private val annotationEventDispatcher: AnnotationEventDispatcher,
    private val annotationEditorController: AnnotationEditorController,
    private val onEditRecordedListener: OnEditRecordedListener,
    annotationHitDetector: AnnotationHitDetector,
    private val themeConfiguration: AnnotationThemeConfiguration,
) : BaseEditTextView.EditTextViewListener, AnnotationManager.OnAnnotationSelectedListener, Recyclable, OnUndoHistoryChangeListener {

    /** Receives the gestures handled by this editor. */
    val gestureReceiver: GestureReceiver = PageEditorGestureReceiver()

    private val annotationHitDetector: EditableAnnotationHitDetector

    val selectionPresenter: AnnotationSelection

    var selectionView = AnnotationSelectionLayout(pageLayout, configuration, themeConfiguration)
        private set

    /** The current edit mode of the selection. */
    private var selectionEditMode: EditMode? = null

    /** The matrix describing the transformation from PDF coordinates to the current view coordinates. */
    private val pdfToViewMatrix = Matrix()

    /** True if the current user is touching the screen, false otherwise. */
    private var isTouching = false

    /** The annotations currently on the selection. */
    private val selectedAnnotations = mutableListOf<Annotation>()

    /** Whether we currently have a selection. */
    private var hasSelection: Boolean = false

    /** Whether we are currently reselecting annotations. */
    private var isReselecting: Boolean = false

    /** The time of the last click down in ms.  */
    private var clickDownTime: Long = 0

    /** Subscriptions that will be cleared when the editor is recycled. */
    private val pageEditorSubscriptions = CompositeDisposable()

    /** Keeps track of whether initial page has been fully rendered. */
    private var initialPageRendered = false

    private var measurementsSnapper: MeasurementSnappingHandler? = null

    private var isAnnotationMovingOnScroll: Boolean = false
    private var previousX: Float = 0f
    private var previousY: Float = 0f

    private var temporaryAnnotationHideDisposable: Disposable? = null
    private val documentView = pageLayout.parentView
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    private val mainThreadScheduler = Schedulers.from { command -> mainThreadHandler.post(command) }

    init {
        this.selectionPresenter = AnnotationSelection(selectionView, configuration, themeConfiguration)
        this.annotationHitDetector = EditableAnnotationHitDetector(annotationHitDetector)

        setDocument(pdfDocument)
        registerUndoHistoryListener()
    }

    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                documentView.dismissActivePopupToolbar()
                previousX = ev.x
                previousY = ev.y
                clickDownTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                val currentTime = System.currentTimeMillis()
                // A move counts only once the long-press timeout has passed since the down event
                // and while no scroll edit is running, so short drags are left to the scroll path.
                val isLongPress = currentTime - clickDownTime >= ViewConfiguration.getLongPressTimeout()
                // This leaves the move to the scroll gesture path, so the same delta is not
                // applied twice.
                if (!isLongPress || isAnnotationMovingOnScroll) {
                    return false
                }
                selectionEditMode?.let {
                    documentView.dismissActivePopupToolbar()
                    val dx = ev.x - previousX
                    var dy = ev.y - previousY

                    previousX = ev.x
                    previousY = ev.y

                    // Convert from view -> pdf coordinates.
                    val pdfDX = TransformationUtils.convertViewSizeToPdfSize(dx, pdfToViewMatrix)
                    var pdfDY = TransformationUtils.convertViewSizeToPdfSize(dy, pdfToViewMatrix)

                    // Invert Y axis movement - view coordinates have origin in the top left corner.
                    pdfDY = -pdfDY
                    selectionPresenter.editAnnotationWithMotionEventOrMoveDelta(it, ev, pdfDX, pdfDY)
                }
            }
            else -> {}
        }

        // Rectangle selection owns the touches in multi-selection mode, so the selection view does
        // not receive them.
        if (isMultiSelectionModeActive()) {
            // We don't want the selection to interfere with rectangle selection.
            return false
        }

        // Only touches inside the selection reach the selection view; everything else goes on to
        // the gesture receiver.
        return if (hasSelection && selectionView.isInView(ev)) {
            // Forward all touch events to the selection view. The selection view can intercept them later.
            selectionView.dispatchTouchEvent(ev)
        } else {
            false
        }
    }

    private inner class PageEditorGestureReceiver : SimpleGestureReceiver() {
        /**
         * Delay in ms before the magnifier shows, so a quick tap on a handle does not flash it;
         * endTouch cancels the pending show.
         */
        private val showMagnifierDelay = 100L
        private val delayHandler = Handler(Looper.getMainLooper())
        private var showMagnifierRunnable: Runnable? = null
        private var recorder: AnnotationPropertyEditRecorder? = null
        private var downEventOnAnnotation: Boolean = false

        private fun createRecorder() {
            if (recorder == null) {
                val selectedAnnotations = getSelectedAnnotations()
                recorder = AnnotationPropertyEditRecorder.forAnnotations(selectedAnnotations, onEditRecordedListener)
                recorder!!.startRecording()
            }
        }

        private fun stopRecording() {
            recorder?.stopRecording()
            recorder = null
        }

        override fun isDisallowInterceptGesture(downEvent: MotionEvent): Boolean {
            // Keep parent views from intercepting the gesture when it starts on an edit handle of the selection.
            return hasSelection && selectionPresenter.getEditModeFromTouch(downEvent) != null
        }

        override fun onDown(downEvent: MotionEvent) {
            isTouching = true

            // Make sure the transformation is up to date before hit testing.
            pageLayout.getPdfToViewTransformation(pdfToViewMatrix)

            annotationHitDetector.getTouchedAnnotation(downEvent, pdfToViewMatrix, true).also {
                // This result is kept for the whole gesture; the isInterestedIn methods use it to
                // claim taps, long presses and scrolls that started on an annotation.
                downEventOnAnnotation = it != null
                it?.also { annotation ->
                    // Line should display guidelines when touched.
                    if (annotation.type.isBaseLineAnnotation()) {
                        selectionPresenter.showAngularHelperLines()
                    }
                    handleMeasurementMagnifierVisibility(downEvent)
                }
            }
        }

        private fun handleMeasurementMagnifierVisibility(downEvent: MotionEvent) {
            val magnifierManager = pageLayout.parentView.magnifierManager ?: return
            val editMode = selectionPresenter.getEditModeFromTouch(downEvent)

            // Exit in case we didn't touch a handle.
            if (editMode == null) {
                return
            }
            selectionPresenter.setTouchedHandle(editMode.editModeHandle)
            // Exit again in case we didn't actually touch the edges/handles of the annotation.
            if (!editMode.isScaleOrEditHandleSet()) {
                return
            }

            // Finally we check if we have selected a measurement annotation with a single touch point.
            val selectedAnnotations = getSelectedAnnotations()
            if (selectedAnnotations.size == 1) {
                val annotation = selectedAnnotations.first()
                // The magnifier shows only for a single measurement annotation that is not a
                // circle, and only when a scale or edit handle was touched.
                if (annotation.isMeasurement && annotation.type != AnnotationType.CIRCLE) {
                    val position = getMagnifierShowPosition(downEvent.x, downEvent.y, magnifierManager)
                    // Shows the content at twice its size.
                    magnifierManager.setZoom(2.0f)
                    Runnable {
                        magnifierManager.show(position.first.toFloat(), position.second.toFloat())
                    }.also {
                        delayHandler.postDelayed(it, showMagnifierDelay)
                        showMagnifierRunnable = it
                    }
                    // The touched handle is hidden so it does not cover the point shown in the
                    // magnifier.
                    selectionPresenter.hideTouchedHandle(true)
                    // Show the measurement value popup indicator.
                    annotation.measurementInfo?.label?.let { label ->
                        pageLayout.parentView.showMeasurementPopupText(label)
                    }
                }
            }
        }

        override fun onLongPress(ev: MotionEvent): Boolean {
            val annotation = annotationHitDetector.getTouchedAnnotation(ev, pdfToViewMatrix, false)
            val numberOfSelectedAnnotations = selectedAnnotations.size

            if (annotation != null) {
                when {
                    isAnnotationSelected(annotation) -> {
                        // If the annotation tapped is already selected, show the context menu for it.
                        showPopupToolbarForSelection(ev)
                    }
                    // A long press on an annotation not yet selected selects it only if it can be
                    // extracted into a view and no writing is in progress; it then starts dragging
                    // at once if the selection allows.
                    canBeSelected(annotation) && !selectionPresenter.isWritingModeActive() && isAnnotationExtractableToSelectionLayout(annotation) -> {
                        // If the annotation can be selected at all, deselect the current selection if we have one and then
                        // select the touched annotation.
                        clearSelection(true, true)
                        setSelectedAnnotations(annotation)
                        pageLayout.requestDisallowInterceptTouchEvent(true)
                        if (selectionPresenter.isDraggingEnabled && !selectionPresenter.isSelectionLocked) {
                            selectionEditMode = EditMode.drag()
                        }
                    }
                }
            } else {
                // Show a popup toolbar after the long press if we can perform any actions.
                if (isMultiSelectionModeActive() && selectionView.isSelectionRectangleHit(ev)) {
                    showPopupToolbarForSelection(ev)
                }
            }

            // Returning true claims the long press only when the annotation can become a view in
            // the selection.
            return annotation != null && isAnnotationExtractableToSelectionLayout(annotation)
        }

        override fun onCancel(cancelEvent: MotionEvent) {
            endTouch()
        }

        override fun onUp(upEvent: MotionEvent) {
            endTouch()
            // Only onUp stops the recorder, so the edit since the scroll started becomes one undo
            // step; a cancel keeps recording.
            stopRecording()
        }

        override fun onTap(ev: MotionEvent): Boolean {
            // Determine whether we can select anything interesting.
            val annotationTouched = getTouchedAnnotationWithPriority(ev)

            // A tap inside the current selection keeps the selection.
            if (annotationTouched != null && !isMultiSelectionModeActive() && hasSelection && selectionView.isInView(ev)) {
                selectionEditMode = null // We tapped inside the selection, unselect the current mode.

                // Try entering writing mode when tapping inside the selection.
                if (!selectionPresenter.tryEnterWritingMode()) {
                    // If writing mode wasn't entered we can notify selection view about the tap.
                    selectionView.onSelectionTapped()
                }
                return true
            } else {
                if (isMultiSelectionModeActive()) {
                    if (annotationTouched != null) {
                        // Toggling removes the whole group of the tapped annotation, not just the
                        // annotation itself.
                        if (selectedAnnotations.contains(annotationTouched)) {
                            removeAnnotationFromSelection(annotationTouched)
                        } else {
                            setSelectedAnnotations(selectedAnnotations + annotationTouched)
                        }
                    } else {
                        clearSelection(reselect = true)
                    }
                    return true
                }

                // reselect is true when the tap will select an editable annotation, so listeners
                // know a new selection follows.
                val deselectedAnnotation = clearSelection(true, annotationTouched != null && isEditable(annotationTouched))

                if (annotationTouched != null) {
                    // Open the annotation editor if it's a note and we can't edit them.
                    if (annotationTouched.type == AnnotationType.NOTE &&
                        (!isEditable(annotationTouched) || !Modules.getFeatures().hasLicenseFeature(NativeLicenseFeatures.ANNOTATION_EDITING))
                    ) {
                        val documentPoint = PointF(ev.x, ev.y)
                        TransformationUtils.convertViewPointToPdfPoint(documentPoint, pageLayout.getPdfToViewTransformation(null))
                        annotationEditorController.showAnnotationEditor(annotationTouched, true)
                        return true
                    }
                    // Editable annotations get selected.
                    if (isEditable(annotationTouched)) {
                        if (canBeSelected(annotationTouched)) {
                            setSelectedAnnotations(annotationTouched)
                        }
                        return true
                    }
                    // A tap on a non-editable annotation is not consumed, so other handlers can
                    // still act on it.
                    return false
                }
                return deselectedAnnotation
            }
        }

        override fun onDoubleTap(ev: MotionEvent): Boolean {
            // Try to enter writing mode if we double tapped on an AnnotationSelectionLayout
            // with a single child view.
            var result = false
            if (hasSelection && selectionView.isInView(ev) && selectionView.childCount == 1) {
                val childView = selectionView.getSelectedAnnotationView(0)
                if (!selectionPresenter.tryEnterWritingMode() && childView is IconAnnotationView) {
                    // Open the Annotation editor below if that's not possible.
                    childView.annotation?.also { annotationEditorController.showAnnotationEditor(it, false) }
                    result = true
                }
            }
            return result
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            val editMode = selectionEditMode
            // A drag that begins outside any handle in multi-selection mode starts a rectangle
            // selection at the first event.
            if (editMode == null && isMultiSelectionModeActive() && !isInRectangleSelectionMode()) {
                startRectangleSelectionMode(e1)
            }

            // Handle rectangle selection if it's for multi selection.
            if (isInRectangleSelectionMode()) {
                stretchRectangleSelectionTo(e2)
                return true
            } else if (editMode != null) {
                // While this is set, dispatchTouchEvent skips its own move handling so the same
                // drag is not applied twice.
                isAnnotationMovingOnScroll = true
                // Convert from view -> pdf coordinates.
                var pdfDX = TransformationUtils.convertViewSizeToPdfSize(distanceX, pdfToViewMatrix)
                val pdfDY = TransformationUtils.convertViewSizeToPdfSize(distanceY, pdfToViewMatrix)

                // Invert X axis movement so the content will be adjacent to finger touch point
                // instead of moving in opposite direction.
                pdfDX = -pdfDX

                selectionPresenter.editAnnotationWithMotionEventOrMoveDelta(editMode, e2, pdfDX, pdfDY)
                if (downEventOnAnnotation) {
                    pageLayout.parentView.magnifierManager?.also { magnifierManager ->
                        if (magnifierManager.isMagnifierVisible()) {
                            val position = getMagnifierShowPosition(e2.x, e2.y, magnifierManager)
                            magnifierManager.show(position.first.toFloat(), position.second.toFloat())
                            val annotations = getSelectedAnnotations()
                            if (annotations.size == 1) {
                                annotations.first().measurementInfo?.label?.also {
                                    pageLayout.parentView.showMeasurementPopupText(it)
                                }
                            }
                        }
                    }
                }
                return true
            }

            return false
        }

        override fun isInterestedInLongPress(ev: MotionEvent): Boolean {
            return downEventOnAnnotation || (isMultiSelectionModeActive() && selectionView.isSelectionRectangleHit(ev))
        }

        override fun isInterestedInTap(ev: MotionEvent): Boolean {
            return hasSelection || downEventOnAnnotation
        }

        override fun isInterestedInDoubleTap(ev: MotionEvent): Boolean {
            return hasSelection && selectionView.isInView(ev) && selectionView.childCount == 1
        }

        override fun isInterestedInScroll(downEvent: MotionEvent): Boolean {
            if (isInRectangleSelectionMode()) {
                return true
            }

            // The mode is reset on every new gesture so a mode left from the last gesture is not
            // reused.
            selectionEditMode = null

            val mode = (if (hasSelection) selectionPresenter.getEditModeFromTouch(downEvent) else null)?.also {
                selectionEditMode = it

                // Initialize recording of annotation editing actions.
                createRecorder()

                // Directly enter the edit mode.
                selectionPresenter.editAnnotationWithMotionEventOrMoveDelta(it, downEvent, 0f, 0f)

                // Request the parent view not to intercept currently scrolling and send all the
                // events to selection.
                pageLayout.requestDisallowInterceptTouchEvent(true)
            }

            // Claims the scroll for a handle, for multi-selection, or for a drag that began on an
            // annotation.
            return mode != null ||
                (isMultiSelectionModeActive()) ||
                (downEventOnAnnotation && annotationHitDetector.getTouchedAnnotation(downEvent, pdfToViewMatrix, false) != null)
        }

        /** Starts the selection of annotations with a rectangle.  */
        private fun startRectangleSelectionMode(ev: MotionEvent) {
            if (isInRectangleSelectionMode()) {
                return
            }
            val documentPoint = PointF(ev.x, ev.y)
            TransformationUtils.convertViewPointToPdfPoint(documentPoint, pdfToViewMatrix)
            selectionPresenter.startRectangleSelectionMode(documentPoint, themeConfiguration)
            // Clears the old selection after the anchor is set; reselect tells listeners that a
            // new selection follows.
            clearSelection(true, true)
        }

        /**
         * Changes the size of the rectangle for multi selection given the current motion event.
         * The anchor point will always be the same as the first point in [startRectangleSelectionMode].
         */
        private fun stretchRectangleSelectionTo(ev: MotionEvent) {
            val documentPoint = PointF(ev.x, ev.y)
            TransformationUtils.convertViewPointToPdfPoint(documentPoint, pdfToViewMatrix)
            selectionPresenter.stretchRectangleSelectionTo(documentPoint)
        }

        private fun endTouch() {
            isAnnotationMovingOnScroll = false
            finishRectangleSelectionMode()
            isTouching = false
            selectionPresenter.hideGuides()

            // Stop showing the magnifier from stray runnables or handles.
            showMagnifierRunnable?.let { delayHandler.removeCallbacks(it) }
            pageLayout.parentView.magnifierManager?.dismiss()
            pageLayout.parentView.hideMeasurementTextPopup()
            selectionPresenter.setTouchedHandle(EditModeHandle())
            selectionPresenter.hideTouchedHandle(false)
            // The edits from the gesture are written to the annotations and saved when the touch
            // ends.
            updateEditedAnnotations()
        }

        private fun finishRectangleSelectionMode() {
            if (!isInRectangleSelectionMode()) {
                return
            }
            selectionPresenter.finishRectangleSelectionMode()
        }

        private fun getSelectionPopToolbarForAnnotations(annotations: List<Annotation>): PopupToolbar? {
            val contextMenu = documentView.createNewPopupToolbar()
            if (contextMenu != null) {
                val menuItems = mutableListOf<PopupToolbarMenuItem>()

                // New selection options for the list of annotations.
                if (documentView.annotationEditingHandler.isCopyEnabled(selectedAnnotations)) {
                    menuItems.add(
                        PopupToolbarMenuItem(
                            AppResources.id.pspdf__annotation_editing_toolbar_item_copy,
                            AppResources.string.pspdf__copy
                        )
                    )
                }
                if (documentView.annotationEditingHandler.isDeleteEnabled(selectedAnnotations)) {
                    menuItems.add(
                        PopupToolbarMenuItem(
                            AppResources.id.pspdf__annotation_editing_toolbar_item_delete,
                            AppResources.string.pspdf__delete
                        )
                    )
                }
                if (canUngroup(annotations)) {
                    menuItems.add(
                        PopupToolbarMenuItem(
                            AppResources.id.pspdf__annotation_editing_toolbar_item_ungroup,
                            AppResources.string.pspdf__ungroup
                        )
                    )
                }
                if (canGroup(annotations)) {
                    menuItems.add(
                        PopupToolbarMenuItem(
                            AppResources.id.pspdf__annotation_editing_toolbar_item_group,
                            AppResources.string.pspdf__group
                        )
                    )
                }
                if (documentView.interactionMode != DocumentView.InteractionMode.ANNOTATION_EDITING &&
                    selectedAnnotations.isNotEmpty() && Modules.getFeatures().canEditAnnotationsAndIsEnabled(configuration)
                ) {
                    // We enter explicit annotation editing mode.
                    menuItems.add(
                        PopupToolbarMenuItem(
                            AppResources.id.pspdf__annotation_editing_toolbar_item_edit,
                            AppResources.string.pspdf__edit
                        )
                    )
                }
                if (!isMultiSelectionModeActive() && Modules.getFeatures().canUseAnnotationTool(configuration, AnnotationTool.ANNOTATION_MULTI_SELECTION)) {
                    menuItems.add(
                        PopupToolbarMenuItem(
                            AppResources.id.pspdf__annotation_editing_toolbar_item_select_objects,
                            AppResources.string.pspdf__select_more
                        )
                    )
                }
                contextMenu.setMenuItems(menuItems)
                contextMenu.setOnPopupToolbarItemClickedListener { clickedMenuItem ->
                    documentView.dismissActivePopupToolbar()
                    when (clickedMenuItem.id) {
                        AppResources.id.pspdf__annotation_editing_toolbar_item_copy -> copySelectedAnnotations()
                        AppResources.id.pspdf__annotation_editing_toolbar_item_delete -> deleteSelectedAnnotations()
                        AppResources.id.pspdf__annotation_editing_toolbar_item_edit -> {
                            // Only runs when something is selected; the whole selection is passed,
                            // not just the first item.
                            selectedAnnotations.firstOrNull()?.also {
                                documentView.enterAnnotationEditingMode(selectedAnnotations)
                            }
                        }
                        AppResources.id.pspdf__annotation_editing_toolbar_item_group -> groupSelectedAnnotations()
                        AppResources.id.pspdf__annotation_editing_toolbar_item_ungroup -> ungroupSelectedAnnotations()
                        AppResources.id.pspdf__annotation_editing_toolbar_item_select_objects -> {
                            // When selecting objects, we go into annotation creation mode for ANNOTATION_MULTI_SELECTION
                            documentView.enterAnnotationCreationMode(AnnotationTool.ANNOTATION_MULTI_SELECTION)
                        }
                    }
                    true
                }
            }
            return contextMenu
        }

        private fun showPopupToolbarForSelection(ev: MotionEvent) {
            if (!configuration.isAnnotationPopupToolbarEnabled) {
                return
            }
            val selectionContextMenu = getSelectionPopToolbarForAnnotations(selectedAnnotations)
            showPopupToolbar(selectionContextMenu, ev)
        }

        private fun showPopupToolbar(toolbar: PopupToolbar?, e: MotionEvent) {
            // Dismiss the previous popup view if any for a nice transition.
            documentView.dismissActivePopupToolbar()
            if (toolbar != null) {
                val documentPoint = PointF(e.x, e.y)
                TransformationUtils.convertViewPointToPdfPoint(documentPoint, pdfToViewMatrix)
                val documentView = documentView
                if (documentView != null) {
                    documentView.showPopupToolbar(toolbar, pageLayout.state.pageIndex, documentPoint.x, documentPoint.y)
                }
            }
        }

        private fun removeAnnotationFromSelection(annotationToRemove: Annotation) {
            val allMembers = annotationHitDetector.getAllMembersOfGroup(annotationToRemove)
            setSelectedAnnotations(
                selectedAnnotations -
                    (allMembers ?: listOf(annotationToRemove))
            )
        }

        /** Returns the position where the magnifier should be shown.  */
        private fun getMagnifierShowPosition(
            touchX: Float,
            touchY: Float,
            magnifierManager: MagnifierManager
        ): Pair<Float, Float> {
            val pageLayoutLocation = IntArray(2).also { pageLayout.getLocationInWindow(it) }
            val magnifierViewLocation = IntArray(2).also { magnifierManager.view.getLocationInWindow(it) }

            // Converts a touch from page coordinates to magnifier coordinates through window
            // positions. For example, page at (0,200), magnifier at (0,0) and touch (50,30) give
            // (50,230).
            val x = touchX + pageLayoutLocation[0] - magnifierViewLocation[0]
            val y = touchY + pageLayoutLocation[1] - magnifierViewLocation[1]

            return Pair(x, y)
        }
    }

    /** Retrieves the currently selected annotations. */
    fun getSelectedAnnotations(): List<Annotation> = Collections.unmodifiableList(selectedAnnotations)

    /**
     * Returns the currently selected annotation views without returning them to the page.
     */
    val selectedAnnotationViews: List<AnnotationView<*>>
        get() =
            selectionView.children.mapNotNull { it as? AnnotationView<*> }.toList()

    /** @return true if we currently have a selection, false otherwise. */
    fun hasSelection() = hasSelection

    override fun isReselecting(): Boolean = isReselecting

    /**
     * Initialises the `MeasurementSnappingHandler` needed for measurements snapping points.
     */
    fun initialiseMeasurementSnapper(document: InternalPdfDocument, pageIndex: Int) {
        if (!Modules.getFeatures().hasMeasurementsLicenseAndIsEnabled(configuration)) {
            return
        }
        try {
            // The snapper keeps this matrix, so updates made by updateView reach it. If creation
            // throws an IllegalStateException, the editor runs on without snapping.
            measurementsSnapper = MeasurementSnappingHandler(pageLayout.context, pageIndex, document, pdfToViewMatrix)
        } catch (e: IllegalStateException) {
            PdfLog.e(LOG_TAG, e, "Failed to initialise MeasurementSnappingHandler.")
        }
    }

    fun getSnappedPoint(viewPoint: PointF): PointF {
        // Falls back to the given point when no snapper exists or nothing lies near enough to snap
        // to.
        return measurementsSnapper?.let { it.snapViewPoint(viewPoint) ?: viewPoint } ?: viewPoint
    }

    /** Marks the page as rendered and shows the selection view. */
    fun onPageRendered() {
        initialPageRendered = true
        selectionView.visibility = View.VISIBLE
    }

    /** Updates the selection view and the snapping threshold with the current page transformation. */
    fun updateView() {
        // This refreshes pdfToViewMatrix too, which the snapper then uses for its threshold.
        selectionView.onPageViewUpdated(pageLayout.getPdfToViewTransformation(pdfToViewMatrix), pageLayout.zoomScale)
        measurementsSnapper?.updateSnappingThreshold(pdfToViewMatrix)
    }

    /**
     * Clears and recycles the editor.
     */
    override fun recycle() {
        // Unregisters first so undo events cannot reselect groups while the editor is torn down.
        unregisterUndoHistoryListener()

        // Dismiss any selection and return the views to the page.
        clearSelection(true, false, true)
        initialPageRendered = false

        pageEditorSubscriptions.clear()
    }

    /**
     * Given a rectangle in the PDF coordinate space, attempts to find the annotations inside that rectangle.
     *
     * @param pdfRect The PDF rectangle which to use for the hit detection of the annotations.
     * @return The annotations touched by the rectangle.
     */
    fun getTouchedAnnotationsForRectangle(
        pdfRect: RectF,
        includeNonEditableAnnotations: Boolean = false,
    ): List<Annotation> {
        return annotationHitDetector.getTouchedAnnotationsForRectangle(pdfRect, includeNonEditableAnnotations)
    }

    /**
     * Attempts to find an annotation that was touched.
     *
     * @param ev The point in motion event coordinate system which to use for the hit detection of the annotation.
     * @return The touched annotation. If there are several possible annotations at this point, non-widget annotations are preferred.
     */
    fun getTouchedAnnotationWithPriority(ev: MotionEvent): Annotation? {
        val annotationsList = annotationHitDetector.getTouchedAnnotations(ev, pdfToViewMatrix, true)
        if (annotationsList.isEmpty()) {
            return null
        }
        // The sort is stable, so non-widget annotations come first and each group keeps the hit
        // detector's order.
        annotationsList.sortWith(
            object : Comparator<Annotation> {
                private fun isWidget(annotation: Annotation) = AnnotationType.WIDGET == annotation.type

                override fun compare(
                    lhs: Annotation,
                    rhs: Annotation,
                ): Int {
                    return when {
                        isWidget(lhs) && !isWidget(rhs) -> 1
                        !isWidget(lhs) && isWidget(rhs) -> -1
                        else -> 0
                    }
                }
            }
        )
        return annotationsList[0]
    }

    fun isTouchOnSelectedAnnotation(event: MotionEvent): Boolean {
        val selectedAnnotation = getSelectedAnnotations()
        if (selectedAnnotation.isEmpty()) return false
        val touchedAnnotations = annotationHitDetector.getTouchedAnnotations(event, pdfToViewMatrix, true)
        if (touchedAnnotations.isEmpty()) return false
        for (annotation in selectedAnnotation) {
            if (touchedAnnotations.contains(annotation)) {
                return true
            }
        }
        return false
    }

    /**
     * Temporarily returns the selected annotation view to the page and re-enables its rendering.
     *
     * The selection view fades out over `700ms + 300ms` to show the actual rendered annotation state, then fades in
     * again and the annotation is extracted back into a view if it's still selected.
     */
    fun returnSelectedAnnotationViewsTemporarily() {
        // Cancel any pending temporary hide.
        disposeTemporaryAnnotationHideDisposable()

        // There must be a selection to revert rendering.
        if (!hasSelection) {
            return
        }
        val renderingCoordinator = pageLayout.annotationRenderingCoordinator

        // Any earlier run is disposed above, so only one return can be pending.
        temporaryAnnotationHideDisposable = Completable.fromAction {
            val annotation = getSelectedAnnotations().first()
            // Create the view that will be shown.
            val annotationView = renderingCoordinator.createAnnotationView(annotation)

            // Enable rendering and return the view to the page once rendering is ready.
            renderingCoordinator.enableRenderingForAnnotations(listOf(annotation)) {
                renderingCoordinator.returnAnnotationViewsToPage(listOf(annotationView), false)
            }
        }.doOnSubscribe {
            // Make selection view immediately visible before we fade it out
            selectionView.alpha = SELECTION_VIEW_VISIBLE_ALPHA

            // Fade out the selection view.
            selectionView.animate()
                .alpha(SELECTION_VIEW_INVISIBLE_ALPHA)
                .setDuration(Z_INDEX_REVEAL_ANIMATION_DURATION_MS)
        }.delay(Z_INDEX_REVEAL_DURATION_MS - Z_INDEX_REVEAL_ANIMATION_DURATION_MS, TimeUnit.MILLISECONDS, mainThreadScheduler)
            .andThen(
                // Fade the selection view back in.
                Completable.fromAction {
                    selectionView.alpha = SELECTION_VIEW_INVISIBLE_ALPHA
                    selectionView.animate()
                        .alpha(SELECTION_VIEW_VISIBLE_ALPHA)
                        .setDuration(Z_INDEX_REVEAL_ANIMATION_DURATION_MS)
                }
            ).delay(Z_INDEX_REVEAL_ANIMATION_DURATION_MS, TimeUnit.MILLISECONDS, mainThreadScheduler)
            .doOnComplete {
                // Disable rendering again so we can extract the annotation back into the selection.
                val annotation = getSelectedAnnotations()[0]
                renderingCoordinator.disableRenderingForAnnotations(listOf(annotation)) {
                    // Don't extract back to the selection layout if we're not in selection anymore.
                    if (hasSelection) {
                        extractAnnotationIntoView(annotation)
                    }
                }
            }.subscribe().also {
                pageEditorSubscriptions.add(it)
            }
    }

    /**
     * Dispose [temporaryAnnotationHideDisposable] to cancel any current schedule or action.
     */
    private fun disposeTemporaryAnnotationHideDisposable() {
        temporaryAnnotationHideDisposable?.dispose()
        temporaryAnnotationHideDisposable = null
    }

    /**
     * Clears the selection for the editor.
     *
     * @param notifyListeners Whether the deselection listeners are notified.
     * @param reselect Whether the annotations are about to be selected again.
     * @return True if the selection was cleared.
     */
    @JvmOverloads
    fun clearSelection(
        notifyListeners: Boolean = true,
        reselect: Boolean = false,
    ) = clearSelection(notifyListeners, reselect, false)

    /**
     * Sets the selected annotations for this PageEditor.
     *
     * @param annotations The annotations to select.
     * @return True if this method set the selection successfully, false if it didn't.
     */
    fun setSelectedAnnotations(vararg annotations: Annotation): Boolean {
        return setSelectedAnnotations(false, annotations.asList())
    }

    /**
     * Sets the selected annotations for this PageEditor.
     *
     * @param annotations The annotations to select.
     * @return True if this method set the selection successfully, false if it didn't.
     */
    fun setSelectedAnnotations(annotations: Collection<Annotation>): Boolean {
        return setSelectedAnnotations(false, annotations)
    }

    private fun shouldShowSelectionImmediately(annotation: Annotation?): Boolean {
        if (annotation == null) return false
        // Annotations drawn as an overlay always show at once.
        if (pageLayout.annotationRenderingCoordinator.isAnnotationOverlayEnabled(annotation)) return true

        // Freetext is not rendered in the stamp so we wait until its view is shown to display its rect.
        if (annotation.type == AnnotationType.FREETEXT) return false

        // There are blend modes, which can hide annotations and then we don't want to draw stamp overlay on the annotation view.
        if (annotation.blendMode != BlendMode.NORMAL) return false

        // Some annotations types have transparent content. If we want to render them through a stamp, it would
        // double the opacity and therefore look different to the actual render. In this case we should display
        // the annotation immediately.
        if (annotation.alpha != 1f) when (annotation.type) {
            AnnotationType.SQUARE,
            AnnotationType.CIRCLE,
            AnnotationType.POLYLINE,
            AnnotationType.POLYGON,
            AnnotationType.LINE,
            AnnotationType.STAMP,
            AnnotationType.INK
            -> return false
            else -> {}
        }

        return true
    }

    /**
     * Sets the annotations selected in the PageEditor.
     *
     * This method will try to keep the current rendering state of the annotations when selecting if possible and avoid
     * flickering.
     *
     * @return True if selection has been applied, false otherwise.
     */
    fun setSelectedAnnotations(
        annotationCreated: Boolean,
        annotationsToSelect: Collection<Annotation>,
    ): Boolean {
        // Expand each group to all of its members.
        val annotationsGroupMap = annotationsToSelect.groupByTo(HashMap()) { it.group }
        for ((group, annotations) in annotationsGroupMap) {
            val groupAnnotations = annotationHitDetector.getAllMembersOfGroup(group)
            if (groupAnnotations != null && groupAnnotations.size != annotations.size) {
                annotations.clear()
                annotations.addAll(groupAnnotations)
            }
        }
        val selectableAnnotations = ensureSelectable(annotationsGroupMap.values.flatten())

        // If we already have selected annotations we do a diff on the newly selected annotations
        // with the selection currently present. If they match, we exit this method and don't do
        // anything otherwise we deselect the current selection and proceed normally.
        if (hasSelection) {
            if (hasAnnotationSelection(selectableAnnotations)) {
                return false
            }
            // Perform a deselect before we make a new selection.
            clearSelection(true, true)
        }

        // Set before the views are extracted because the code reached from here may check
        // hasSelection; it is reset below if nothing ended up selected.
        hasSelection = true

        // All the annotation views that need to be loaded before we display a selection for those views.
        val annotationViewsMarkedReadyDetector = AnnotationViewsReadyDetector()
        val annotationsViews = ArrayList<AnnotationView<*>>(selectableAnnotations.size)

        // A layout that still has a parent may be animating its old views out, so a fresh one is
        // built instead of reusing it; the presenter is pointed at the new layout so later calls
        // reach it.
        if (selectionView.parent != null) {
            // If there is an old selection layout left it may be animating its views out so we cannot immediately
            // remove them so we create a new layout for new selection.
            selectionView = AnnotationSelectionLayout(pageLayout, configuration, ConfigurationUtils.getAnnotationThemeConfiguration())
            selectionPresenter.setNewLayout(selectionView)
        } else {
            selectionPresenter.applyTheme(configuration, themeConfiguration)
        }
        // Connect the measurements snapping handler.
        selectionPresenter.setMeasurementSnappingHandler(measurementsSnapper)
        // Add all annotations to the selection.
        val extractedAnnotations = ArrayList<Annotation>(selectableAnnotations.size)
        var isLockedAnnotation = false
        var hasLockedContents = false
        var shouldDelayKeyboardHiding = false
        for (annotation in selectableAnnotations) {
            // Track selection event.
            Modules.getAnalytics()
                .event("select_annotation")
                .addAnnotationData(annotation)
                .send()
            // Only select rendered, editable annotations that the listeners accept.
            if (isRendered(annotation) &&
                isEditable(annotation) &&
                annotationEventDispatcher.notifyPrepareAnnotationSelection(selectionPresenter, annotation, annotationCreated)
            ) {
                selectedAnnotations.add(annotation)
                isLockedAnnotation = isLockedAnnotation or annotation.isLocked
                hasLockedContents = hasLockedContents or annotation.hasLockedContents()
                if (isAnnotationExtractableToSelectionLayout(annotation)) {
                    // When extracting annotation views from the page we need to mark them as ready
                    // after their next render pass so we can make the selection overlays visible.
                    val extractedAnnotationView = extractAnnotationIntoView(annotation)
                    annotationsViews.add(extractedAnnotationView)
                    annotationViewsMarkedReadyDetector.add(extractedAnnotationView)
                    extractedAnnotations.add(annotation)
                    // If any extracted view wants the soft keyboard, the keyboard is left open so
                    // it does not close and reopen.
                    shouldDelayKeyboardHiding = shouldDelayKeyboardHiding or extractedAnnotationView.hasSoftKeyboard(annotationCreated)
                }
            }
        }

        // Check if there are any actually selected annotations. We won't select and notify otherwise.
        if (selectedAnnotations.isEmpty()) {
            hasSelection = false
            annotationEventDispatcher.notifyAnnotationSelectionFinished(emptyList(), annotationCreated)
            return false
        }

        // Bring the selection to the front and make the selection overlay visible.
        // When the document is not displayed yet, we set the visibility to INVISIBLE.
        pageLayout.bringToFront()
        // Before the first render the layout stays invisible so the overlay does not show over a
        // blank page; onPageRendered makes it visible later.
        selectionView.visibility = if (initialPageRendered) View.VISIBLE else View.INVISIBLE

        // Disable writing mode when setting up selection layout views.
        selectionPresenter.setEditingEnabled(false)
        selectionPresenter.setSelectionLocked(isLockedAnnotation)
        selectionPresenter.setSelectionLockedContents(hasLockedContents)
        selectionPresenter.setSelectedViews(*annotationsViews.toTypedArray())

        pageLayout.addView(selectionView)

        if (!shouldDelayKeyboardHiding) {
            // Make sure the keyboard isn't left open when switching between selection layouts.
            KeyboardUtils.hideKeyboard(pageLayout)
        }
        // The selection is finished only after every extracted view has rendered once; otherwise
        // the page would stop drawing the annotation before its view can show it, and it would
        // flicker.
        annotationViewsMarkedReadyDetector.onceAllViewsReady(object : AnnotationViewsReadyDetector.OnAllViewsReadyListener {
            override fun onAllViewsReady() {
                // Hide the extracted views that shouldn't be shown until selection is finished.
                if (initialPageRendered) {
                    // Views are hidden only once the page has been rendered, so the page keeps
                    // showing the annotation until the views are ready.
                    for (annotationView in annotationsViews) {
                        if (shouldShowSelectionImmediately(annotationView.annotation)) continue
                        annotationView.asView().visibility = View.INVISIBLE
                    }
                }
                // Disable rendering of the extracted annotations and finish selecting while keeping them disabled.
                pageLayout.annotationRenderingCoordinator.disableRenderingForAnnotations(extractedAnnotations) {
                    pageLayout.annotationRenderingCoordinator.executeAndPreserveRenderingDisabledAnnotations(
                        extractedAnnotations
                    ) {
                        finishSelecting()
                    }
                }
            }

            private fun finishSelecting() {
                isReselecting = false

                // Show all selected annotations as well as notify all parties interested in that specific annotation.
                for (annotationView in annotationsViews) {
                    annotationView.asView().visibility = View.VISIBLE
                    annotationView.onEnterSelectionMode()
                }
                if (initialPageRendered) {
                    selectionView.visibility = View.VISIBLE
                }
                selectionPresenter.setEditingEnabled(true)

                // Re-apply the pending edit mode, if any.
                selectionEditMode?.also { selectionPresenter.editAnnotationWithMotionEventOrMoveDelta(it, null, 0f, 0f) }

                for (selectedAnnotation in selectedAnnotations) {
                    annotationEventDispatcher.notifyAnnotationSelected(selectedAnnotation, annotationCreated)
                }

                annotationEventDispatcher.notifyAnnotationSelectionFinished(selectedAnnotations, annotationCreated)

                selectionPresenter.hideGuides()

                // If the annotation was selected after adding from the annotation creation mode, try to enter writing mode.
                if (annotationCreated) selectionPresenter.tryEnterWritingMode()
            }
        })
        return true
    }

    /**
     * Filters the given annotations down to the ones that can be selected.
     */
    private fun ensureSelectable(selectedAnnotations: List<Annotation>): List<Annotation> {
        // With one annotation every type can be selected; with two or more, rect based annotations
        // are dropped first, e.g. a highlight and an ink stroke select only the ink stroke.
        when (selectedAnnotations.size) {
            0 -> return selectedAnnotations

            1 ->
                // Return annotations that can be selected if we have only a single annotation.
                return selectedAnnotations.filter { canBeSelected(it) && isEditable(it) }

            else -> {
                // Rect based annotations are left out when selecting several annotations.
                val filtered = selectedAnnotations.filterNot { it is BaseRectsAnnotation }
                return filtered.filter { canBeSelected(it) && isEditable(it) }
            }
        }
    }

    private fun setDocument(document: InternalPdfDocument) {
        var editableAnnotationTypes = EnumSet.noneOf(AnnotationType::class.java)
        if (Modules.getFeatures().canEditAnnotationsAndIsEnabled(configuration) &&
            document.hasPermission(DocumentPermissions.ANNOTATIONS_AND_FORMS)
        ) {
            // An empty configured set means the defaults are used; editing features or document
            // permissions missing leave the set empty, so nothing can be edited.
            if (configuration.editableAnnotationTypes.size > 0) {
                editableAnnotationTypes.addAll(configuration.editableAnnotationTypes)
            } else {
                editableAnnotationTypes = DEFAULT_EDITABLE_ANNOTATION_TYPES
            }
        }
        annotationHitDetector.setEditableAnnotationTypes(editableAnnotationTypes)
    }

    private fun canBeSelected(annotation: Annotation): Boolean {
        return Modules.getFeatures().canEditAnnotation(configuration, annotation)
    }

    private fun hasAnnotationSelection(annotations: List<Annotation>): Boolean {
        if (annotations.size != selectedAnnotations.size) {
            return false
        }
        return annotations.all { isAnnotationSelected(it) }
    }

    private fun isRendered(annotation: Annotation): Boolean {
        return annotationHitDetector.isRendered(annotation)
    }

    private fun isEditable(annotation: Annotation): Boolean {
        return annotationHitDetector.isEditable(annotation)
    }

    private fun isAnnotationSelected(annotation: Annotation): Boolean {
        return selectedAnnotations.contains(annotation)
    }

    private fun refreshSelectedAnnotationView(selectedView: AnnotationView<*>) {
        val params = selectedView.asView().layoutParams as OverlayLayoutParams
        val annotation = selectedView.annotation ?: return
        val pageRect = params.pageRect.pageRect
        when {
            pageRect == annotation.boundingBox -> {
                // The bounding box is not refreshed during a touch so it does not fight the
                // gesture that is moving it.
                if (!isTouching) {
                    selectedView.refreshBoundingBox()
                }
                selectedView.refresh()
            }
            else -> {
                if (!isTouching) {
                    selectedView.refreshBoundingBox()
                }
                selectionPresenter.refresh()
                selectedView.refresh()
            }
        }
    }

    /**
     * Refreshes all currently selected annotation views.
     */
    fun refreshSelectedAnnotationViews() {
        val annotationViews = selectedAnnotationViews
        for (selectedView in annotationViews) {
            refreshSelectedAnnotationView(selectedView)
        }
    }

    /**
     * Refreshes the selected annotation view that represents the same document model annotation as the [annotation] parameter.
     *
     * @param annotation New document model annotation to refresh.
     */
    fun refreshSelectedAnnotationView(annotation: Annotation) {
        selectedAnnotationViews.forEach { selectedView ->
            // Match by object number or by identity.
            if (selectedView.annotation?.objectNumber == annotation.objectNumber || selectedView.annotation === annotation) {
                refreshSelectedAnnotationView(selectedView)
            }
        }
    }

    /**
     * Applies the pending changes of the selection view to its annotations and saves them.
     */
    private fun updateEditedAnnotations() {
        selectionView.applyChangesToAnnotations()
        selectionView.saveSelectedAnnotations()
    }

    private fun isInRectangleSelectionMode(): Boolean {
        return selectionPresenter.isInRectangleSelectionMode
    }

    private fun isMultiSelectionModeActive(): Boolean {
        return documentView.isAnnotationMultiSelectionActive()
    }

    private fun groups(annotations: List<Annotation>): Set<String> {
        return annotations.map { it.group }.filterNotNull().toSet()
    }

    private fun isPartOfGroup(annotation: Annotation): Boolean {
        return annotation.group != null
    }

    private fun canGroup(annotation: List<Annotation>): Boolean =
        annotation.size >= 2 && annotation.any { !isPartOfGroup(it) } || groups(annotation).size > 1

    private fun canUngroup(annotations: List<Annotation>) = annotations.any(this::isPartOfGroup)

    private fun groupSelectedAnnotations() {
        val editedAnnotations = AnnotationPropertyEditRecorder.forAnnotations(selectedAnnotations, onEditRecordedListener)

        // Every selected annotation gets one new group id inside one recording, so the change is a
        // single undo step.
        val newGroupId = Annotation.makeNewGroupId()
        editedAnnotations.startRecording()
        selectedAnnotations.forEach { it.group = newGroupId }
        editedAnnotations.stopRecording()
    }

    private fun ungroupSelectedAnnotations() {
        val editedAnnotations = AnnotationPropertyEditRecorder.forAnnotations(selectedAnnotations, onEditRecordedListener)

        editedAnnotations.startRecording()
        selectedAnnotations.forEach { it.group = null }
        editedAnnotations.stopRecording()
    }

    private fun deleteSelectedAnnotations() {
        val annotations = selectedAnnotations.toList()
        // An empty list leaves the selection cleared with listeners notified, and false is
        // returned; the annotations were copied first so they are deleted afterwards.
        setSelectedAnnotations()

        // Delete annotations.
        documentView.annotationEditingHandler.deleteAnnotations(annotations)
    }

    /** Copies the currently selected annotations.  */
    private fun copySelectedAnnotations() {
        val copyPasteManager = documentView.copyPasteManager
        copyPasteManager?.copyAnnotations(selectedAnnotations)
    }

    /**
     * Clears the selection for the editor.
     *
     * @param notifyListeners If true, sends callbacks informing that the annotation was deselected.
     * @param reselect If true, the listeners are told that the annotations will be selected again.
     * @param recycling If true, the selection views are returned to the page immediately.
     *
     * @return true when the selection was cleared or false when there was no selection.
     */
    private fun clearSelection(
        notifyListeners: Boolean,
        reselect: Boolean,
        recycling: Boolean,
    ): Boolean {
        // Only a recycle may tear down a layout left on the page without a selection; other calls
        // just report false so callers can tell nothing was deselected.
        if (!hasSelection) {
            // If the selection layout wasn't cleared properly let's do it anyway.
            if (recycling && selectionView.parent === pageLayout) {
                // Return any existing annotation views to avoid double annotation view creation.
                returnAnnotationViewsToPage(selectionView.unwrapSelectedViews(), true)
                pageLayout.removeView(selectionView)
            }
            return false
        }

        // The flag is dropped first so callbacks fired during teardown, such as a pending
        // re-extraction or onScrollTo, see that there is no selection any more.
        hasSelection = false
        isReselecting = reselect
        selectionEditMode = null
        // Cancels any pending temporary return, whose completion would otherwise extract an
        // annotation into a selection that no longer exists.
        disposeTemporaryAnnotationHideDisposable()

        // Dismiss the selection and get the previously selected annotation views.
        val deselectedAnnotationList: MutableList<Annotation> = ArrayList(selectedAnnotations)
        selectedAnnotations.clear()
        val selectionView = selectionView
        selectionPresenter.let {
            it.setEditingEnabled(false)
            it.exitWritingMode()
        }
        selectionView.alpha = 1f

        // Update existing annotation views in the selection.
        for (annotationView in selectedAnnotationViews) {
            annotationView.onExitSelectionMode()
        }

        // Notify any listeners.
        if (notifyListeners) {
            for (deselectedAnnotation in deselectedAnnotationList) {
                annotationEventDispatcher.notifyAnnotationDeselected(deselectedAnnotation, reselect)
            }
        }

        // Remove the selection before we return back the annotation views.
        if (recycling) {
            pageLayout.removeView(selectionView)
            // Return any existing annotation views to avoid double annotation view creation.
            returnAnnotationViewsToPage(selectionView.unwrapSelectedViews(), true)
        } else {
            pageLayout.annotationRenderingCoordinator.enableRenderingForAnnotations(deselectedAnnotationList) {
                pageLayout.removeView(selectionView)
                // Return any existing annotation views to avoid double annotation view creation.
                returnAnnotationViewsToPage(selectionView.unwrapSelectedViews(), false)
            }
        }
        return true
    }

    /**
     * Makes the given PDF rectangle visible if there still is a selection.
     */
    override fun onScrollTo(pdfRect: RectF) {
        pageLayout.postOnAnimation {
            if (hasSelection) {
                pageLayout.ensurePDFRectVisible(pdfRect, true)
            }
        }
    }

    /**
     * Extracts the given annotation into a view.
     *
     * @param annotation The annotation from which to create the view.
     * @return The created annotation view.
     */
    private fun extractAnnotationIntoView(annotation: Annotation): AnnotationView<*> {
        val renderingCoordinator = pageLayout.annotationRenderingCoordinator
        val annotationView = renderingCoordinator.extractAnnotationIntoView(annotation)
        val freeTextAnnotationView = asFreeTextAnnotationView(annotationView)
        if (freeTextAnnotationView != null) {
            // This editor listens to the free text view; returnAnnotationViewsToPage detaches it
            // again so a returned view cannot call back here.
            freeTextAnnotationView.editTextViewListener = this
            freeTextAnnotationView.onEditRecordedListener = onEditRecordedListener
        }
        annotationView.refresh()
        annotationView.refreshBoundingBox()
        return annotationView
    }

    override fun onPrepareAnnotationSelection(
        controller: AnnotationSelectionController,
        annotation: Annotation,
        annotationCreated: Boolean,
    ) = true

    private fun asFreeTextAnnotationView(annotationView: AnnotationView<*>): FreeTextAnnotationView? {
        if (annotationView is ScalableFreeTextAnnotationView) {
            return annotationView.asFreeTextAnnotationView()
        } else if (annotationView is FreeTextAnnotationView) {
            return annotationView
        }
        return null
    }

    private fun returnAnnotationViewsToPage(
        annotationViews: List<AnnotationView<*>>,
        recycling: Boolean,
    ) {
        if (annotationViews.isEmpty()) return

        // Detach the listeners of the free text views before returning them.
        annotationViews.forEach {
            val textViewBasedAnnotationView = asFreeTextAnnotationView(it)
            if (textViewBasedAnnotationView != null) {
                textViewBasedAnnotationView.editTextViewListener = null
                textViewBasedAnnotationView.onEditRecordedListener = null
            }
        }
        pageLayout.annotationRenderingCoordinator.returnAnnotationViewsToPage(annotationViews, recycling)
    }

    /**
     * Set the selected state of the annotation.
     *
     * @param annotationCreated Whether the annotation has just been created.
     * @return True if the selection has been applied.
     */
    fun setSelectedAnnotations(
        annotationCreated: Boolean,
        annotation: Annotation,
    ) = setSelectedAnnotations(annotationCreated, listOf(annotation))

    override fun onAnnotationSelected(
        annotation: Annotation,
        annotationCreated: Boolean,
    ) {
        // Drop the current selection when an annotation outside of it gets selected.
        try {
            // Any selection outside this page, or not held here, clears this page's selection;
            // reselect tells listeners that something else is being selected.
            if (annotation.pageIndex != pageLayout.state.pageIndex || !getSelectedAnnotations().contains(annotation)) {
                clearSelection(true, true)
            }
        } catch (e: IllegalStateException) {
            clearSelection()
        }
    }

    fun onAnnotationUpdated(annotation: Annotation) {
        // Refresh annotation if it's part of current selection.
        try {
            val selectedAnnotations = getSelectedAnnotations()
            if (selectedAnnotations.contains(annotation)) {
                if (!isEditable(annotation)) {
                    // Deselect if changed annotation is not editable anymore.
                    setSelectedAnnotations(selectedAnnotations - annotation)
                } else {
                    refreshSelectedAnnotationView(annotation)

                    // Check if selection contains a locked or locked contents annotation and apply it to selection presenter.
                    var hasLockedAnnotation = false
                    var hasLockedContentsAnnotation = false
                    for (selectionAnnotation in selectedAnnotations) {
                        hasLockedAnnotation = hasLockedAnnotation or selectionAnnotation.isLocked
                        hasLockedContentsAnnotation = hasLockedContentsAnnotation or selectionAnnotation.hasLockedContents()
                        // Stops early once both flags are set, because neither can turn back to
                        // false.
                        if (hasLockedAnnotation && hasLockedContentsAnnotation) break
                    }
                    selectionPresenter.setSelectionLocked(hasLockedAnnotation)
                    selectionPresenter.setSelectionLockedContents(hasLockedContentsAnnotation)
                    // Locked contents may not be written, so writing mode is left.
                    if (hasLockedContentsAnnotation) selectionPresenter.exitWritingMode()
                    selectionPresenter.refresh()
                }
            }
        } catch (e: IllegalStateException) {
            clearSelection(true, false)
        }
    }

    override fun onUndoHistoryChanged(undoManager: UndoManager) {
        // An undo can bring back group members that are not yet selected, so the selection grows
        // to include them again.
        if (selectedAnnotations.none { isPartOfGroup(it) }) {
            // Nothing to do when no selected annotation belongs to a group.
            return
        }

        // Select the remaining members of the groups in the selection.
        val groupedAnnotations = hashSetOf<Annotation>()
        val groups = groups(selectedAnnotations)

        groups.forEach { group ->
            val annotationsInGroup = annotationHitDetector.getAllMembersOfGroup(group) ?: return@forEach
            annotationsInGroup.forEach {
                if (it !in selectedAnnotations) groupedAnnotations.add(it)
            }
        }

        if (groupedAnnotations.isEmpty()) {
            return
        }

        // Selection goes through setSelectedAnnotations, so the group is expanded and filtered
        // again as usual.
        setSelectedAnnotations(selectedAnnotations + groupedAnnotations)
    }

    /** Registers for undo history change updates if the edit recorder listener is an undo manager.  */
    private fun registerUndoHistoryListener() {
        // Listens only when the recorder is an undo manager; other recorders give no undo history.
        if (onEditRecordedListener is UndoManager) {
            (onEditRecordedListener as UndoManager).addOnUndoHistoryChangeListener(this)
        }
    }

    /** Unregister from undo history change updates.  */
    private fun unregisterUndoHistoryListener() {
        if (onEditRecordedListener is UndoManager) {
            (onEditRecordedListener as UndoManager).removeOnUndoHistoryChangeListener(this)
        }
    }

    internal companion object {
        private const val LOG_TAG = "PSPDF.PageEditor"

        /** The duration of the Z-index reveal animation.  */
        private const val Z_INDEX_REVEAL_ANIMATION_DURATION_MS: Long = 300

        /** The duration of the Z-index reveal.  */
        private const val Z_INDEX_REVEAL_DURATION_MS: Long = 1000

        private const val SELECTION_VIEW_VISIBLE_ALPHA = 1f
        private const val SELECTION_VIEW_INVISIBLE_ALPHA = 0f

        /** The annotation types for which we support editing.  */
        private val DEFAULT_EDITABLE_ANNOTATION_TYPES: EnumSet<AnnotationType> =
            EnumSet.of(
                AnnotationType.INK,
                AnnotationType.FREETEXT,
                AnnotationType.NOTE,
                AnnotationType.HIGHLIGHT,
                AnnotationType.SQUIGGLY,
                AnnotationType.STRIKEOUT,
                AnnotationType.UNDERLINE,
                AnnotationType.STAMP,
                AnnotationType.LINE,
                AnnotationType.SQUARE,
                AnnotationType.CIRCLE,
                AnnotationType.POLYGON,
                AnnotationType.POLYLINE,
                AnnotationType.FILE,
                AnnotationType.SOUND,
                AnnotationType.REDACT
            )

        /** The types of annotations that can be extracted into separate views. */
        private val ANNOTATION_TYPES_WITH_EXTRACTED_VIEWS: EnumSet<AnnotationType> =
            EnumSet.of(
                AnnotationType.INK,
                AnnotationType.FREETEXT,
                AnnotationType.NOTE,
                AnnotationType.FILE,
                AnnotationType.SOUND,
                AnnotationType.STAMP,
                AnnotationType.LINE,
                AnnotationType.SQUARE,
                AnnotationType.CIRCLE,
                AnnotationType.POLYGON,
                AnnotationType.POLYLINE,
                AnnotationType.HIGHLIGHT,
                AnnotationType.SQUIGGLY,
                AnnotationType.STRIKEOUT,
                AnnotationType.UNDERLINE,
                AnnotationType.REDACT
            )

        @JvmStatic
        fun isAnnotationExtractableToSelectionLayout(annotation: Annotation): Boolean {
            // NOTE, FILE and SOUND can be extracted as well, so a long press can select them.
            return ANNOTATION_TYPES_WITH_EXTRACTED_VIEWS.contains(annotation.type)
        }
    }
}
