package com.pspdfkit.internal.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.pspdfkit.utils.PackageManagerExtensions

/**
 * Stateless implementation of [PermissionProvider] which uses fresh data on each call.
 */
internal class PermissionProviderImpl(context: Context) : PermissionProvider {
    /**
     * Keeps the application context so that an Activity passed in is not retained.
     */
    private val context: Context = context.applicationContext

    /**
     * Returns a bool indicating whether this devices supports a given feature.
     *
     * @param feature The feature to query.
     * @return true if device supports the feature.
     */
    override fun hasFeature(feature: String) = context.packageManager.hasSystemFeature(feature)

    /**
     * Returns a bool indicating whether the queried permission has been granted.
     *
     * @param permission The permission to query.
     * @return true if the permission has been granted.
     */
    override fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns a bool indicating whether this app has a given permission list from `AndroidManifest`'s `uses-permissions` tags.
     *
     * @param requiredPermission The permission to query.
     * @return true if permission has been presented in the `AndroidManifest`'s `uses-permission` list.
     */
    override fun hasPermissionInManifest(requiredPermission: String): Boolean {
        // Reads the package's requested permissions from the manifest. A null list means the
        // manifest declares no permissions and gives false.
        return try {
            PackageManagerExtensions.getSupportPackageInfo(
                context.packageManager,
                context.packageName,
                PackageManager.GET_PERMISSIONS
            ).requestedPermissions?.any { userRequestedPermission ->
                userRequestedPermission == requiredPermission
            } ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            // Very unlikely to happen. Since it's our own package name.
            false
        }
    }
}
