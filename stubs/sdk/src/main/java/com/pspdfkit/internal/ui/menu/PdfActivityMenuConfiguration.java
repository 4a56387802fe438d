package com.pspdfkit.internal.ui.menu;

import android.content.Context;
import android.view.MenuItem;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.PdfDocument;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF SDK's PdfActivityMenuConfiguration (the SDK is not served by any registry):
 * the menu it would build from the activity configuration and document is the SDK's, so it lists no
 * default items (and answers neutral values for any other); it keeps the document it is given.
 */
public class PdfActivityMenuConfiguration implements PdfActivityMenu.Configuration {

    private PdfDocument document;

    public PdfActivityMenuConfiguration(Context context, PdfActivityConfiguration configuration) {
    }

    public PdfDocument getDocument() {
        return document;
    }

    public void setDocument(PdfDocument document) {
        this.document = document;
    }

    @Override
    public List<Integer> getDefaultMenuItemIds() {
        return Collections.emptyList();
    }

    @Override
    public int getShowAsAction(int menuItemId) {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    public boolean isMenuItemEnabled(int menuItemId) {
        return false;
    }

    public int getMenuItemIconId(int menuItemId) {
        return 0;
    }

    public String getMenuItemTitle(int menuItemId) {
        return null;
    }

    public int getMenuItemIconTint(int menuItemId) {
        return 0;
    }

    public float getMenuItemIconAlpha(int menuItemId) {
        return 1f;
    }

    public int getMenuItemIconTint() {
        return 0;
    }
}
