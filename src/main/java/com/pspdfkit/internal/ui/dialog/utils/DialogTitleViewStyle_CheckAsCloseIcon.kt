package com.pspdfkit.internal.ui.dialog.utils

import com.pspdfkit.R

/** Style that uses a "check" icon instead of a close button. */
internal class DialogTitleViewStyle_CheckAsCloseIcon(parentStyle: DialogTitleView.DialogTitleViewStyle) :
    DialogTitleViewStyleWrapper(parentStyle) {

    /**
     * Only the close button icon changes; every other style value comes from the wrapped parent
     * style.
     */
    override fun getCloseButtonIcon() = R.drawable.pspdf__ic_check
}
