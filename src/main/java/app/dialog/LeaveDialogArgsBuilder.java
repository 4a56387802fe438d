/*
 * Packs the exit mode into a fragment argument bundle when building a LeaveWithoutSavingDialog,
 * and later reads it back into the dialog's mode field.
 */
package app.dialog;

import android.os.Bundle;

public final class LeaveDialogArgsBuilder {
    private final Bundle mArguments;

    public LeaveDialogArgsBuilder(LeaveWithoutSavingDialog.ExitMode mode) {
        this.mArguments = new Bundle();
        this.mArguments.putSerializable("mode", mode);
    }

    /**
     * Throws when the bundle is missing or lacks the mode key, so a dialog not created through
     * build fails loudly instead of silently keeping its default mode.
     */
    public static final void injectArguments(LeaveWithoutSavingDialog fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        } else if (!args.containsKey("mode")) {
            throw new IllegalStateException("required argument mode is not set");
        } else {
            fragment.mode = (LeaveWithoutSavingDialog.ExitMode) args.getSerializable("mode");
        }
    }

    public LeaveWithoutSavingDialog build() {
        LeaveWithoutSavingDialog fragment = new LeaveWithoutSavingDialog();
        fragment.setArguments(this.mArguments);
        return fragment;
    }
}
