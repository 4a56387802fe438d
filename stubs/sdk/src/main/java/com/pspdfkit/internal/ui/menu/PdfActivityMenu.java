package com.pspdfkit.internal.ui.menu;

import java.util.List;

/**
 * Stand-in for the PDF SDK's PdfActivityMenu (the SDK is not served by any registry): only its
 * Configuration type, the default menu items and how each shows in the toolbar.
 */
public class PdfActivityMenu {

    public interface Configuration {
        List<Integer> getDefaultMenuItemIds();

        int getShowAsAction(int menuItemId);
    }
}
