/*
 * Navigation event to relaunch the activity; chat navigation is forced unless disabled.
 */
package app.chat6

data class EventRelaunchActivity(
    val by: String,
    val forceNavChat: Boolean = true
): NavEvent
