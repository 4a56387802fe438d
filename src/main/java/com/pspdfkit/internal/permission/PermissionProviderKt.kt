package com.pspdfkit.internal.permission

import android.content.Context

/**
 * Top-level factory method to be used in Kotlin code.
 *
 * @see PermissionProvider.Companion.implementation
 */
internal fun createPermissionProvider(context: Context): PermissionProvider = PermissionProvider.implementation(context)
