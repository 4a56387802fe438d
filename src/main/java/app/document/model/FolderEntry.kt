package app.document.model

/**
 * Data model representing a folder or section item.
 *
 * FolderEntry is a mutable data holder with five text fields and a selection flag.
 *
 * Properties:
 * - [title]: Primary label for the folder/section
 * - [owner]: Owner of the folder
 * - [status]: Current state of the folder
 * - [tag]: Tag or category label
 * - [category]: Category classification
 * - [selected]: Selection state flag (defaults to false)
 */
class FolderEntry {

    /** Primary label for the folder/section (nullable). */
    var title: String? = null

    /** Owner of this folder (nullable). */
    var owner: String? = null

    /** Current status of the folder (nullable). */
    var status: String? = null

    /** Tag for grouping or filtering folders (nullable). */
    var tag: String? = null

    /** Category classification (nullable). */
    var category: String? = null

    /** Selection state (default: false - not selected). */
    var selected: Boolean = false

    /**
     * Empty companion so extension members can be declared on FolderEntry.Companion.
     */
    companion object
}
