/*
 * Dialog toolbar whose colors come from a DialogTitleViewStyle. The constructor applies the
 * style's title text color and a solid title-color background, inflated menu icons are tinted with
 * the text color, and the status bar can be given a darkened title color to match.
 */
package com.pspdfkit.internal.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.pspdfkit.internal.ui.dialog.utils.DialogTitleView;
import com.pspdfkit.internal.utilities.ColorUtils;
import com.pspdfkit.internal.utilities.ViewUtils;

public class DialogToolbar extends Toolbar {
    private final DialogTitleView.DialogTitleViewStyle dialogTitleViewStyle;

    public DialogToolbar(Context context, DialogTitleView.DialogTitleViewStyle dialogTitleViewStyle) {
        super(context);
        this.dialogTitleViewStyle = dialogTitleViewStyle;
        setTitleTextColor(dialogTitleViewStyle.getTitleTextColor());
        ViewCompat.setBackground(this, new ColorDrawable(dialogTitleViewStyle.getTitleColor()));
    }

    @Override
    public void inflateMenu(int resId) {
        // Tinting must follow the superclass call because the menu items only exist once inflated.
        super.inflateMenu(resId);
        for (int index = 0; index < getMenu().size(); index++) {
            MenuItem item = getMenu().getItem(index);
            item.setIcon(ViewUtils.tintDrawable(item.getIcon(), this.dialogTitleViewStyle.getTitleTextColor()));
        }
    }

    public void setMenuItemDisplayed(int itemId, boolean displayed) {
        MenuItem findItem = getMenu().findItem(itemId);
        if (findItem != null) {
            findItem.setVisible(displayed);
        }
    }

    /**
     * Darkens the style's title color, not the current background, so a background changed after
     * construction is not reflected here.
     */
    public void setStatusBarColorMatchingTheToolbarBackground(Window window) {
        ColorUtils.setStatusBarColor(window, ColorUtils.darkenColor(this.dialogTitleViewStyle.getTitleColor()));
    }
}
