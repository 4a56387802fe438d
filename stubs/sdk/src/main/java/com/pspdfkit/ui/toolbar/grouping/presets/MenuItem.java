package com.pspdfkit.ui.toolbar.grouping.presets;

/**
 * Stand-in for the PDF SDK's grouping MenuItem (the SDK is not served by any registry): one slot
 * of a toolbar, with the item ids grouped under it.
 */
public class MenuItem {

    public final int id;
    public final int[] items;

    public MenuItem(int id) {
        this(id, null);
    }

    public MenuItem(int id, int[] items) {
        this.id = id;
        this.items = items;
    }
}
