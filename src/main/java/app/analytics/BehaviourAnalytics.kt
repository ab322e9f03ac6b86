package app.analytics

/** The behaviour analytics SDK under the name these fragments use: the same object as MeltaTecSdk. */
typealias BehaviourAnalytics = app.analytics5.MeltaTecSdk
