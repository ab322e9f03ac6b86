package app.repository

/** The feature-flag store under the name the TFN view model imports it by. */
typealias FeatureFlags = app.core.FeatureFlags
