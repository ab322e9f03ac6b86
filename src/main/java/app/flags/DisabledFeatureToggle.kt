/*
 * A FeatureToggle whose isEnabled getter returns false on every read.
 */
package app.flags

class DisabledFeatureToggle : FeatureToggle {
    override val isEnabled: Boolean
        get() = false
}
