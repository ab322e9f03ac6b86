package app.analytics5

/** The behaviour analytics SDK, under the name the dashboard's direct debit tile uses. */
typealias BehaviourMonitor = MeltaTecSdk
