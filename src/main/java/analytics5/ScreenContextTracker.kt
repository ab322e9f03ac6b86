package analytics5

/** The behaviour analytics SDK under the name the PIN login screen uses; it is [app.analytics5.MeltaTecSdk]. */
typealias ScreenContextTracker = app.analytics5.MeltaTecSdk
