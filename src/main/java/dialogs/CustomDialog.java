/*
 * The constructor turns a builder's settings into an AlertDialog whose buttons have no listeners
 * of their own; when the dialog is shown, a show listener gives each button a click handler and
 * the accent colour. show, dismiss and isShowing pass through to that AlertDialog, and the
 * builder's show builds and shows in one call.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.R;

/**
 * The app's message dialog: a title, a message, a positive button and an optional negative one.
 * Built with {@link CustomDialogBuilder}; each button calls its listener with the dialog and the
 * button, and closes the dialog when auto-dismiss is on (the default).
 */
public class CustomDialog {

    /** Called when a button of the dialog is pressed. */
    public interface OnButtonClickListener {
        /**
         * action tells which of the two buttons was pressed.
         */
        void onClick(CustomDialog dialog, DialogAction action);
    }

    private final AlertDialog dialog;
    /**
     * The resolved colour value, not a resource id; 0 leaves the buttons in the theme's colour.
     */
    private final int accentColor;

    private CustomDialog(CustomDialogBuilder builder) {
        // The accent resource is resolved once here, while the listeners and autoDismiss are read
        // from the builder only when the dialog is shown.
        this.accentColor = builder.accentColorRes != 0 ? ContextCompat.getColor(builder.context, builder.accentColorRes) : 0;
        // A theme id of 0 uses the context's default dialog theme.
        AlertDialog.Builder alert = builder.themeResId != 0
                ? new AlertDialog.Builder(builder.context, builder.themeResId)
                : new AlertDialog.Builder(builder.context);
        if (builder.title != null) {
            alert.setTitle(builder.title);
        }
        if (builder.message != null) {
            alert.setMessage(builder.message);
        }
        alert.setCancelable(builder.cancelable);
        CharSequence positive = builder.positiveText != null ? builder.positiveText : builder.context.getString(android.R.string.ok);
        // Registered without a listener so the button exists; its click handling is replaced on
        // show.
        alert.setPositiveButton(positive, null);
        CharSequence negative = builder.negativeText;
        // With withTwoButtons and no negative text the button reads Cancel; a negative text alone
        // also shows the button.
        if (negative == null && builder.twoButtons) {
            negative = builder.context.getString(android.R.string.cancel);
        }
        if (negative != null) {
            alert.setNegativeButton(negative, null);
        }
        this.dialog = alert.create();
        this.dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // AlertDialog sets up its buttons only when first shown, so getButton is called here
        // rather than after create.
        this.dialog.setOnShowListener(d -> {
            bindButton(DialogInterface.BUTTON_POSITIVE, DialogAction.POSITIVE, builder.positiveListener, builder.autoDismiss);
            bindButton(DialogInterface.BUTTON_NEGATIVE, DialogAction.NEGATIVE, builder.negativeListener, builder.autoDismiss);
        });
    }

    private void bindButton(int which, DialogAction action, OnButtonClickListener listener, boolean autoDismiss) {
        // A button the dialog does not have is skipped.
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        if (accentColor != 0) {
            button.setTextColor(accentColor);
        }
        // Replacing the button's own click listener bypasses AlertDialog's automatic dismissal, so
        // the dialog closes only through autoDismiss; with autoDismiss off the listener must call
        // dismiss itself.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, action);
            }
            if (autoDismiss) {
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Dismisses only a showing dialog, so a listener that already dismissed it before
        // autoDismiss runs causes no second dismissal.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Collects the texts, listeners and style of a CustomDialog.
     */
    public static class CustomDialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;
        /**
         * Back key, outside touch and auto-dismiss are all on until set otherwise.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean autoDismiss = true;
        private boolean twoButtons;
        /**
         * An accent colour resource id, 0 for none.
         */
        private int accentColorRes;
        /**
         * A theme resource id, 0 for the default.
         */
        private int themeResId;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        /** The default look: the app's accent colour on the buttons. */
        public CustomDialogBuilder withDefaults() {
            this.accentColorRes = R.color.uicore_dialog_accent;
            return this;
        }

        /** Shows a negative button too, "Cancel" unless a negative text is set. */
        public CustomDialogBuilder withTwoButtons() {
            this.twoButtons = true;
            // withTwoButtons and lightTheme end by setting the default accent, so errorStyle or
            // setAccentColor must come after them: errorStyle().withTwoButtons() ends with the
            // default accent, withTwoButtons().errorStyle() with the error one.
            return withDefaults();
        }

        public CustomDialogBuilder lightTheme() {
            this.themeResId = androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
            return withDefaults();
        }

        /** The look of an error message: the error colour on the buttons. */
        public CustomDialogBuilder errorStyle() {
            this.accentColorRes = R.color.uicore_dialog_error;
            return this;
        }

        public CustomDialogBuilder setAccentColor(int colorRes) {
            this.accentColorRes = colorRes;
            return this;
        }

        public CustomDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public CustomDialogBuilder setTitle(int titleRes) {
            // Resource variants resolve the string at once with the builder's context.
            return setTitle(context.getString(titleRes));
        }

        public CustomDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public CustomDialogBuilder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public CustomDialogBuilder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public CustomDialogBuilder setPositiveText(int textRes) {
            return setPositiveText(context.getString(textRes));
        }

        public CustomDialogBuilder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public CustomDialogBuilder setNegativeText(int textRes) {
            return setNegativeText(context.getString(textRes));
        }

        public CustomDialogBuilder setPositiveListener(OnButtonClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeListener(OnButtonClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CustomDialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public CustomDialog build() {
            // Each build makes a new AlertDialog, so one builder can produce several dialogs.
            return new CustomDialog(this);
        }

        public CustomDialog show() {
            CustomDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
