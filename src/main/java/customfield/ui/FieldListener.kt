/*
 * Callback that a predefined row fires with its adapter position when tapped.
 */
package customfield.ui

interface FieldListener {
    fun onItemChanged(position: Int)
}
