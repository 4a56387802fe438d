package com.pspdfkit.internal.views.page.handler

/**
 * The kind of page mode a page mode handler runs, one per handler the tree names.
 */
enum class PageModeHandlerType {
    TEXT_SELECTION,
    LINE_ANNOTATIONS,
    CIRCLE_ANNOTATIONS,
    FREETEXT_ANNOTATIONS,
    FREETEXT_CALLOUT_ANNOTATIONS,
    MAGIC_INK_ANNOTATIONS,
    IMAGE_ANNOTATIONS,
    CAMERA_ANNOTATIONS,
    REDACTION_ANNOTATION,
    UNDERLINE_ANNOTATIONS,
    STRIKEOUT_ANNOTATIONS,
    SQUIGGLY_ANNOTATIONS,
}
