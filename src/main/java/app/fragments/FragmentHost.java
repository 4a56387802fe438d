/*
 * Lets code ask a host whether it is running, and get its Context and boolean resources by id.
 */
package app.fragments;

import android.content.Context;
import android.content.res.Resources;

public interface FragmentHost {
    boolean isRunning();

    Context getContext();

    boolean getBooleanResource(int id) throws Resources.NotFoundException;
}
