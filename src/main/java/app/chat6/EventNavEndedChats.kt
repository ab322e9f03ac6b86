/*
 * Navigation event holding a by string and its NavEvent PopUpDest override.
 */
package app.chat6

data class EventNavEndedChats(
    val by: String,
    override val popUpDest: PopUpDest
): NavEvent
