package analytics

/** The behaviour analytics SDK under the name the onboarding screens use; it is [app.analytics5.MeltaTecSdk]. */
typealias BehaviorAnalytics = app.analytics5.MeltaTecSdk
