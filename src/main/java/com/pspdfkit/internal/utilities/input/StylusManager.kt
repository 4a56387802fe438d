/*
 * Reports whether a stylus is connected by scanning every input device known to the system
 * InputManager for a name containing "pen", ignoring case. The device list is read fresh on each
 * call, so nothing is cached.
 */
package com.pspdfkit.internal.utilities.input

import android.content.Context
import android.hardware.input.InputManager
import com.pspdfkit.internal.utilities.ApplicationContextProvider

/**
 * This class centralizes all logic around stylus input and feature availability.
 */
internal object StylusManager {
    private const val KEY_STYLUS_NAME = "pen"

    @JvmStatic
    fun isStylusConnected(): Boolean {

        val inputManager = ApplicationContextProvider.applicationContext.getSystemService(
            Context.INPUT_SERVICE
        ) as InputManager
        for (deviceId in inputManager.inputDeviceIds) {
            // getInputDevice can return null for an id whose device went away after the id list
            // was read, so such ids are skipped.
            val inputDevice = inputManager.getInputDevice(deviceId)
            if (inputDevice != null &&
                inputDevice.name != null &&
                inputDevice.name.lowercase().contains(KEY_STYLUS_NAME)
            ) {
                return true
            }
        }
        return false
    }
}
