/*
 * Creates FormReportListFragment instances that store the required launchType integer under the
 * "launchType" key of their argument bundle, and injectArguments reads it back. injectArguments
 * throws IllegalStateException when the fragment has no arguments or lacks that key, so fragments
 * must be created through this builder or given an equivalent bundle.
 */
package app.formreport;

import android.os.Bundle;

public final class FormReportListFragmentBuilder {
    private final Bundle arguments;

    public FormReportListFragmentBuilder(int launchType) {
        this.arguments = new Bundle();
        this.arguments.putInt("launchType", launchType);
    }

    public static final void injectArguments(FormReportListFragment fragment) {
        Bundle args = fragment.getArguments();
        if(args == null) {
            throw new IllegalStateException("No arguments set." + " Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        } else {
            if(!args.containsKey("launchType")) {
                throw new IllegalStateException("required argument launchType is not set");
            } else {
                fragment.launchType = args.getInt("launchType");
            }
        }
    }

    public static FormReportListFragment newInstance(int launchType) {
        return (new FormReportListFragmentBuilder(launchType)).build();
    }

    public FormReportListFragment build() {
        FormReportListFragment fragment = new FormReportListFragment();
        // Every fragment built from the same builder receives the same Bundle object.
        fragment.setArguments(this.arguments);
        return fragment;
    }
}
