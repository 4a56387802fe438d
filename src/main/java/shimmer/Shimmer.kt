/*
 * Describes a shimmer: an infinite animation spec that drives a progress value, plus the alpha and
 * brush derived from that progress for a given size.
 */
package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush

interface Shimmer {
    val animationSpec: InfiniteRepeatableSpec<Float>

    fun alphaAt(progress: Float): Float

    fun createBrush(progress: Float, size: Size): Brush

    /**
     * This empty companion lets factories such as shimmer be added as extensions.
     */
    companion object
}
