/*
 * Mutable holder for editor fields: nullable metadata, flags and list position, plus a query
 * string and count kept private behind explicit getters and setters. Defaults are null, true for
 * enabled, false, zero or empty.
 */
package app.document.model

import java.util.Date

class EditorState {

    fun setQuery(text: String) {
        this.query = text
    }

    fun getQuery(): String {
        return query
    }

    fun getCount(): Int {
        return count
    }

    fun setCount(count: Int) {
        this.count = count
    }

    var title: String? = null

    var subtitle: String? = null

    var path: String? = null

    var modifiedDate: Date? = null

    var owner: String? = null

    var ownerAlias: String? = null

    var enabled: Boolean = true

    var description: String? = null

    var label: String? = null

    var tag: String? = null

    var selected = false

    var position = 0

    var summary: String? = null

    private var query = ""

    private var count = 0
}
