/*
 * Builds and reads the argument Bundle for TordafenFragment. The constructor stores the four
 * values under the @Arg keys, newFragment attaches the bundle, and injectArguments copies the
 * values back into the fragment fields.
 */
package app.tordafen;

import android.os.Bundle;

public final class TordafenFragmentBuilder {
  /**
   * Every fragment returned by newFragment receives this same Bundle object.
   */
  private final Bundle mArguments = new Bundle();

  public TordafenFragmentBuilder(int launchType, String meetingId, String projectId,
      boolean showLoadingArg) {
    mArguments.putInt("launchType", launchType);
    mArguments.putString("meetingId", meetingId);
    mArguments.putString("projectId", projectId);
    mArguments.putBoolean("showLoadingArg", showLoadingArg);
  }

  /**
   * Checks the keys in the order meetingId, showLoadingArg, projectId, launchType and throws
   * IllegalStateException at the first missing one, leaving the fields assigned before it in
   * place. A key that is present with a null string passes.
   */
  public static final void injectArguments(TordafenFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if ((!args.containsKey("meetingId"))) {
      throw new IllegalStateException("required argument meetingId is not set");
    }
    target.meetingId = (String) args.getString("meetingId");
    if ((!args.containsKey("showLoadingArg"))) {
      throw new IllegalStateException("required argument showLoadingArg is not set");
    }
    target.showLoading = (Boolean)args.getBoolean("showLoadingArg");
    if ((!args.containsKey("projectId"))) {
      throw new IllegalStateException("required argument projectId is not set");
    }
    target.projectId = (String) args.getString("projectId");
    if ((!args.containsKey("launchType"))) {
      throw new IllegalStateException("required argument launchType is not set");
    }
    target.launchType = (int)args.getInt("launchType");
  }

  public TordafenFragment newFragment() {
    TordafenFragment fragment = new TordafenFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
