/*
 * Navigation event for the intro, carrying its origin and pop-up destination.
 */
package app.chat6

data class EventNavIntro(
    val by: String,
    override val popUpDest: PopUpDest
): NavEvent
