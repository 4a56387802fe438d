package app.ui.attrs;

import com.solrefen.solrefen.R;

/**
 * The attribute sets the app's custom views read from their layout attributes.
 */
public final class StyleableAttrIds {

    private StyleableAttrIds() {
    }

    /** LeftMenuItem: menuItemTitle, menuItemIcon. */
    public static final int[] LeftMenuItem = R.styleable.LeftMenuItem;

    /** SyncStatusCloudView: cloudStyle (index 0). */
    public static final int[] syncStatusCloudAttrs = R.styleable.SyncStatusCloudView;

    /** ColorSubMenuItemRecyclerView: layoutAnimated (index 0). */
    public static final int[] ColorSubMenuItemRecyclerView = R.styleable.ColorSubMenuItemRecyclerView;
}
