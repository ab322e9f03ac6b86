/*
 * An analytics event type with the fixed name "Delete attachment".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class DeleteAttachmentEvent : AnalyticsEvent("Delete attachment")
