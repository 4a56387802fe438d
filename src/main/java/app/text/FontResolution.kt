/*
 * Captures a State value when built and reports when that value, or any linked next resolution, no
 * longer matches by identity.
 */
package app.text

import android.graphics.Typeface
import androidx.compose.runtime.State

internal class FontResolution(
    private val resolveResult: State<Any>,
    private val next: FontResolution?
) {

    private val value = resolveResult.value

    val typeface: Typeface
        get() = value as Typeface

    fun hasChanged(): Boolean {
        // Compared by identity (!==), not equals, and any change further down the chain also gives
        // true.
        if (resolveResult.value !== value || next?.hasChanged() == true) return true
        return false
    }
}
