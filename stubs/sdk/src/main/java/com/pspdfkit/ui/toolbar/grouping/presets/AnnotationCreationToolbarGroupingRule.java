package com.pspdfkit.ui.toolbar.grouping.presets;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the PDF SDK's AnnotationCreationToolbarGroupingRule (the SDK is not served by any
 * registry): says how the creation toolbar's items are grouped for the room it has.
 */
public abstract class AnnotationCreationToolbarGroupingRule {

    private final Context context;

    public AnnotationCreationToolbarGroupingRule(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    /** The items to show when capacity slots are free for itemsCount items. */
    public abstract List<MenuItem> getGroupPreset(int capacity, int itemsCount);
}
