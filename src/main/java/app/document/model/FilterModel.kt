/*
 * Immutable pair of an entity id and a name, both non-null.
 */
package app.document.model

data class FilterModel(
    val entityId: String,
    val name: String,
)
