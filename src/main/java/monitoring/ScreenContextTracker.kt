package monitoring

/** The behaviour analytics SDK's screen context under the names the monitoring screens use; it is [app.analytics5.MeltaTecSdk]. */
typealias ScreenContextTracker = app.analytics5.MeltaTecSdk

/** The same screen context under its shorter name. */
typealias ContextTracker = app.analytics5.MeltaTecSdk
