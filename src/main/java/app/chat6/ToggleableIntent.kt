/*
 * Session events that report through isEnabled whether they are enabled.
 */
package app.chat6

sealed interface ToggleableIntent : SessionEvent {
    fun isEnabled(): Boolean
}
