package com.pspdfkit.internal.views.annotations;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.utils.PageRect;

/**
 * Interface for annotation views.
 *
 * @param <T> Specific type of annotation handled by this view.
 */
public interface AnnotationView<T extends Annotation> {

    /**
     * Defines methods for notifying when the view is ready for display.
     *
     * @param <T> Type of annotation for which view is notifying.
     */
    interface OnReadyForDisplayListener<T extends Annotation> {

        /**
         * Called when view is ready for display.
         *
         * @param view View that is ready for display.
         */
        void onReadyForDisplay(@NonNull AnnotationView<T> view);
    }

    /**
     * @return Annotation being handled by this view.
     */

    @Nullable T getAnnotation();

    /**
     * Sets different annotation to this view.
     *
     * @param annotation New annotation to use.
     */
    void setAnnotation(@NonNull T annotation);

    /**
     * Adds listener to get notifications when the view is ready.
     *
     * @param listener Listener to add.
     */
    void addOnReadyForDisplayListener(@NonNull OnReadyForDisplayListener<T> listener);

    /**
     * @return View that has backing view for the annotation.
     */
    @NonNull
    View asView();

    /**
     * Refresh the annotation view so it draws using updated annotation state.
     */
    void refresh();

    /**
     * Returns approximate number of bytes occupied within the managed memory by this annotation view.
     */
    int getApproximateMemoryUsage();

    /**
     * This will be called when page view gets updated (like on layout change or when document is scaled).
     *
     * @param viewMatrix  Current view matrix that maps PDF page coordinates to screen coordinates.
     * @param currentSize Current size value of the page view.
     */
    @UiThread
    void onPageViewUpdated(@NonNull Matrix viewMatrix, float currentSize);

    /**
     * Refreshes the position of the bounding box on the screen with respect to its state in
     * terms of layout params, for example when it has been bound to PDF page.
     */
    void refreshBoundingBox();

    /**
     * @return Page rect according to the layout params.
     */
    PageRect getPageRect();

    /**
     * Called when the selection of this annotation view changed.
     *
     * @param rect New selection rect.
     * @return True if the event was handled.
     */
    boolean onSelectionChanged(@NonNull RectF rect);

    /**
     * Called by overlay view to allow annotation view to initialize anything necessary when
     * selection mode is entered.
     */
    void onEnterSelectionMode();

    /**
     * Called by overlay view when selection mode is exited.
     *
     * @return True if the event was handled.
     */
    boolean onExitSelectionMode();

    /**
     * Called by overlay view to allow annotation view to initialize anything necessary before user
     * can start editing this annotation.
     *
     * @return True if writing mode has been entered.
     */
    boolean onEnterWritingMode();

    /**
     * Called by overlay view to allow annotation view to perform cleanup when editing has ended.
     */
    void onExitWritingMode();

    /**
     * @return True if annotation is editable.
     */
    boolean isEditable();

    /**
     * Checks whether this view uses a soft keyboard.
     *
     * @param force Whether the check is forced.
     * @return True if the view has a soft keyboard, false otherwise.
     */
    boolean hasSoftKeyboard(boolean force);

    /**
     * @return Annotation scaler to be used for scaling the contents of the annotation if needed.
     */
    AnnotationContentScaler getContentScaler();
}
