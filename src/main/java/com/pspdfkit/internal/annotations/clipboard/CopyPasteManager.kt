package com.pspdfkit.internal.annotations.clipboard

import android.graphics.PointF
import com.pspdfkit.annotations.Annotation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Manages copying and pasting of Pdf annotations */
interface CopyPasteManager {

    /** Copies a list of [Annotation]s to clipboard. */
    fun copyAnnotations(annotations: List<Annotation>): Boolean

    /** Copies the [Annotation] to clipboard. */
    fun copyAnnotation(annotation: Annotation): Boolean

    /** Async [copyAnnotations]. */
    fun copyAnnotationsAsync(annotations: List<Annotation>): Completable

    /** Async [copyAnnotation]. */
    fun copyAnnotationAsync(annotation: Annotation): Completable

    /** Cuts a list of [Annotation]s to clipboard. */
    fun cutAnnotations(annotations: List<Annotation>): Boolean

    /** Cuts the [Annotation] to clipboard. */
    fun cutAnnotation(annotation: Annotation): Boolean

    /** Async [cutAnnotations]. */
    fun cutAnnotationsAsync(annotations: List<Annotation>): Completable

    /** Async [cutAnnotation]. */
    fun cutAnnotationAsync(annotation: Annotation): Completable

    /** Returns true if the clipboard contains annotations that can be pasted. */
    fun canPasteAnnotations(): Boolean

    /** Pastes annotations from the clipboard to a given page index. */
    fun pasteAnnotations(pageIndex: Int): MutableList<Annotation>

    /**
     * Pastes annotations from the clipboard to a given page index.
     * The pasted annotations will start at the provided position.
     */
    fun pasteAnnotations(pageIndex: Int, pagePosition: PointF): MutableList<Annotation?>?

    /** Async [pasteAnnotations]. */
    fun pasteAnnotationsAsync(pageIndex: Int): Single<List<Annotation>>

    /** Async [pasteAnnotations] with provided page position. */
    fun pasteAnnotationsAsync(pageIndex: Int, pagePosition: PointF): Single<List<Annotation>>
}
