package app.transaction.events

import analytics2.AnalyticsScreenView

/**
 * A screen view, reported when the category search opens.
 */
class CategorySearchScreenView : AnalyticsScreenView("Category search")
