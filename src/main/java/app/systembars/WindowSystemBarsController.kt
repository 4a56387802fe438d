/*
 * Applies system bar colors and icon appearance to an Android window through
 * WindowInsetsControllerCompat. Each color setter first requests the icon appearance and then
 * reads back whether the controller reports it as applied. If dark icons were requested but are
 * not in effect, the caller's transform adjusts the color before it is written. With a null
 * window, every operation does nothing.
 */
package app.systembars

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class WindowSystemBarsController(
    private val view: View,
    private val window: Window?,
) : SystemBarsStyler {
    /**
     * Null when the window is null, so the icon appearance setters then do nothing.
     */
    private val insetsController: WindowInsetsControllerCompat? = window?.let { window ->
        WindowCompat.getInsetsController(window, view)
    }

    override fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setLightStatusBars(darkIcons)
        window?.let { window ->
            // Dark icons requested but not applied: adjust the color instead
            val finalColor = if (darkIcons && insetsController?.isAppearanceLightStatusBars != true) {
                transformColorForLightContent(color)
            } else {
                color
            }
            window.statusBarColor = finalColor.toArgb()
        }
    }

    override fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setLightNavigationBars(darkIcons)
        setNavigationBarContrastEnforced(navigationBarContrastEnforced)
        window?.let { window ->
            val finalColor = if (darkIcons && insetsController?.isAppearanceLightNavigationBars != true) {
                transformColorForLightContent(color)
            } else {
                color
            }
            window.navigationBarColor = finalColor.toArgb()
        }
    }

    override fun setLightStatusBars(darkIcons: Boolean) {
        insetsController?.isAppearanceLightStatusBars = darkIcons
    }


    fun setNavigationBarContrastEnforced(contrastEnforced: Boolean) {
        // The contrast setting exists only from Android Q (API 29), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = contrastEnforced
        }
    }

    fun setLightNavigationBars(darkIcons: Boolean) {
        insetsController?.isAppearanceLightNavigationBars = darkIcons
    }
}
