/*
 * Inflates the experimental settings screen from its XML resource and listens to the viewer
 * switch; each flip is logged to analytics and passed on to the user repository.
 */
package com.solrefen.solrefen.features.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.solrefen.solrefen.R
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt
import com.solrefen.solrefen.utils.AnalyticsTracker

class SettingsExperimentalFragment : PreferenceFragmentCompat() {
   override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.experimental_preferences, rootKey)

        val switchViewer = findPreference<SwitchPreferenceCompat>("pspdfkit_viewer")
        switchViewer?.setOnPreferenceChangeListener { preference, newValue -> onViewerToggled(preference, newValue) }
    }

    private fun onViewerToggled(preference: Preference, newValue: Any): Boolean {
        val enabled = newValue as Boolean
        AnalyticsTracker.logSwitchViewer(enabled)
        UserRepositoryKt().updateToggle(enabled)
        // Returning true lets the switch store and show the new value; returning false would keep
        // the old one.
        return true
    }
}
