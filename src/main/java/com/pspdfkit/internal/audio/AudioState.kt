package com.pspdfkit.internal.audio

import android.os.Parcel
import android.os.Parcelable
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.SoundAnnotation
import com.pspdfkit.internal.annotations.ParceledAnnotation
import com.pspdfkit.internal.model.InternalPdfDocument
import io.reactivex.rxjava3.core.l_2

/**
 * Contains information about the state of the [com.pspdfkit.internal.ui.audio.AudioViewController].
 */
class AudioState : Parcelable {
    /**
     * A [SoundAnnotation] of the associated UI view controller.
     */
    private val annotation: ParceledAnnotation

    /**
     * Whether the controller was resumed.
     */
    val isResumed: Boolean

    /**
     * @return `true` whether the controller is currently in the recording mode.
     */
    val isRecording: Boolean

    /**
     * @return The current audio offset used when calling `play(offset)`.
     */
    val offsetMs: Int

    /**
     * Create new state from a sound annotation instance.
     *
     * @param annotation The [SoundAnnotation] instance.
     */
    constructor(
        annotation: SoundAnnotation,
        isRecording: Boolean = false,
        isResumed: Boolean = false,
        offsetMs: Int = 0
    ) {
        // Only a parceled form of the annotation is kept. The live instance is resolved again
        // later from a document through getAnnotationAsync.
        this.annotation = ParceledAnnotation(annotation)
        this.isRecording = isRecording
        this.isResumed = isResumed
        this.offsetMs = offsetMs
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the read order in the private constructor. That order is
        // annotation, isResumed, isRecording, offsetMs. Note that it differs from the order of the
        // public constructor's parameters.
        dest.writeParcelable(annotation, 0)
        dest.writeByte((if (isResumed) 1 else 0).toByte())
        dest.writeByte((if (isRecording) 1 else 0).toByte())
        dest.writeInt(offsetMs)
    }

    private constructor(parcel: Parcel) {
        annotation =
            parcel.readParcelable(
                ParceledAnnotation::class.java.classLoader,
                ParceledAnnotation::class.java
            )!!
        isResumed = parcel.readByte().toInt() != 0
        isRecording = parcel.readByte().toInt() != 0
        offsetMs = parcel.readInt()
    }

    /**
     * Asynchronously get the [SoundAnnotation] of this state.
     */
    fun getAnnotationAsync(document: InternalPdfDocument): l_2<SoundAnnotation> {
        // The annotation is resolved against the given document. It is kept only if its type is
        // SOUND, and then cast to SoundAnnotation.
        return annotation
            .getAnnotation(document)
            .k { it.type === AnnotationType.SOUND }
            .c(SoundAnnotation::class.java)
    }

    companion object CREATOR : Parcelable.Creator<AudioState> {
        override fun createFromParcel(parcel: Parcel) = AudioState(parcel)

        override fun newArray(size: Int): Array<AudioState?> = arrayOfNulls(size)
    }
}
