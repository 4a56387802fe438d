/*
 * Lets a tap on a page start a stamp editor supplied by a subclass. Touch events go through a
 * GestureCoordinator to an inner receiver. The receiver rejects taps that moved past the slop or
 * hit a selected annotation. It then finishes editing in every active stamp handler, committing
 * only its own, and calls startStampEditor. onEnterMode stores the page layout, document and page
 * index that the tap path and subclasses read, so it must run before any tap. Mode change, exit
 * and recycle all call the onRemoveListeners hook, and change and exit also discard pending stamp
 * edits.
 */
package com.pspdfkit.internal.views.page.handler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler;
import com.pspdfkit.internal.utilities.LocalizationUtils;
import com.pspdfkit.internal.utilities.ViewUtils;
import com.pspdfkit.internal.vendor.google.ProgressDialog;
import com.pspdfkit.internal.views.page.PageLayout;
import com.pspdfkit.internal.views.page.SpecialModeView;
import com.pspdfkit.internal.views.utils.gestures.Gesture;
import com.pspdfkit.internal.views.utils.gestures.GestureCoordinator;
import com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public abstract class BaseStampAnnotationModeHandler implements AnnotationPageModeHandler {

    protected static final float MIN_STAMP_ANNOTATION_PDF_SIZE = 32;

    @NonNull
    protected final AnnotationCreationSpecialModeHandler handler;
    @NonNull
    protected Context context;
    @Nullable
    private ProgressDialog progressDialog;

    @NonNull
    private final AnnotationToolVariant toolVariant;

    private final GestureCoordinator gestureCoordinator;

    @NonNull
    protected PageLayout pageLayout;
    @Nullable
    protected PdfDocument document;
    protected int pageIndex;

    protected BaseStampAnnotationModeHandler(@NonNull AnnotationCreationSpecialModeHandler handler,
            @NonNull AnnotationToolVariant toolVariant) {
        this.context = handler.getContext();
        this.handler = handler;
        this.toolVariant = toolVariant;
        this.gestureCoordinator = new GestureCoordinator(context);

        // Only taps are routed, so other gestures reach no receiver here.
        gestureCoordinator.setOrderedGestureReceivers(Gesture.Tap, new StampCreationGestureReceiver());
    }

    /** Starts the stamp editor. */
    protected abstract void startStampEditor(float x, float y);

    /**
     * Finishes the current stamp editing operation.
     *
     * @param commitChanges boolean indicating whether committing pending stamp changes.
     */
    protected void finishStampEditor(boolean commitChanges) {}

    /** Get the {@link AnnotationToolVariant} this {@link AnnotationPageModeHandler} is associated with. */
    @Override
    @NonNull
    public AnnotationToolVariant getAnnotationToolVariant() {
        return toolVariant;
    }

    @Override
    public boolean onChangeMode() {
        onRemoveListeners();

        // Passing false drops pending stamp changes, and false is returned.
        finishStampEditor(false);
        return false;
    }

    @Override
    public boolean onExitMode() {
        // Reuses onChangeMode so editing is discarded before the handler is told about the exit.
        onChangeMode();

        handler.onExitAnnotationCreationMode(this);
        return false;
    }

    @Override
    public boolean onRecycleMode() {
        // Unlike exit, recycling removes listeners without calling finishStampEditor.
        onRemoveListeners();

        handler.onRecycleAnnotationCreationMode(this);
        return false;
    }

    protected void onRemoveListeners() {}

    @Override
    public void onPageViewUpdated(@NonNull Matrix viewToPdfTransformation) {}

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return gestureCoordinator.onTouchEvent(event);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {}

    @Override
    public void onEnterMode(@NonNull SpecialModeView specialModeView) {
        // The tap receiver dereferences pageLayout, so taps before this call are not expected.
        pageLayout = specialModeView.getParentView();
        document = pageLayout.getState().getDocument();
        pageIndex = pageLayout.getState().getPageIndex();

        handler.onEnterAnnotationCreationMode(this);
    }

    /** Shows a progress dialog when the user is performing long running operations. */
    protected void showProgressDialog() {
        // Calls while a dialog exists do nothing. Since it is not cancelable, only
        // hideProgressDialog removes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(0);
            progressDialog.setMessage(
                    LocalizationUtils.getString(context, R.string.pspdf__loading));
            progressDialog.show();
        }
    }

    /** Hides the progress dialog if it's visible. */
    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showProgressDialog create a new dialog.
            progressDialog = null;
        }
    }

    protected void addStampAnnotationToDocument(@NonNull StampAnnotation annotation) {
        handler.getFragment().addAnnotationToPage(annotation, true, null);
    }

    protected class StampCreationGestureReceiver extends SimpleGestureReceiver {
        /**
         * Holds the raw screen position of the last down event. It is cleared on cancel and after
         * an accepted tap.
         */
        @Nullable
        private Point lastDownEvent;

        @Override
        public boolean isInterestedInTap(@NonNull MotionEvent event) {
            return true;
        }

        @Override
        public void onDown(@NonNull MotionEvent e) {
            // Raw coordinates are used here and in onTap, so the slop check compares both ends in
            // screen space.
            lastDownEvent = new Point((int) e.getRawX(), (int) e.getRawY());
        }

        @Override
        public void onCancel(@NonNull MotionEvent e) {
            lastDownEvent = null;
        }

        @Override
        public boolean onTap(@NonNull MotionEvent e) {
            if (lastDownEvent == null || ViewUtils.slopThresholdHit(context, lastDownEvent.x, lastDownEvent.y,
                                                 (int) e.getRawX(), (int) e.getRawY())
                    || pageLayout.getPageEditor().isTouchOnSelectedAnnotation(e)) {
                return false;
            }

            // Finish stamp editing in all active stamp handlers before starting a new one.
            for (AnnotationPageModeHandler pageModeHandler : handler.getActivePageModeHandlers()) {
                // Each stamp handler commits only if it is this one. Example: if stamp handlers on
                // two pages are active and page B is tapped, A discards its pending stamp while B
                // commits its own before the new editor starts.
                if (pageModeHandler instanceof BaseStampAnnotationModeHandler) {
                    ((BaseStampAnnotationModeHandler) pageModeHandler).finishStampEditor(pageModeHandler == BaseStampAnnotationModeHandler.this);
                }
            }

            // The editor gets view-local coordinates, unlike the raw ones used for the slop check.
            startStampEditor(e.getX(), e.getY());
            // Clearing it means a further tap without a fresh down is rejected.
            lastDownEvent = null;
            return true;
        }
    }
}
