/*
 * Reports whether a camera capture can start and, if so, gets the target image URI from the
 * caller's factory. The camera check runs first, so the factory is never called on devices without
 * a camera. A null URI becomes FileCreationFailed.
 */
package com.pspdfkit.internal.utilities

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

internal class AndroidIntentCreator(private val context: Context) : IntentCreator {

    override fun createCameraIntent(imageFileCreator: () -> Uri?): CameraIntentResult {
        if (!canCreateCameraIntents()) {
            return CameraIntentResult.NoCamera
        }

        val imageFile = imageFileCreator.invoke()
        return if (imageFile == null) {
            CameraIntentResult.FileCreationFailed
        } else {
            CameraIntentResult.Success(67, imageFile)
        }
    }

    override fun canCreateCameraIntents(): Boolean {
        val packageManager = context.packageManager
        // Check if we have a camera.
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }
}
