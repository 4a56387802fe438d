/*
 * Provides the camera flavour of image-stamp creation mode. These overrides give the base
 * image-stamp handler a per-page fragment tag and start the picker's capture flow. After a stamp
 * has been made from the captured image, the temporary capture file is deleted.
 */
package com.pspdfkit.internal.views.page.handler;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.pspdfkit.document.image.ImagePicker;
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class CameraImageStampAnnotationModeHandler extends BaseImageStampAnnotationModeHandler {

    private static final String FRAGMENT_TAG_PREFIX = "com.pspdfkit.ui.CameraImageStampAnnotationModeHandler.FRAGMENT_TAG.";

    public CameraImageStampAnnotationModeHandler(@NonNull AnnotationCreationSpecialModeHandler handler,
                                                 @NonNull AnnotationToolVariant annotationToolVariant) {
        super(handler, annotationToolVariant);
    }

    @Override
    protected String getFragmentTag() {
        // Adding pageIndex makes the tag differ per page; for page 3 the tag is the prefix
        // followed by "3".
        return FRAGMENT_TAG_PREFIX + pageIndex;
    }

    @Override
    protected void startImagePicker() {
        // While imagePicker is null, nothing is started and the call has no effect.
        if (imagePicker != null) {
            imagePicker.startImageCapture();
        }
    }

    @Override
    protected void onStampCreatedFromImage(Uri imageUri) {
        // The capture is a temporary file, so it is removed once it has served as the stamp's
        // source.
        ImagePicker.deleteTemporaryFile(context, imageUri);
    }

    @Override
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.CAMERA;
    }

    @Override
    public PageModeHandlerType getPageModeHandlerType() {
        return PageModeHandlerType.CAMERA_ANNOTATIONS;
    }
}
