/*
 * Provides the gallery flavour of image-stamp creation mode. These overrides give the base
 * image-stamp handler a per-page fragment tag and open the picker's gallery flow. Unlike the
 * camera variant, the chosen image is left untouched after the stamp is made.
 */
package com.pspdfkit.internal.views.page.handler;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class GalleryImageStampAnnotationModeHandler extends BaseImageStampAnnotationModeHandler {

    private static final String FRAGMENT_TAG_PREFIX = "com.pspdfkit.ui.GalleryImageStampAnnotationModeHandler.FRAGMENT_TAG.";

    public GalleryImageStampAnnotationModeHandler(@NonNull AnnotationCreationSpecialModeHandler handler,
                                                  @NonNull AnnotationToolVariant annotationToolVariant) {
        super(handler, annotationToolVariant);
    }

    @Override
    protected String getFragmentTag() {
        // Adding pageIndex makes the tag differ per page; for page 0 the tag is the prefix
        // followed by "0".
        return FRAGMENT_TAG_PREFIX + pageIndex;
    }

    @Override
    protected void startImagePicker() {
        // While imagePicker is null, the gallery is not opened and the call has no effect.
        if (imagePicker != null) {
            imagePicker.startImageGallery();
        }
    }

    @Override
    protected void onStampCreatedFromImage(Uri imageUri) {
        // Nothing to do here.
    }

    @Override
    public AnnotationTool getAnnotationTool() {
        // Reported as the IMAGE tool, with IMAGE_ANNOTATIONS as its handler type.
        return AnnotationTool.IMAGE;
    }

    @Override
    public PageModeHandlerType getPageModeHandlerType() {
        return PageModeHandlerType.IMAGE_ANNOTATIONS;
    }
}
