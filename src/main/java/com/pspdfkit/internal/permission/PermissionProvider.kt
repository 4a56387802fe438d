package com.pspdfkit.internal.permission

import android.content.Context

/**
 * Interface that abstracts the app permissions on different devices.
 */
internal interface PermissionProvider {

    /**
     * Returns a bool indicating whether this devices supports a given feature.
     *
     * @param feature The feature to query.
     * @return true if device supports the feature.
     */
    fun hasFeature(feature: String): Boolean

    /**
     * Returns a bool indicating whether the queried permission has been granted.
     *
     * @param permission The permission to query.
     * @return true if the permission has been granted.
     */
    fun hasPermission(permission: String): Boolean

    /**
     * Returns a bool indicating whether this app has a given permission list from `AndroidManifest`'s `uses-permissions` tags.
     *
     * @param requiredPermission The permission to query.
     * @return true if permission has been presented in the `AndroidManifest`'s `uses-permission` list.
     */
    fun hasPermissionInManifest(requiredPermission: String): Boolean

    /**
     * Single factory point, so callers depend only on the interface.
     */
    companion object {
        @JvmStatic
        fun implementation(context: Context): PermissionProvider = PermissionProviderImpl(context)
    }
}
