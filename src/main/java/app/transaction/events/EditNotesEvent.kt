/*
 * An analytics event type with the fixed name "Edit notes".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class EditNotesEvent : AnalyticsEvent("Edit notes")
