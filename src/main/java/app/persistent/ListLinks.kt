/*
 * Immutable neighbour links for one ordered-set element. Placeholder.EMPTY marks a missing
 * neighbour, so null remains a valid element, and the with methods return changed copies.
 */
package app.persistent

import app.internal.Placeholder

internal class ListLinks(val previous: Any? = Placeholder.EMPTY, val next: Any? = Placeholder.EMPTY) {
    fun hasNext(): Boolean {
        return next !== Placeholder.EMPTY
    }

    fun hasPrevious(): Boolean {
        return previous !== Placeholder.EMPTY
    }

    fun withNext(newNext: Any?): ListLinks {
        return ListLinks(this.previous, newNext)
    }

    fun withPrevious(newPrevious: Any?): ListLinks {
        return ListLinks(newPrevious, this.next)
    }
}
