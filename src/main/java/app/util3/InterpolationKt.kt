/*
 * Linear interpolation: fraction 0 gives start and 1 gives stop, and lerpInt rounds the offset.
 */
package app.util3

import kotlin.math.roundToInt

fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (1-fraction) * start + fraction * stop
}

fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
    return start + ((stop-start).toDouble()*fraction).roundToInt()
}
