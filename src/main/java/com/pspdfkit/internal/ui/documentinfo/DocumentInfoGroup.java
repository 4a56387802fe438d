/*
 * Holds one group of the document info screen: its Type, a title, an icon drawable resource and
 * the DocumentInfoItem list it shows, all set by the constructor and read through getters.
 */
package com.pspdfkit.internal.ui.documentinfo;

import androidx.annotation.DrawableRes;

import java.util.List;

/** A titled group of document info items with an icon. */
public class DocumentInfoGroup {

    /** Which group this is. */
    public enum Type {
        CONTENT,
        CHANGES,
        SIZE
    }

    private final Type type;
    private final String title;
    /**
     * The only field that is not final, so setIconResourceId can swap the icon after the group is
     * built.
     */
    @DrawableRes private int iconResourceId;
    private final List<DocumentInfoItem> items;

    public DocumentInfoGroup(Type type, String title, @DrawableRes int iconResourceId, List<DocumentInfoItem> items) {
        this.type = type;
        this.title = title;
        this.iconResourceId = iconResourceId;
        this.items = items;
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    @DrawableRes
    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(@DrawableRes int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    /**
     * Returns the same list object the constructor received.
     */
    public List<DocumentInfoItem> getItems() {
        return items;
    }
}
