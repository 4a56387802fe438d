package com.pspdfkit.internal.views.inspector

import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController

/**
 * Builds the property inspector of the annotation editing mode for the controller it works for;
 * its value updaters reach the fragment and document through [controller].
 */
internal class AnnotationEditingInspectorFactory(val controller: AnnotationEditingController)
