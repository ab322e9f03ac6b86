/*
 * A screen-view type with the fixed name "Update reference".
 */
package app.transaction.events

import analytics2.AnalyticsScreenView

class UpdateReferenceEvent : AnalyticsScreenView("Update reference")
