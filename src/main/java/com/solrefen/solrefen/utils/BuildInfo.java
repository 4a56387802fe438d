package com.solrefen.solrefen.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solrefen.solrefen.SolreFenApplication;

/**
 * The installed app's version name and build number, from the package manager.
 */
public final class BuildInfo {

    private BuildInfo() {
    }

    private static PackageInfo getPackageInfo() {
        Context context = SolreFenApplication.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name, "" when unknown. */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** The version code, 0 when unknown. */
    public static int getBuildNumber() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }
}
