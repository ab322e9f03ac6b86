package app.chat6

/** Navigate back in current navigation graph
 */
data class EventNavBack(val by: String, val backSteps: Int = 1, override val popUpDest: PopUpDest = PopUpDest.NA) : NavEvent
