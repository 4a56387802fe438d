package com.pspdfkit.internal.views.annotations;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.internal.utilities.MathUtils;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.utils.PageRect;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Helper methods for annotation views management.
 */
public class AnnotationViewHelper {

    /**
     * Defines annotations that should support {@link OverlayLayoutParams#noZoom} property implicitly.
     */
    private static final EnumSet<AnnotationType> ANNOTATION_TYPES_SUPPORTING_NO_ZOOM = EnumSet.of(AnnotationType.NOTE,
            AnnotationType.FILE,
            AnnotationType.SOUND,
            AnnotationType.STAMP,
            AnnotationType.FREETEXT);

    /**
     * Translates {@link BlendMode blend mode} to color that should render as transparent (or at least close to it)
     * with the given blend mode.
     */
    @ColorInt
    public static int getBackgroundColorForBlendMode(@NonNull BlendMode blendMode) {
        switch (blendMode) {
            case MULTIPLY:
                // White is the identity for multiply and black is the identity for screen, so a
                // background of that colour leaves what is under it nearly unchanged.
                return 0xFFFFFFFF;
            case SCREEN:
                return 0xFF000000;
            default:
                // Other modes have no such identity colour, so a fully transparent value is
                // returned.
                return 0;
        }
    }

    private static RectF getBoundingBox(List<? extends Annotation> annotations) {
        // An empty list gives an empty rect at the origin rather than calling the union helper
        // with nothing.
        if (annotations.isEmpty()) {
            return new RectF();
        }

        List<RectF> boundingBoxes = new ArrayList<>(annotations.size());
        for (Annotation annotation : annotations) {
            boundingBoxes.add(annotation.getBoundingBox());
        }

        return MathUtils.createPdfRectUnion(boundingBoxes);
    }

    /**
     * Multiply and screen are swapped because each one undoes the other's darkening or lightening.
     * Every other mode maps to itself.
     */
    public static BlendMode getInvertedBlendMode(@NonNull BlendMode blendMode) {
        if (blendMode == BlendMode.MULTIPLY) {
            return BlendMode.SCREEN;
        } else if (blendMode == BlendMode.SCREEN) {
            return BlendMode.MULTIPLY;
        }
        return blendMode;
    }

    public static Paint getPaintForBlendMode(@Nullable Paint paint, @NonNull BlendMode blendMode) {
        if (paint == null) {
            paint = new Paint();
        } else {
            // The paint is reset so that no xfermode or other state from an earlier use carries
            // over. This matters most for NORMAL, which sets no xfermode.
            paint.reset();
        }
        if (blendMode != BlendMode.NORMAL) {
            paint.setXfermode(new PorterDuffXfermode(getXferModeForBlendMode(blendMode)));
        }
        return paint;
    }

    /**
     * Creates and updates layout params to be used by the overlay with the current state of the {@code annotationView}.
     * <p>
     * Note that only annotation types supporting no-zoom are affected by {@code forceNoZoom} and by the
     * annotation's no-zoom flag.
     *
     * @param forceNoZoom If true, given annotation view will be forced no-zoom if its annotation type supports no-zoom.
     */
    @UiThread
    @NonNull
    public static OverlayLayoutParams getUpdatedLayoutParams(@NonNull AnnotationView annotationView, boolean forceNoZoom) {
        final OverlayLayoutParams layoutParams;
        // Existing overlay params are reused and updated in place, so the view keeps its other
        // settings; any other params type is replaced by fresh defaults.
        if (annotationView.asView().getLayoutParams() instanceof OverlayLayoutParams) {
            layoutParams = (OverlayLayoutParams) annotationView.asView().getLayoutParams();
        } else {
            layoutParams = new OverlayLayoutParams();
        }

        final RectF rect;
        if (annotationView instanceof AnnotationViewGroup) {
            // Group of annotations may hold multiple annotations instances.
            rect = getBoundingBox(((AnnotationViewGroup) annotationView).getAnnotations());
        } else {
            final Annotation annotation = annotationView.getAnnotation();
            if (annotation != null) {
                // Fetch its bounding box required for following calculations.
                rect = annotation.getBoundingBox();

                // For some annotations we need to take into account its no-zoom flag, see method's javadoc.
                final boolean noZoom = isNoZoomSupported(annotation) && (forceNoZoom || annotation.hasFlag(AnnotationFlags.NOZOOM));
                layoutParams.noZoom = noZoom;
                // No-zoom views are centred on their anchor so they stay in place while the page
                // scales; zoomable ones are placed from the top-left of the page rect.
                layoutParams.layoutPosition = noZoom ?
                        OverlayLayoutParams.LayoutPosition.CENTER :
                        OverlayLayoutParams.LayoutPosition.TOP_LEFT;
            } else {
                // With no annotation, the page rect and the no-zoom fields of the params are left
                // exactly as they were.
                rect = null;
            }
        }

        // Update page rect if we were able to obtain it.
        if (rect != null) {
            layoutParams.pageRect.set(rect);
        }

        return layoutParams;
    }

    public static PorterDuff.Mode getXferModeForBlendMode(@NonNull BlendMode blendMode) {

        switch (blendMode) {
            case MULTIPLY:
                return PorterDuff.Mode.MULTIPLY;
            case SCREEN:
                return PorterDuff.Mode.SCREEN;
            case OVERLAY:
                return PorterDuff.Mode.OVERLAY;
            case DARKEN:
                return PorterDuff.Mode.DARKEN;
            case LIGHTEN:
                return PorterDuff.Mode.LIGHTEN;
            default:
                // NORMAL and any mode without a PorterDuff equivalent fall back to SRC, which
                // draws the source over the destination unchanged.
                return PorterDuff.Mode.SRC;
        }
    }

    private static boolean isNoZoomSupported(@NonNull Annotation annotation) {
        return ANNOTATION_TYPES_SUPPORTING_NO_ZOOM.contains(annotation.getType());
    }

    @UiThread
    public static void refreshLayoutParams(@NonNull AnnotationView annotationView) {
        // Passing false means the no-zoom setting comes only from the annotation's own NOZOOM
        // flag.
        annotationView.asView().setLayoutParams(getUpdatedLayoutParams(annotationView, false));
    }

    @UiThread
    public static void updatePageRect(@NonNull AnnotationView annotationView, @NonNull PageRect pageRect) {
        // Computes the page rect without applying the layout params to the view.
        pageRect.set(getUpdatedLayoutParams(annotationView, false).pageRect);
    }
}
