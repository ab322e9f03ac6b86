package events

/** An event that the event handlers receive: one of the app's analytics events (FabEvent, ...). */
typealias Event = analytics2.AnalyticsEvent
