package app.chat6

/**
 * Request navigation to the FA application flow
 */
data class EventGotoFaApplication(val by: String) : NavEvent
