package com.pspdfkit.ui.toolbar.grouping.presets;

/**
 * Stand-in for the PDF SDK's AnnotationCreationToolbarItemGroups (the SDK is not served by any
 * registry): the item groups of the annotation creation toolbar's presets. The SDK's item ids are
 * not known here, so each group is an empty slot.
 */
public final class AnnotationCreationToolbarItemGroups {

    public static final MenuItem MARKUP_GROUP = new MenuItem(0);
    public static final MenuItem MARKUP_GROUP_EXTRA = new MenuItem(0);
    public static final MenuItem WRITING_GROUP = new MenuItem(0);
    public static final MenuItem WRITING_AND_MULTIMEDIA_GROUP = new MenuItem(0);
    public static final MenuItem DRAWING_GROUP = new MenuItem(0);
    public static final MenuItem DRAWING_GROUP_NO_ERASER = new MenuItem(0);
    public static final MenuItem DRAWING_GROUP_PLUS_MEASUREMENTS = new MenuItem(0);
    public static final MenuItem MEASUREMENTS_GROUP = new MenuItem(0);
    public static final MenuItem MULTIMEDIA_GROUP = new MenuItem(0);
    public static final MenuItem UNDO_REDO_GROUP = new MenuItem(0);

    private AnnotationCreationToolbarItemGroups() {
    }
}
