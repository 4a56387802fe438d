/*
 * Builds a joined string from a list, with a prefix, a postfix, an optional transform and an
 * optional truncation limit, and also drops nulls from a list.
 */
package app.util3

private fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // A null element matches here and is appended as the text "null".
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

public fun <T: Any> List<T?>.filterNotNull(): List<T> {
  return filterNotNullTo(ArrayList<T>(size))
}
  
private fun <T, A: Appendable> List<T>.appendTo(buffer: A, separator: CharSequence, prefix: CharSequence,
    postfix: CharSequence, limit: Int, truncated: CharSequence, transform: ((T) -> CharSequence)?): A {
  buffer.append(prefix)
  var count = 0
  for (element in this) {
    if (++count > 1)  buffer.append(separator)
    // A negative limit keeps every element.
    if (limit < 0 || count <= limit) buffer.appendElement(element, transform)
    else break
  }
  // For example, [a, b, c] with limit 2 gives "a, b, ...": the separator is added before the loop
  // breaks at the third element, and then 2 ∈ 0..2 appends the truncated text.
  if (limit in 0..(count-1))  buffer.append(truncated)
  buffer.append(postfix)
  return buffer
}
  
public fun <T> List<T>.joinToString(separator: CharSequence = ", ", prefix: CharSequence = "",
    postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null): String {
  return appendTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}
