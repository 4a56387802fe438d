package com.pspdfkit.internal.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.pspdfkit.R as AppResources
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

/**
 * Fragment that requests [permissions] and shows rationalDialog if permission request is denied.
 */
public class PermissionFragment() : Fragment() {

    public constructor(permissions: Array<String>) : this() {
        arguments = Bundle().apply { putStringArray(ARG_PERMISSIONS, permissions) }
    }

    /**
     * Kept in the arguments, so a fragment that the fragment manager recreates holds the same
     * permissions.
     */
    public val permissions: Array<String>
        get() = requireArguments().getStringArray(ARG_PERMISSIONS)!!

    /**
     * Restored from saved state in onCreate so a recreated fragment does not launch a second
     * request.
     */
    public var hasPendingRequest: Boolean = false
        private set
    /**
     * Receives true or false once per finish(); it is replaced whenever a handler reuses this
     * fragment.
     */
    public var onPermissionGrantedCallback: ((Boolean) -> Unit)? = null

    /** String that is used to show description why this Fragment is requesting a permission to user. */
    public var permissionsRationale: Int = 0

    private lateinit var permissionsRequestLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var settingsMenuLauncher: ActivityResultLauncher<Intent>
    private var shouldFinish: Boolean = false

    /**
     * False when every requested permission belongs to the external storage group; then any single
     * grant is enough. Other groups need every permission granted.
     */
    private val requiresAllPermissionsGranted: Boolean
        get() = !permissions.all { AndroidPermissionHandler.getExternalStoragePermissionHandler().handlesPermission(it) }

    /**
     * Reports the result first and then removes the fragment. A transaction is committed only
     * while the fragment is resumed; otherwise removal waits for onResume.
     */
    private fun finish(granted: Boolean) {
        onPermissionGrantedCallback?.invoke(granted)

        if (isResumed) {
            if (isAdded) {
                parentFragmentManager.beginTransaction().remove(this).commit()
            }
        } else {
            // We set this flag in order to finish fragment only when we resume it after it was paused.
            shouldFinish = true
        }
    }

    /**
     * No dialog is shown once the fragment is detached and has no context.
     */
    private fun showPermissionSettingsDialog(contextForDialog: Context?) {
        if (contextForDialog == null) return

        AlertDialog.Builder(contextForDialog)
            .setMessage(contextForDialog.getString(permissionsRationale))
            .setNegativeButton(
                /* text = */ contextForDialog.getString(AppResources.string.pspdf__cancel),
                /* listener = */
                { dialog, _ ->
                    dialog.cancel()
                }
            )
            .setPositiveButton(
                /* text = */ contextForDialog.getString(AppResources.string.pspdf__open_settings),
                /* listener = */
                { dialog, _ ->
                    dialog.dismiss()
                    // Opens this app's own details page in system settings, where the user can
                    // grant a permission that was permanently denied.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val packageName = contextForDialog.packageName
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    settingsMenuLauncher.launch(intent)
                }
            )
            .setOnDismissListener { finish(false) }
            .setCancelable(true)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false on first creation.
        hasPendingRequest = savedInstanceState?.getBoolean(STATE_PENDING_REQUEST, false) ?: false
        if (savedInstanceState != null) permissionsRationale = savedInstanceState.getInt(STATE_PERMISSIONS_RATIONALE)

        permissionsRequestLauncher = registerForActivityResult(RequestMultiplePermissions()) { grantResults ->
            if (requiresAllPermissionsGranted) {
                // A result whose size differs from the request, for example one cut short, falls
                // through to the denial path.
                if (grantResults.size == permissions.size) {
                    // Reached only when both the request and the result are empty, which is
                    // treated as granted.
                    if (grantResults.isEmpty()) {
                        finish(true)
                        return@registerForActivityResult
                    } else {
                        val permissionStats = grantResults.values

                        // Call finish in case all permissions are granted.
                        val allPermissionsGranted = permissionStats.all { it }
                        if (allPermissionsGranted) {
                            finish(true)
                            return@registerForActivityResult
                        }
                    }
                }
            } else if (grantResults.isNotEmpty()) {
                // In case that permission is granted for just on permission request
                // we assume that we should be able to perform request.
                val oneOfPermissionsGranted = grantResults.values.any { it }

                if (oneOfPermissionsGranted) {
                    finish(true)
                    return@registerForActivityResult
                }
            }
            // Otherwise show dialog and finish with result that access is not granted.
            if (!shouldShowRequestPermissionRationale(permissions.first())) {
                showPermissionSettingsDialog(context)
            } else {
                // With the dialog shown, its dismissal finishes, so the fragment and its settings
                // launcher stay until the dialog closes.
                finish(false)
            }
        }
        // The settings result is ignored; the permission is checked again on the next request.
        settingsMenuLauncher = registerForActivityResult(StartActivityForResult()) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Completes a removal that was deferred in finish() because the fragment was not resumed.
        if (shouldFinish) {
            shouldFinish = false
            if (isAdded) {
                parentFragmentManager.beginTransaction().remove(this).commit()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_PENDING_REQUEST, hasPendingRequest)
        outState.putInt(STATE_PERMISSIONS_RATIONALE, permissionsRationale)
    }

    public fun requestPermissions() {
        // Needs onCreate to have run first, because the launcher is lateinit.
        permissionsRequestLauncher.launch(permissions)
    }

    internal companion object {
        /** The request code used when requesting permissions. */
        private const val REQUEST_PERMISSIONS = 9041

        /** The request code used when requesting permissions and displaying settings for permission. */
        private const val REQUEST_PERMISSION_SETTING = 9042

        /** Bundle signalling that this fragment has a current permission request pending. Used when fragment's parent Activity gets recreated while it has permission requests pending. */
        private const val STATE_PENDING_REQUEST = "hasPendingRequest"

        /** Argument holding the requested permissions. */
        private const val ARG_PERMISSIONS = "permissions"

        /** Bundle holding [permissionsRationale], which is set after construction. */
        private const val STATE_PERMISSIONS_RATIONALE = "permissionsRationale"
    }
}
