package com.pspdfkit.ui.toolbar.grouping.presets;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the PDF SDK's PresetMenuItemGroupingRule (the SDK is not served by any registry):
 * a toolbar grouping rule whose groups come from fixed presets, one per capacity.
 */
public abstract class PresetMenuItemGroupingRule {

    private final Context context;

    public PresetMenuItemGroupingRule(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    /** Whether the group items made to fit the toolbar can be selected. */
    public boolean areGeneratedGroupItemsSelectable() {
        return false;
    }

    /** The items to show when capacity slots are free for itemsCount items. */
    public abstract List<MenuItem> getGroupPreset(int capacity, int itemsCount);
}
