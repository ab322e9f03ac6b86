package app.analytics5

/**
 * The screen tracker under the name some screens use: Analytics.track and Analytics.trackScreen
 * are [ScreenTracker]'s.
 */
typealias Analytics = ScreenTracker
