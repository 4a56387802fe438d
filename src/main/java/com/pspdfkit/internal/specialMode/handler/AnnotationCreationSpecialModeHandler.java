package com.pspdfkit.internal.specialMode.handler;

/**
 * The annotation creation mode that the page mode handlers work for; they are built with it and
 * keep it. No member of it is called by the handlers in the build yet.
 */
public class AnnotationCreationSpecialModeHandler {
}
