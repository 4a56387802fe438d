package com.pspdfkit.internal.ui.dialog.signatures;

import android.content.Context;

import com.pspdfkit.internal.ui.dialog.utils.DialogTitleView;
import com.pspdfkit.internal.ui.dialog.utils.ModalDialogStyle;

/**
 * Title of the signature info dialog, coloured by the signature's validation status.
 */
public class SignatureInfoDialogTitleView extends DialogTitleView {

    public SignatureInfoDialogTitleView(Context context, ModalDialogStyle style) {
        super(context, style);
    }
}
