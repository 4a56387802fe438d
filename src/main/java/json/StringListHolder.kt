/*
 * Holds a string list that starts empty, never null.
 */
package json
class StringListHolder { var items: List<String> = ArrayList() }
