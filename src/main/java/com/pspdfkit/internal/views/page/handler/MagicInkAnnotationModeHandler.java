/*
 * Extends ink drawing by trying to turn a finished ink annotation into a shape annotation.
 * Finalizing an ink annotation, creating an annotation or saving starts a detection on an IO
 * scheduler. The result is delivered after a 300 ms delay, and a new touch cancels the pending
 * detection through the single stored disposable. If the match confidence reaches the threshold
 * and the template is neither a curve nor no template, the ink is transformed and its appearance
 * copied. The shape then replaces the ink within one compound edit.
 */
package com.pspdfkit.internal.views.page.handler;

import io.reactivex.rxjava3.disposables.Disposable;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.annotations.ShapeAnnotation;
import com.pspdfkit.internal.Modules;
import com.pspdfkit.internal.annotations.AnnotationProviderImpl;
import com.pspdfkit.internal.annotations.shapedetector.ShapeDetectorResult;
import com.pspdfkit.internal.annotations.shapedetector.ShapeTemplateIdentifier;
import com.pspdfkit.internal.annotations.shapedetector.ShapeTransformer;
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler;
import com.pspdfkit.internal.utilities.threading.RxJavaUtils;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MagicInkAnnotationModeHandler extends InkAnnotationModeHandler {

  /** Delay to wait before starting the shape detection. */
  private static final int SHAPE_DETECTION_DELAY_MS = 300;
  private final String LOG_TAG = "PSPDF.MagicInkAnnotMHan";

  /**
   * Minimum match confidence a detection result needs before the ink is replaced; any result
   * scoring below 75 is dropped.
   */
  private final float REPLACEMENT_THRESHOLD = 75;

  /**
   * Tracks the one pending detection; every place that starts a detection first disposes the
   * previous one, and null is stored when detection is skipped.
   */
  @Nullable private Disposable lastInkShapeDetectionDisposable;

  public MagicInkAnnotationModeHandler(
      @NonNull AnnotationCreationSpecialModeHandler handler,
      @Nullable AnnotationToolVariant variant) {
    super(handler, variant);
  }

  @Override
  @NonNull
  public AnnotationTool getAnnotationTool() {
    return AnnotationTool.MAGIC_INK;
  }

  @NonNull
  @Override
  public PageModeHandlerType getPageModeHandlerType() {
    return PageModeHandlerType.MAGIC_INK_ANNOTATIONS;
  }

  @Override
  public void onAnnotationCreated(@NonNull Annotation annotation) {
    super.onAnnotationCreated(annotation);
    // Detection runs on lastInkAnnotation, not on the annotation passed in.
    performLastInkShapeDetection();
  }

  @Override
  protected void onInkAnnotationFinalized(@NonNull InkAnnotation inkAnnotation) {
    super.onInkAnnotationFinalized(inkAnnotation);

    // The disposable returned here is kept, so this detection can be cancelled by a later touch.
    cancelLastInkShapeDetection();
    lastInkShapeDetectionDisposable = performShapeDetection(inkAnnotation);
  }

  @Override
  protected void onTouchDown(float x, float y) {
    // Cancelling before the superclass handles the touch keeps a pending conversion from replacing
    // ink while the user goes on drawing; the delay gives room for this.
    cancelLastInkShapeDetection();
    super.onTouchDown(x, y);
  }

  /** Perform a shape detection on the last {@link #lastInkAnnotation}. */
  private void performLastInkShapeDetection() {
    cancelLastInkShapeDetection();

    if (lastInkAnnotation != null) {
      lastInkShapeDetectionDisposable = performShapeDetection(lastInkAnnotation);
    }
  }

  /** Performs the shape detection using the {@link ShapeDetector} in the background thread. */
  private Disposable performShapeDetection(@NonNull InkAnnotation inkAnnotation) {
    final List<List<PointF>> lines = inkAnnotation.getLines();

    // Detection is skipped when there are no lines, or when the first line has fewer than two
    // points; only the first line is checked.
    if (lines.isEmpty()) {
      return null;
    }

    if (lines.get(0).size() < 2) {
      return null;
    }

    // The callable runs on the IO scheduler and merges every line's points into one list before
    // detection. The delay then holds the result back for 300 ms after detection finishes.
    return Single.fromCallable(
            () -> {
              final List<PointF> points = new ArrayList<>();

              for (List<PointF> line : lines) {
                points.addAll(line);
              }

              return Modules.getShapeDetector().detectShape(points);
            })
        .delay(SHAPE_DETECTION_DELAY_MS, TimeUnit.MILLISECONDS)
        .subscribeOn(Modules.getThreading().getIoScheduler(5))
        .flatMapMaybe(
            result -> {
              // For example, a result with confidence 80 that matches a non-curve template passes,
              // while 74.9 or a curve match gives an empty Maybe; the success callback then never
              // runs and the ink stays.
              if (result.getMatchConfidence() < REPLACEMENT_THRESHOLD
                  || result.getTemplateIdentifier() == ShapeTemplateIdentifier.CURVE
                  || result.getTemplateIdentifier() == ShapeTemplateIdentifier.NO_TEMPLATE) {
                return Maybe.empty();
              }

              final ShapeAnnotation convertedAnnotation =
                  ShapeTransformer.transformInkAnnotation(
                      inkAnnotation, result.getTemplateIdentifier());

              // A shape is emitted only if the transformation returned one and the configuration
              // allows editing it.
              if (convertedAnnotation != null) {
                if (Modules.getFeatures().canEditAnnotation(handler.getConfiguration(), convertedAnnotation)) {
                  return Maybe.just(convertedAnnotation);
                }
              }

              return Maybe.empty();
            })
        .subscribe(
            convertedAnnotation -> {
              // The ink's appearance is copied onto the shape before the swap, so the replacement
              // keeps the colors, alpha and border width the user drew with.
              applyPropertiesToAnnotation(inkAnnotation, convertedAnnotation);

              final AnnotationProviderImpl annotationProvider = document.getAnnotationProvider();
              // The removal and the addition are grouped into one compound edit, so they are
              // recorded together as a single action.
              annotationProvider.createCompoundEditForAction(
                  () -> {
                    annotationProvider.removeAnnotationFromPage(inkAnnotation);
                    annotationProvider.addAnnotationToPage(convertedAnnotation);
                  });
            },
            throwable -> {
              // Detection or transformation errors are logged, and the ink annotation is left in
              // place.
              PdfLog.e(LOG_TAG, throwable, "Could not perform magic ink transformation");
            });
  }

  private void applyPropertiesToAnnotation(
      @NonNull InkAnnotation inkAnnotation, @NonNull ShapeAnnotation convertedAnnotation) {
    // Copies the ink annotation's appearance to the converted shape.
    convertedAnnotation.setColor(inkAnnotation.getColor());
    convertedAnnotation.setFillColor(inkAnnotation.getFillColor());
    convertedAnnotation.setAlpha(inkAnnotation.getAlpha());
    convertedAnnotation.setBorderWidth(inkAnnotation.getBorderWidth());
    convertedAnnotation.setBorderColor(inkAnnotation.getBorderColor());
  }

  @Override
  protected void saveAnnotations() {
    super.saveAnnotations();
    // Saving also starts detection on the last ink annotation, and any pending detection is
    // cancelled first.
    performLastInkShapeDetection();
  }

  /** Cancels the last started shape detection operation, if it exists. */
  private void cancelLastInkShapeDetection() {
    lastInkShapeDetectionDisposable = RxJavaUtils.safelyDispose(lastInkShapeDetectionDisposable);
  }
}
