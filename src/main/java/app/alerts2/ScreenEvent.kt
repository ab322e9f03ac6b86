/*
 * Defines three payload-free screen events: refresh, load more and dismiss.
 */
package app.alerts2

sealed class ScreenEvent {
    object Refresh : ScreenEvent()
    object LoadMore : ScreenEvent()
    object Dismiss : ScreenEvent()
}
