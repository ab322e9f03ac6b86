package app.events

import analytics2.AnalyticsScreenView

/**
 * A screen view, reported when the category picker of a transaction or payment opens.
 */
class CategoryScreenEvent : AnalyticsScreenView("Category")
