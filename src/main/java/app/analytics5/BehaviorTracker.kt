package app.analytics5

/**
 * The behavioural tracker under the name the update password host calls it by
 * (setContext, attachView): the SDK facade [MeltaTecSdk].
 */
typealias BehaviorTracker = MeltaTecSdk
