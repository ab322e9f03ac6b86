/*
 * An analytics event type with the fixed name "Add attachment".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class AddAttachmentEvent : AnalyticsEvent("Add attachment")
