package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions

object SdkVersion {

    /**
     * Returns the version of SDK extension 1000000, or `0` on devices
     * below API 30.
     */
    fun getExtensionVersion(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionHolder.getVersion()
        } else {
            0
        }
    }

    /**
     * Keeps the SdkExtensions call in its own class, reached only after the API 30 check passes.
     */
    private object ExtensionHolder {

        fun getVersion() = SdkExtensions.getExtensionVersion(1000000)
    }
}
