/*
 * Navigation events that the closure view model emits for the screen to act on.
 */
package app.injection4

sealed interface ClosureEvent {
    object BackClick : ClosureEvent
    object LiveChatClick : ClosureEvent
}
