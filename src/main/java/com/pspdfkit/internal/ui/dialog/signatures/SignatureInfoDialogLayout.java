/*
 * Shows the validation result of a digital signature inside a dialog. The caller fills the
 * coloured title bar with setStatus and the text with setSummary, then calls showContent; on
 * failure it calls showValidationError instead. Both calls fade the throbber out and fade the
 * content in. The positive button always reports to the OnDismissListener. The optional remove
 * button runs its handler and then clicks the positive button, so deleting a signature also
 * dismisses the dialog.
 */
package com.pspdfkit.internal.ui.dialog.signatures;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;
import com.pspdfkit.internal.ui.dialog.utils.ModalDialogStyle;
import com.pspdfkit.internal.utilities.ThemeUtils;
import com.pspdfkit.signatures.ValidationStatus;

/**
 * Layout of the signature info dialog.
 */
public class SignatureInfoDialogLayout extends FrameLayout {

    /**
     * Listener used to detect when the user clicks the positive button on the dialog, making it disappear from view.
     */
    public interface OnDismissListener {
        void onDismiss(SignatureInfoDialogLayout dialog);
    }

    /**
     * Theme attribute and fallback style that the constructor passes to ThemeUtils to pick the
     * theme wrapped around the context.
     */
    public static final int DEF_STYLE_ATTR = R.attr.pspdf__sharingDialogStyle;
    public static final int DEF_STYLE_RES = R.style.PSPDFKit_SharingDialog;

    final private View root;
    final private ViewGroup signatureContent;
    final private View signatureThrobber;
    final private SignatureInfoDialogTitleView signatureStatus;
    final private TextView signatureSummary;

    public SignatureInfoDialogLayout(Context context, OnDismissListener onDismissListener) {
        super(new ContextThemeWrapper(context,
                ThemeUtils.getThemeResourceId(context, DEF_STYLE_ATTR, DEF_STYLE_RES)));

        // Inflation uses the themed context passed to super, so the inflated views receive the
        // dialog theme overlay.
        root = LayoutInflater.from(getContext()).inflate(R.layout.pspdf__signature_info_dialog, this, true);
        signatureContent = root.findViewById(R.id.pspdf__signature_info_content);
        signatureThrobber = root.findViewById(R.id.pspdf__signature_info_throbber);

        signatureSummary = root.findViewById(R.id.pspdf__signature_info_summary);

        final ModalDialogStyle dialogStyle = new ModalDialogStyle(context);
        // The title view is built from the constructor's context argument rather than the themed
        // getContext(). Inserting it at index 0 places it before the inflated children of the
        // content group.
        signatureStatus = new SignatureInfoDialogTitleView(context, dialogStyle);
        signatureContent.addView(signatureStatus, 0);

        // The remove button reuses this listener through callOnClick, so there is a single dismiss
        // path.
        root.findViewById(R.id.pspdf__positive_button).setOnClickListener(v -> onDismissListener.onDismiss(this));
    }

    /**
     * A null handler hides the remove button. A non-null handler replaces any earlier click
     * listener and shows the button.
     */
    public void setOnDeleteSignatureHandler(@Nullable Runnable handler) {
        final View button = root.findViewById(R.id.pspdf__remove_signature_button);

        if (handler != null) {
            button.setOnClickListener(v -> {
                handler.run();
                // The handler runs first, then the positive button's listener fires, so the dialog
                // is dismissed right after the deletion.
                root.findViewById(R.id.pspdf__positive_button).callOnClick();
            });
            button.setVisibility(VISIBLE);
        } else {
            button.setVisibility(GONE);
        }
    }

    public void setStatus(@NonNull ValidationStatus status) {
        // The title is reset on every call, which also replaces the error text set by
        // showValidationError. A status other than VALID, WARNING or ERROR keeps the previous
        // colours.
        signatureStatus.setTitle(R.string.pspdf__signature);

        switch (status) {
            case VALID:
                signatureStatus.setTitleColor(ContextCompat.getColor(getContext(), R.color.pspdf__color_signature_green));
                signatureStatus.setTitleTextColor(Color.WHITE);
                break;
            case WARNING:
                signatureStatus.setTitleColor(ContextCompat.getColor(getContext(), R.color.pspdf__color_signature_yellow));
                signatureStatus.setTitleTextColor(Color.BLACK);
                break;
            case ERROR:
                signatureStatus.setTitleColor(ContextCompat.getColor(getContext(), R.color.pspdf__color_signature_red));
                signatureStatus.setTitleTextColor(Color.WHITE);
                break;
        }
    }

    public void setSummary(@NonNull CharSequence summary) {
        signatureSummary.setText(summary);
    }

    public void showContent() {
        // The throbber becomes INVISIBLE only after its fade ends. INVISIBLE still reserves its
        // layout space, unlike GONE.
        signatureThrobber.animate().alpha(0).withEndAction(() -> signatureThrobber.setVisibility(INVISIBLE));

        signatureContent.setVisibility(VISIBLE);
        // Alpha is forced to 0 before animating, so the content always fades in from transparent,
        // even if it was already shown.
        signatureContent.setAlpha(0);
        signatureContent.animate().alpha(1);
    }

    public void showValidationError() {
        signatureThrobber.animate().alpha(0).withEndAction(() -> signatureThrobber.setVisibility(INVISIBLE));

        // The error state uses the same red bar and white text as ERROR in setStatus, but with the
        // validation-failed title.
        signatureStatus.setTitleColor(ContextCompat.getColor(getContext(), R.color.pspdf__color_signature_red));
        signatureStatus.setTitleTextColor(Color.WHITE);
        signatureStatus.setTitle(R.string.pspdf__digital_signature_error_validation_failed);

        signatureContent.setVisibility(VISIBLE);
        signatureContent.setAlpha(0);
        // The summary is hidden here, and showContent never makes it visible again.
        signatureSummary.setVisibility(GONE);

        signatureContent.animate().alpha(1);
    }
}
