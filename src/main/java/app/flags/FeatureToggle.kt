package app.flags

/**
 * Tells whether a feature is switched on; the app binds one instance for all its screens.
 */
interface FeatureToggle {
    val isEnabled: Boolean
}
