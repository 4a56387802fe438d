/*
 * Factory for a Shimmer that returns a ShimmerEffect built from the highlight color. It defaults
 * to the restart spec and to a progressForMaxAlpha of 0.6, passing both through unchanged.
 */
package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.graphics.Color

fun Shimmer.Companion.shimmer(
    highlightColor: Color,
    animationSpec: InfiniteRepeatableSpec<Float> = ShimmerDefaults.restartAnimationSpec,
    progressForMaxAlpha: Float = 0.6f,
): Shimmer = ShimmerEffect(
    highlightColor = highlightColor,
    animationSpec = animationSpec,
    progressForMaxAlpha = progressForMaxAlpha
)
