/*
 * An analytics event type with the fixed name "Share attachment".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class ShareAttachmentEvent : AnalyticsEvent("Share attachment")
