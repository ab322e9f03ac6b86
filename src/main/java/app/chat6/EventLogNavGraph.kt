package app.chat6

/** Log current navigation graph state */
data class EventLogNavGraph(val by: String) : NavEvent
