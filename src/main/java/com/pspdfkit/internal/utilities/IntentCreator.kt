package com.pspdfkit.internal.utilities

import android.net.Uri

/** Creates the intents the document editors start (taking a picture with the camera). */
internal interface IntentCreator {
    fun createCameraIntent(imageFileCreator: () -> Uri?): CameraIntentResult

    fun canCreateCameraIntents(): Boolean
}

/** What [IntentCreator.createCameraIntent] gives back. */
internal sealed class CameraIntentResult {
    /** The device has no camera. */
    object NoCamera : CameraIntentResult()

    /** The file the picture goes to could not be created. */
    object FileCreationFailed : CameraIntentResult()

    /** The request code for the camera result, and the file the picture goes to. */
    data class Success(val requestCode: Int, val imageFile: Uri) : CameraIntentResult()
}
