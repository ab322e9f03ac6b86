package tracking

/** The behaviour tracker under the name these files import; it is [app.analytics5.MeltaTecSdk]. */
typealias BehaviourTracker = app.analytics5.MeltaTecSdk
