package com.pspdfkit.internal.ui.dialog.utils;

import android.content.Context;
import android.graphics.Color;

import com.pspdfkit.internal.utilities.ThemeUtils;

/**
 * Title style of the SDK's modal dialogs, read from the context's theme: the primary colour behind
 * a white title and the close icon.
 */
public class ModalDialogStyle implements DialogTitleView.DialogTitleViewStyle {

    private final int titleColor;

    public ModalDialogStyle(Context context) {
        titleColor = ThemeUtils.getThemeColor(context, android.R.attr.colorPrimary, Color.GRAY);
    }

    @Override
    public int getTitleColor() {
        return titleColor;
    }

    @Override
    public int getTitleTextColor() {
        return Color.WHITE;
    }

    @Override
    public int getCloseButtonIcon() {
        return DialogTitleIcons.getCloseIcon(this);
    }
}
