/*
 * Gives drawable ids for the back and close title icons; both methods ignore the style argument.
 */
package com.pspdfkit.internal.ui.dialog.utils;

import com.pspdfkit.R;

public final class DialogTitleIcons {

    public static int getBackArrowIcon(
            DialogTitleView.DialogTitleViewStyle style) {
        return R.drawable.pspdf__ic_arrow_back;
    }

    public static int getCloseIcon(
            DialogTitleView.DialogTitleViewStyle style) {
        return R.drawable.pspdf__ic_close;
    }
}
