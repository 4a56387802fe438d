/*
 * Wraps a StateTracker built from the parent and scope: refresh delegates to it, and buildFlow
 * passes its output through h_2 into a new BitmapUtils along with values from the parent.
 */
package app.flow.state

import ka.M_2
import na.h_2

internal class StateFlowBridge<T>(
    private val scope: M_2,
    private val parent: BitmapUtils<T>,
    tracker: Tracker?
) {
    private val collector = StateTracker(parent.d(), scope)

    suspend fun refresh() {
        collector.e()
    }

    fun buildFlow(): BitmapUtils<T> {
        val combined = h_2.I(
            h_2.K(collector.g()) { getTracker() }
        ) { getTracker() }
        return BitmapUtils(combined, parent.f(), parent.e(), { getCollector(this).f() })
    }

    /**
     * Returns null in every case.
     */
    fun getTracker(): Tracker? {
        return null
    }

    companion object {
        fun <T> getCollector(bridge: StateFlowBridge<T>): StateTracker<T> = bridge.collector
    }
}
