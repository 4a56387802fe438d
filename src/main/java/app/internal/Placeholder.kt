package app.internal

/**
 * Marks a missing neighbour in the persistent collections; compared by identity, so null can still
 * be a real element.
 */
internal object Placeholder {
    val EMPTY: Any = Placeholder
}
