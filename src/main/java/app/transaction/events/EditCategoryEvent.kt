/*
 * An analytics event type with the fixed name "Edit category".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class EditCategoryEvent : AnalyticsEvent("Edit category")
