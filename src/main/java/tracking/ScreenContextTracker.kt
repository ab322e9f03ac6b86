package tracking

/** The behaviour analytics SDK's screen context under the name these screens use; it is [app.analytics5.MeltaTecSdk]. */
typealias ScreenContextTracker = app.analytics5.MeltaTecSdk
