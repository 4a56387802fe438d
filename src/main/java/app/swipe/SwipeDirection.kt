/*
 * Defines exactly two swipe directions, StartToEnd and EndToStart, as enum constants.
 */
package app.swipe

enum class SwipeDirection {
    StartToEnd,
    EndToStart
}
