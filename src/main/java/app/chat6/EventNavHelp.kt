/*
 * A navigation event that carries a by string and a pop-up destination that the caller must
 * supply.
 */
package app.chat6

data class EventNavHelp(
    val by: String,
    override val popUpDest: PopUpDest,
) : NavEvent
