package com.pspdfkit.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the PDF SDK's PackageManagerExtensions (the SDK is not served by any registry):
 * package info on every Android version.
 */
public final class PackageManagerExtensions {

    private PackageManagerExtensions() {
    }

    public static PackageInfo getSupportPackageInfo(PackageManager packageManager, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, flags);
    }
}
