package com.pspdfkit.internal.views.annotations;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;

import java.util.List;

/**
 * An annotation view that shows several annotations together; its layout covers their union.
 */
public interface AnnotationViewGroup {

    @NonNull
    List<? extends Annotation> getAnnotations();
}
