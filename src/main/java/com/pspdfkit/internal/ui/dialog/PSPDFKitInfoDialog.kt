/*
 * Shows an alert titled with the SDK name and version, with the native license's raw JSON as its
 * message. It returns false and shows nothing when there is no current activity. Otherwise it
 * returns true at once, before the dialog appears.
 */
@file:JvmName("PSPDFKitInfoDialog")

package com.pspdfkit.internal.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import com.pspdfkit.R
import com.pspdfkit.internal.jni.NativeLicense
import com.pspdfkit.internal.utilities.ActivityContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shows a dialog with the PSPDFKit version and the raw license JSON. */
internal fun showPSPDFInfoDialog(): Boolean {
    val context: Activity = ActivityContextProvider.getActivityContext() ?: return false
    // The dialog is built and shown on the main thread.
    CoroutineScope(Dispatchers.Main).launch {
        AlertDialog.Builder(context)
            .setTitle("PSPDFKit for Android 2024.5.1")
            .setMessage(NativeLicense.rawJsonString())
            .setPositiveButton(context.getText(R.string.pspdf__ok), null)
            .create()
            .show()
    }
    return true
}
