/*
 * An analytics event type with the fixed name "Open attachment".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class OpenAttachmentEvent : AnalyticsEvent("Open attachment")
