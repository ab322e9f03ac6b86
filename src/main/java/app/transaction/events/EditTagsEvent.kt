/*
 * An analytics event type with the fixed name "Edit tags".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class EditTagsEvent : AnalyticsEvent("Edit tags")
