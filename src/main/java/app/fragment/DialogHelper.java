/*
 * Holds a static attach method for the not-available dialog that takes no action.
 */
package app.fragment;

public final class DialogHelper {

    /** Does nothing. */
    public  static final void attach(FormPointNotAvailableDialog dialog) {

    }
}
