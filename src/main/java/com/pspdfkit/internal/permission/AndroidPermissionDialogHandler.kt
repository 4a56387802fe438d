package com.pspdfkit.internal.permission

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager

/**
 * Android Permission handler based on [PermissionFragment].
 *
 * @param permissions Permissions group that this handler should request
 * @param rationaleStringRes String that will be used in the dialog that will be shown to user when permission is denied.
 */
internal class AndroidPermissionDialogHandler(
    private val permissions: Array<String>,
    private val rationaleStringRes: Int
) : AndroidPermissionHandler {

    companion object {
        /** Tag used in [FragmentManager] to identify fragment. */
        private const val FRAGMENT_TAG = "com.pspdfkit.internal.permission.AndroidPermissionDialogHandler.FRAGMENT_TAG"
    }

    /**
     * True only when every permission in the group is granted; an empty group counts as granted
     * because all() holds on no elements.
     */
    private fun hasPermissions(permissionProvider: PermissionProvider) = permissions.all {
        permissionProvider.hasPermission(it)
    }

    @SuppressLint("CommitTransaction")
    override fun requestPermissions(
        context: Context,
        fragmentManager: FragmentManager,
        permissionProvider: PermissionProvider,
        callback: (Boolean) -> Unit
    ) {
        // If we already have permissions check don't show the dialog and return true immediately.
        if (hasPermissions(permissionProvider)) {
            callback(true)
            return
        }

        // Reuses a fragment left under the tag by an earlier request, so a second call does not
        // add a duplicate; the new callback replaces the old one.
        val fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as PermissionFragment?
            ?: PermissionFragment(permissions = permissions)
        fragment.onPermissionGrantedCallback = callback
        fragment.permissionsRationale = rationaleStringRes

        // Adding the fragment and launching the request run on the main looper after this call
        // returns, so the callback always arrives asynchronously unless permissions were already
        // held.
        Handler(Looper.getMainLooper()).post {
            // A reused fragment is already attached, so adding it again under the same tag is
            // skipped.
            if (!fragment.isAdded) {
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction
                    .add(fragment, FRAGMENT_TAG)
                    .commitNow()
            }

            // Don't request permissions again if we are currently asking user.
            if (!fragment.hasPendingRequest) {
                // Launches through the launcher registered in the fragment's onCreate, so it has
                // to run after the add above.
                fragment.requestPermissions()
            }
        }
    }

    /**
     * Membership is checked against this handler's own group only.
     */
    override fun handlesPermission(permission: String): Boolean = permissions.contains(permission)
}
