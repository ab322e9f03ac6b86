package analytics

/** The screen tracker of app.analytics5, under the name these screens import. */
typealias ScreenTracker = app.analytics5.ScreenTracker
