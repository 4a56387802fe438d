package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.util.lerp
import kotlin.math.max

/**
 * A highlight that grows from the top-left corner as a radial gradient of [highlightColor], its
 * alpha rising to full at [progressForMaxAlpha] and falling back to zero at the end of a cycle.
 */
internal data class ShimmerEffect(
    private val highlightColor: Color,
    override val animationSpec: InfiniteRepeatableSpec<Float>,
    private val progressForMaxAlpha: Float = 0.6f,
) : Shimmer {
    override fun createBrush(progress: Float, size: Size): Brush = Brush.radialGradient(
        colors = listOf(
            highlightColor.copy(alpha = 0f),
            highlightColor,
            highlightColor.copy(alpha = 0f),
        ),
        center = Offset(x = 0f, y = 0f),
        radius = (max(size.width, size.height) * progress * 2).coerceAtLeast(0.01f),
    )

    override fun alphaAt(progress: Float): Float = when {
        progress <= progressForMaxAlpha -> lerp(
            start = 0f,
            stop = 1f,
            fraction = progress / progressForMaxAlpha
        )
        else -> lerp(
            start = 1f,
            stop = 0f,
            fraction = (progress - progressForMaxAlpha) / (1f - progressForMaxAlpha)
        )
    }
}
