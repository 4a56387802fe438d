package com.pspdfkit.internal.ui.dialog.utils;

/**
 * A dialog title style that takes every value from a parent style; subclasses override the
 * values they change.
 */
public class DialogTitleViewStyleWrapper implements DialogTitleView.DialogTitleViewStyle {

    private final DialogTitleView.DialogTitleViewStyle parentStyle;

    public DialogTitleViewStyleWrapper(DialogTitleView.DialogTitleViewStyle parentStyle) {
        this.parentStyle = parentStyle;
    }

    @Override
    public int getTitleColor() {
        return parentStyle.getTitleColor();
    }

    @Override
    public int getTitleTextColor() {
        return parentStyle.getTitleTextColor();
    }

    @Override
    public int getCloseButtonIcon() {
        return parentStyle.getCloseButtonIcon();
    }
}
