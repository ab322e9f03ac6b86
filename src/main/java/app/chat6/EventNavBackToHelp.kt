package app.chat6

/** Navigate back to help window */
data class EventNavBackToHelp(val by: String, override val popUpDest: PopUpDest) : NavEvent
