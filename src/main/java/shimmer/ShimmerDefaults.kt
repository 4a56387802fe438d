/*
 * Holds shared infinite animation specs for shimmer progress, built lazily on first use.
 */
package shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

object ShimmerDefaults {
    /**
     * Waits 200 ms, runs 600 ms forward, then plays backward, so progress swings back and forth.
     */
    private val reverseAnimationSpec: InfiniteRepeatableSpec<Float> by lazy {
        infiniteRepeatable(
            animation = tween(
                durationMillis = 600,
                delayMillis = 200
            ),
            repeatMode = RepeatMode.Reverse
        )
    }

    /**
     * Default for shimmer: each cycle waits 200 ms, runs 1,700 ms, then jumps back to the start,
     * so one sweep spans 1.9 s.
     */
    val restartAnimationSpec: InfiniteRepeatableSpec<Float> by lazy {
        infiniteRepeatable(
            animation = tween(
                durationMillis = 1_700,
                delayMillis = 200
            ),
            repeatMode = RepeatMode.Restart
        )
    }
}
