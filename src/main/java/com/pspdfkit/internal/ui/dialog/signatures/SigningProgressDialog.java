/*
 * Turns a FrameLayout into a password prompt for signing. Each constructor inflates the same
 * layout into the view and wires the password field, the sign button and the cancel control. The
 * host registers a listener with setListener to receive the entered password or a cancel. It then
 * switches the view between the password input, error messages and the signing throbber through
 * the show methods.
 */
package com.pspdfkit.internal.ui.dialog.signatures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.pspdfkit.R;
import com.pspdfkit.internal.utilities.listeners.SimpleTextWatcher;

public class SigningProgressDialog extends FrameLayout {

    public static final int DEF_STYLE_RES = R.style.PSPDFKit_SharingDialog;
    public static final int DEF_STYLE_ATTR = R.attr.pspdf__sharingDialogStyle;

    /**
     * Callbacks for the two buttons: the sign button passes the current field text and the cancel
     * control passes nothing.
     */
    public interface OnSignClickedListener{
        void onPasswordEntered(String password);
        void onPasswordCanceled();
    }

    private View signingThrobber;
    private View textContainer;
    private TextView signButton;
    private TextInputEditText passwordEditText;
    /**
     * Stays null until setListener is called, and both click handlers do nothing while it is null.
     */
    private OnSignClickedListener listener;

    public SigningProgressDialog (Context context) {
        super (context);
        init(context);
    }


    public SigningProgressDialog (Context context, AttributeSet attrs ) {
        super (context, attrs );
        init(context);
    }

    public SigningProgressDialog (Context context,AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(OnSignClickedListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.pspdf__signature_list_dialog, this, true);

        textContainer = rootView.findViewById(R.id.pspdf__signature_text_container);
        passwordEditText = rootView.findViewById(R.id.pspdf__signature_password_edittext);
        // The watcher reads signButton only when an edit happens, so it is already assigned below
        // by the time the user can type.
        passwordEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Whitespace-only input counts as empty: "  " trims to length 0 and disables the
                // button, while any other character enables it.
                final boolean isEmpty = (s.toString().trim().length() == 0);
                signButton.setEnabled(!isEmpty);
            }
        });

        signingThrobber = rootView.findViewById(R.id.pspdf__signature_throbber);
        signButton = rootView.findViewById(R.id.pspdf__signature_sign_button);
        signButton.setOnClickListener(view -> {
            if(listener != null)
                listener.onPasswordEntered(passwordEditText.getText().toString());
        });
        rootView.findViewById(R.id.pspdf__signature_sign_cancel).setOnClickListener(view -> {
            if(listener != null)
                listener.onPasswordCanceled();
        });
    }

    public void showError(String errorMessage) {
        passwordEditText.setError(errorMessage);
    }

    /**
     * Shows the input area again and clears any earlier error on the field; the throbber's
     * visibility is not changed here.
     */
    public void showPasswordDialog() {
        textContainer.setVisibility(View.VISIBLE);
        passwordEditText.setError(null);
    }

    public void showPasswordError() {
        passwordEditText.setError("Invalid password.");
    }

    public void showSignatureThrobber() {
        signingThrobber.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the text container's space in the layout, so the view keeps its size
        // while the throbber shows.
        textContainer.setVisibility(View.INVISIBLE);
    }
}
