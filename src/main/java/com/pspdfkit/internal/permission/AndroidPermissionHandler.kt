package com.pspdfkit.internal.permission

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentManager
import com.pspdfkit.R as AppResources

/** Generic permission handler for various dangerous permissions. */
internal interface AndroidPermissionHandler {
    fun requestPermissions(
        context: Context,
        fragmentManager: FragmentManager,
        permissionProvider: PermissionProvider,
        callback: (Boolean) -> Unit
    )

    /**
     * Returns true if this handler can handle the given permission.
     *
     * Should be used only on pre-condition step to ensure that particular permission can be handled.
     */
    fun handlesPermission(permission: String): Boolean

    companion object {
        /**
         * Creates a handler for the external storage permission to handle requesting it from the user and show dialog with rationale when requested permission is disabled.
         *
         * On SDK 29+ only READ_EXTERNAL_STORAGE is requested.
         * On SDK 28 and lower both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are requested.
         */
        fun getExternalStoragePermissionHandler(): AndroidPermissionHandler = AndroidPermissionDialogHandler(
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From SDK 29 (Q) only the read permission is requested, so the group has one
                // element.
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                // On SDK 28 and lower the group has two elements, and both count toward
                // hasPermissions.
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            },
            rationaleStringRes = AppResources.string.pspdf__permission_rationale_local_access_denied_permanently
        )

        /**
         * Single-permission group for audio recording, with its own rationale string shown after a
         * permanent denial.
         */
        fun getRecordAudioPermissionHandler(): AndroidPermissionHandler = AndroidPermissionDialogHandler(
            permissions = arrayOf(Manifest.permission.RECORD_AUDIO),
            rationaleStringRes = AppResources.string.pspdf__permission_rationale_record_audio_denied_permanently
        )
    }
}
