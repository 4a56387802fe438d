/*
 * Turns an app component on or off through PackageManager, doing nothing when the component is
 * already in the requested state. setComponentEnabled reads the current setting, reduces it to a
 * boolean with resolveEnabled, and only then writes the new state. Exceptions are logged rather
 * than thrown to the caller.
 */
package app.worker.util;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static android.content.pm.PackageManager.DONT_KILL_APP;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.work.Logger;

public class PackageManagerHelper {
  private static final String TAG = Logger.tagWithPrefix("PackageManagerHelper");

  private static int getComponentEnabledState(Context context, String className) {
    final ComponentName componentName = new ComponentName(context, className);
    return context.getPackageManager().getComponentEnabledSetting(componentName);
  }

  /**
   * DEFAULT means the component's declared value, which the caller supplies as defaultState. Every
   * other state except ENABLED, such as DISABLED, counts as disabled.
   */
  private static boolean resolveEnabled(int state, boolean defaultState) {
    if (state == COMPONENT_ENABLED_STATE_DEFAULT) {
      return defaultState;
    } else {
      return state == COMPONENT_ENABLED_STATE_ENABLED;
    }
  }

  public static void setComponentEnabled(Context context, Class<?> klazz, boolean enabled) {
    try {
      // DEFAULT resolves as disabled here. For example, a DEFAULT state with enabled true writes
      // ENABLED, while enabled false is skipped.
      boolean currentlyEnabled =
              resolveEnabled(getComponentEnabledState(context, klazz.getName()), false);

      if (enabled == currentlyEnabled) {
        Logger.get().debug(TAG, "Skipping component enablement for " + klazz.getName());
        return;
      }

      final ComponentName componentName = new ComponentName(context, klazz.getName());
      final int newState = (enabled) ? COMPONENT_ENABLED_STATE_ENABLED
              : COMPONENT_ENABLED_STATE_DISABLED;
      final PackageManager packageManager = context.getPackageManager();
      // DONT_KILL_APP keeps the app's process running after the setting changes.
      packageManager.setComponentEnabledSetting(componentName, newState, DONT_KILL_APP);
      Logger.get().debug(TAG,
              klazz.getName() + " " + ((enabled) ? "enabled" : "disabled"));

    } catch (Exception exception) {
      Logger.get().error(
              TAG,
              klazz.getName() + "could not be " + ((enabled) ? "enabled" : "disabled"),
              exception
      );
    }
  }
}
