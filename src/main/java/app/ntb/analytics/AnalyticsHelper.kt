package app.ntb.analytics

/**
 * The application flows' analytics, written in the tracking package.
 */
typealias AnalyticsHelper = tracking.AnalyticsHelper
