/*
 * Answers ChatStateProvider's check from the current value of the shared featureStateFlow.
 */
package app.notification.listeners

class FeatureFlagImpl : ChatStateProvider {
    override fun isEnabled(): Boolean {
        return FeatureFlags.featureStateFlow.value
    }
}
