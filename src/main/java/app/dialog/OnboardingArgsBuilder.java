/*
 * Builds OnboardingDialog instances that carry a required viewOnly flag in their arguments, and
 * copies that flag back into the dialog through its setter.
 */
package app.dialog;

import android.os.Bundle;

public final class OnboardingArgsBuilder {
    private final Bundle mArguments;

    public OnboardingArgsBuilder(boolean viewOnly) {
        this.mArguments = new Bundle();
        this.mArguments.putBoolean("viewOnly", viewOnly);
    }

    /**
     * Fails fast when the arguments or the viewOnly key are absent, since a missing boolean would
     * otherwise read as false.
     */
    public static final void injectArguments(OnboardingDialog fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        } else if (!args.containsKey("viewOnly")) {
            throw new IllegalStateException("required argument viewOnly is not set");
        } else {
            fragment.setViewOnly(args.getBoolean("viewOnly"));
        }
    }

    /**
     * Shorthand for building with a fresh builder.
     */
    public static OnboardingDialog newInstance(boolean viewOnly) {
        return new OnboardingArgsBuilder(viewOnly).build();
    }

    public OnboardingDialog build() {
        OnboardingDialog fragment = new OnboardingDialog();
        fragment.setArguments(this.mArguments);
        return fragment;
    }
}
