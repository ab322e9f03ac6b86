package analytics2

/** The app's [Analytics], under the name the view models and the app component take it by. */
typealias AnalyticsTracker = Analytics
