/*
 * A screen-view type with the fixed name "Update tags".
 */
package app.transaction.events

import analytics2.AnalyticsScreenView

class UpdateTagsEvent : AnalyticsScreenView("Update tags")
