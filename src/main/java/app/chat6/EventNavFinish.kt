/*
 * A navigation event that carries a by string and a pop-up destination, which defaults to NA.
 */
package app.chat6

data class EventNavFinish(val by: String, override val popUpDest: PopUpDest = PopUpDest.NA) : NavEvent
