package util

/**
 * A pair of values of two types; the tree names only the type (the default line ends of an
 * annotation configuration: start and end).
 */
class Pair2<A, B>
