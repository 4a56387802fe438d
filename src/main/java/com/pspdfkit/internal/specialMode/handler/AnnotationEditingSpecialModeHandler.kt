/*
 * Tracks which annotations are being edited and serves them to the UI through
 * AnnotationEditingController. Changes to the selection fire entered, changed or exited events
 * through the dispatcher, and each non-empty selection gets its own property-edit recorder.
 * Deleting annotations removes the permitted ones as one compound edit, then narrows or clears the
 * selection on the main thread. Audio actions only apply when exactly one sound annotation is
 * selected. An inspector controller can be bound and unbound at any time, and a flag decides
 * whether binding it announces a mode change.
 */
package com.pspdfkit.internal.specialMode.handler

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.SoundAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.specialMode.AnnotationEventDispatcher
import com.pspdfkit.internal.undo.annotations.AnnotationPropertyEditRecorder
import com.pspdfkit.internal.undo.annotations.AnnotationZIndexEdit
import com.pspdfkit.internal.undo.annotations.OnEditRecordedListener
import com.pspdfkit.internal.utilities.threading.runOnMainThread
import com.pspdfkit.internal.views.document.AnnotationEditorController
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.audio.AudioModeManager
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController
import com.pspdfkit.ui.special_mode.controller.AnnotationInspectorController
import com.pspdfkit.ui.special_mode.manager.AnnotationManager

/**
 * The fragment passed in supplies both the context and the configuration, so it must already be
 * attached when this handler is built.
 */
internal class AnnotationEditingSpecialModeHandler(
    private val annotationEventDispatcher: AnnotationEventDispatcher,
    private val annotationEditorController: AnnotationEditorController,
    private val audioModeManager: AudioModeManager,
    private val fragment: PdfFragment,
    private val documentView: DocumentView,
    onEditRecordedListener: OnEditRecordedListener,
) : SpecialModeHandler(fragment.requireContext(), fragment, onEditRecordedListener), AnnotationEditingController {
    /**
     * Null until bindAnnotationInspectorController is called, and null again after
     * unbindAnnotationInspectorController.
     */
    private var inspectorController: AnnotationInspectorController? = null
    /**
     * getCurrentlySelectedAnnotations returns this same mutable list rather than a copy, so
     * callers see every later change to it.
     */
    private val currentlySelectedAnnotations: MutableList<Annotation> = ArrayList()
    /**
     * Nothing ever resets this to false. Once set, by rebinding over an existing controller or by
     * asking shouldDisplayPicker with none bound, every later bind sends a mode-changed event.
     */
    private var notifyBindAnnotationInspectorController = false

    /**
     * Handles record changes and triggers [OnEditRecordedListener.onEditRecorded] event.
     */
    private var recorder: AnnotationPropertyEditRecorder? = null
    /**
     * Read once at construction; later configuration changes on the fragment are not seen here.
     */
    private val pdfConfiguration: PdfConfiguration = fragment.configuration

    override fun getConfiguration(): PdfConfiguration = pdfConfiguration

    override fun getFragment(): PdfFragment = fragment

    override fun getAnnotationManager(): AnnotationManager = annotationEventDispatcher

    override fun getCurrentlySelectedAnnotations(): List<Annotation> = currentlySelectedAnnotations

    /**
     * Does nothing unless the page at pageIndex is laid out and has a selection. Only the first
     * selected annotation decides whether overlay rendering applies.
     */
    override fun showEditedAnnotationPositionOnThePage(pageIndex: Int) {
        val pageLayout = documentView.getChildWithPageIndex(pageIndex)
        if (pageLayout != null && pageLayout.pageEditor.hasSelection()) {
            val annotation = pageLayout.pageEditor.selectedAnnotations.first()
            if (pageLayout.annotationRenderingCoordinator.isAnnotationOverlayEnabled(annotation)) {
                pageLayout.pageEditor.returnSelectedAnnotationViewsTemporarily()
            }
        }
    }

    override fun showAnnotationEditor(annotation: Annotation) {
        annotationEditorController.showAnnotationEditor(annotation, false)
    }

    /**
     * Returns early when the list is empty or when fragment.R4() gives null. In that case nothing
     * is removed and the selection stays as it is.
     */
    fun deleteAnnotations(annotations: List<Annotation>) {
        if (annotations.isEmpty() || fragment.R4() == null) {
            return
        }

        // `annotations` is a "live" list that can get modified, so let's freeze it so that we
        // always remove all the annotations originally passed in as `annotations`.
        val annotationsToDelete = ArrayList<Annotation>()
        // Skips locked annotations and those with instant comments. For example, given three
        // annotations with one locked, only two are removed.
        for (annotation in annotations) {
            if (isDeleteEnabled(annotation)) {
                annotationsToDelete.add(annotation)
            }
        }

        val document = documentView.document
        if (document != null) {
            val annotationProvider = document.annotationProvider
            // Grouping the removals into one compound edit lets a single undo restore all of them
            // together.
            annotationProvider.createCompoundEditForAction {
                for (annotation in annotationsToDelete) {
                    annotationProvider.removeAnnotationFromPage(annotation)
                    Modules
                        .getAnalytics()
                        .event("delete_annotation")
                        .addAnnotationData(annotation)
                        .send()
                }
            }
        }

        // The selection is narrowed by the filtered list, so skipped annotations stay selected.
        // For example, with A and B selected and B locked, B remains and
        // selectAnnotationForEditing([B]) sends a changed event.
        runOnMainThread {
            val remainingAnnotations = currentlySelectedAnnotations.minus(annotationsToDelete.toSet())
            if (remainingAnnotations.isEmpty()) {
                exitActiveMode()
            } else {
                selectAnnotationForEditing(remainingAnnotations)
            }
        }
    }
    /**
     * Passes the live selection list, which deleteAnnotations copies into its own list before
     * removing anything.
     */
    override fun deleteCurrentlySelectedAnnotations() {
        deleteAnnotations(currentlySelectedAnnotations)
    }

    /**
     * Null gives false, while an empty list gives true because all() holds on no elements.
     */
    override fun isDeleteEnabled(annotations: List<Annotation>?): Boolean {
        return annotations != null && annotations.all { annotation -> isDeleteEnabled(annotation) }
    }

    private fun isDeleteEnabled(annotation: Annotation) =
        !annotation.internal.hasInstantComments() && !annotation.isLocked

    /**
     * Both copy-paste must be enabled in the configuration and the clipboard must accept every
     * annotation in the list.
     */
    override fun isCopyEnabled(annotations: List<Annotation>): Boolean {
        return configuration.isCopyPasteEnabled &&
            Modules.getAnnotationClipboard().canAnnotationsBeCopied(annotations)
    }
    /**
     * The flag is checked after assignment, so replacing an existing controller notifies listeners
     * at once, while a first bind stays silent unless the flag was already set.
     */
    override fun bindAnnotationInspectorController(annotationInspectorController: AnnotationInspectorController) {
        if (this.inspectorController != null) {
            this.notifyBindAnnotationInspectorController = true
        }
        this.inspectorController = annotationInspectorController
        if (notifyBindAnnotationInspectorController) {
            annotationEventDispatcher.notifyAnnotationEditingModeChanged(this)
        }
    }

    /**
     * With no controller bound, this returns false and arms the flag, so that a later bind
     * refreshes listeners and the picker can appear.
     */
    override fun shouldDisplayPicker(): Boolean {
        return if (inspectorController != null) {
            inspectorController!!.hasAnnotationInspector()
        } else {
            notifyBindAnnotationInspectorController = true
            false
        }
    }

    override fun toggleAnnotationInspector() {
        inspectorController?.toggleAnnotationInspector(true)
    }

    override fun unbindAnnotationInspectorController() {
        this.inspectorController = null
    }

    override fun shouldDisplayPlayAudioButton(): Boolean {
        // singleOrNull yields null when there are zero or two or more sound annotations. Other
        // annotation types in the selection are ignored.
        val soundAnnotation = currentlySelectedAnnotations.filterIsInstance<SoundAnnotation>().singleOrNull()
        if (soundAnnotation != null &&
            audioModeManager.canPlay(soundAnnotation)
        ) {
            return true
        }

        return false
    }

    override fun shouldDisplayRecordAudioButton(): Boolean {
        // Uses the same single-sound-annotation rule as the playback button, but checks whether
        // recording is possible instead.
        val soundAnnotation = currentlySelectedAnnotations.filterIsInstance<SoundAnnotation>().singleOrNull()
        if (soundAnnotation != null &&
            audioModeManager.canRecord(soundAnnotation)
        ) {
            return true
        }

        return false
    }

    override fun enterAudioPlaybackMode() {
        // Silently does nothing unless exactly one sound annotation is selected.
        val soundAnnotation = currentlySelectedAnnotations.filterIsInstance<SoundAnnotation>().singleOrNull()
        if (soundAnnotation != null) {
            audioModeManager.enterAudioPlaybackMode(soundAnnotation)
        }
    }

    override fun enterAudioRecordingMode() {
        val soundAnnotation = currentlySelectedAnnotations.filterIsInstance<SoundAnnotation>().singleOrNull()
        if (soundAnnotation != null) {
            audioModeManager.enterAudioRecordingMode(soundAnnotation)
        }
    }

    /**
     * Sets currently edited annotations.
     *
     * If there were no annotations edited before, the enter mode event will be sent with the
     * currently selected annotation.
     *
     * @param annotations annotations to select; `null` or an empty list exits the editing mode.
     */
    fun selectAnnotationForEditing(annotations: List<Annotation>?) {
        // Read before the list is cleared, so that later steps can tell an entered event from a
        // changed event.
        val currentlySelectingEmptyList = annotations == null || annotations.isEmpty()
        val hasAnnotationsSelected = hasCurrentlySelectedAnnotations()
        if (currentlySelectedAnnotations.isEmpty() && currentlySelectingEmptyList) {
            // Empty state, nothing changes
            return
        }
        // Equal size plus containsAll treats [A, B] and [B, A] as the same selection, so
        // reordering sends no event.
        if (annotations != null &&
            annotations.size == currentlySelectedAnnotations.size &&
            currentlySelectedAnnotations.containsAll(annotations)
        ) {
            // These annotations were already selected.
            return
        }
        // The list is cleared before the exit event, so listeners already see an empty selection.
        currentlySelectedAnnotations.clear()
        if (annotations == null || annotations.isEmpty()) {
            annotationEventDispatcher.notifyAnnotationEditingModeExited(this)
            recorder = null
            return
        }
        // A fresh recorder replaces the previous one each time, so startRecording and
        // stopRecording apply only to the current selection.
        recorder = AnnotationPropertyEditRecorder.forAnnotations(annotations, onEditRecordedListener)
        currentlySelectedAnnotations.addAll(annotations)
        // Going from one non-empty selection to another sends a changed event; starting from no
        // selection sends an entered event.
        if (hasAnnotationsSelected) {
            annotationEventDispatcher.notifyAnnotationEditingModeChanged(this)
        } else {
            annotationEventDispatcher.notifyAnnotationEditingModeEntered(this)
        }
    }

    /**
     * Z-index changes go straight to the listener as one edit, without passing through the
     * property recorder.
     */
    override fun recordAnnotationZIndexEdit(annotation: Annotation, oldZIndex: Int, newZIndex: Int) {
        onEditRecordedListener.onEditRecorded(
            AnnotationZIndexEdit(
                annotation.pageIndex,
                annotation.objectNumber,
                oldZIndex,
                newZIndex,
            ),
        )
    }

    /**
     * Does nothing while no annotations are selected, because the recorder is null then.
     */
    override fun startRecording() {
        recorder?.startRecording()
    }

    override fun stopRecording() {
        recorder?.stopRecording()
    }
}
